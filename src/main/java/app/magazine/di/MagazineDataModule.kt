/*
 * Dagger module that binds four repository and interactor interfaces to their constructor-injected
 * implementations. Binds generates no factory code of its own. Reusable lets Dagger cache and
 * share an instance but doesn't guarantee a single one, so two injections may get different
 * instances.
 */
package app.magazine.di

import app.api.repository.NewsstandsApiRepository
import app.api.repository.NewsstandsApiRepositoryImpl
import app.database.repository.NewsstandsDatabaseRepository
import app.database.repository.NewsstandsDatabaseRepositoryImpl
import app.magazine.interactor.RecommendationsInteractor
import app.magazine.interactor.RecommendationsInteractorImpl
import app.review.interactor.ReviewInteractor
import app.review.interactor.ReviewInteractorImpl
import dagger.Binds
import dagger.Module
import dagger.Reusable

@Module
abstract class MagazineDataModule {
    /**
     * Each NewsstandsDatabaseRepositoryImpl instance creates its own SQLiteOpenHelper on the same
     * database file.
     */
    @Binds @Reusable
    abstract fun newsstandsDatabaseRepository(impl: NewsstandsDatabaseRepositoryImpl): NewsstandsDatabaseRepository

    @Binds @Reusable
    abstract fun newsstandsApiRepository(impl: NewsstandsApiRepositoryImpl): NewsstandsApiRepository

    @Binds @Reusable
    abstract fun recommendationsInteractor(impl: RecommendationsInteractorImpl): RecommendationsInteractor

    @Binds @Reusable
    abstract fun reviewInteractor(impl: ReviewInteractorImpl): ReviewInteractor
}
