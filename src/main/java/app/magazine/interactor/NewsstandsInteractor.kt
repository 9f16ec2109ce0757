/*
 * Passes getCurrentNewsstand straight to the database repository, so the web fetch on a cache miss
 * and the NoSuchElementException come from there.
 */
package app.magazine.interactor

import app.database.model.Newsstand
import app.database.repository.NewsstandsDatabaseRepository
import javax.inject.Inject

class NewsstandsInteractor @Inject constructor(
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository
) {
    suspend fun getCurrentNewsstand(): Newsstand = newsstandsDatabaseRepository.getCurrentNewsstand()
}
