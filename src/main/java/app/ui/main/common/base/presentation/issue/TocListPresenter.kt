/*
 * Drives the table-of-contents list through TocListView. trackScreen() reports the screen,
 * getIssueTocInformationList() loads the stories in the background, and openStory() opens one
 * story. Each load or open hides its loading indicator on both success and failure before showing
 * the outcome.
 */
package app.ui.main.common.base.presentation.issue

import android.util.SparseArray
import app.magazine.interactor.MagazineProfileInteractor
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList
import com.calnovo.sdk.ForbiddenDownloadException
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import java.io.IOException
import javax.inject.Inject

class TocListPresenter @Inject constructor(
    private val view: TocListView,
    private val magazineProfileInteractor: MagazineProfileInteractor,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    fun trackScreen(issueId: Int, publicationId: Int) {
        // Keys are string resource ids; CalnovoAnalyticsRepositoryImpl resolves each key and the
        // event id to text before tracking.
        val params = SparseArray<String>()
        params.put(R.string.an_param_issue_id, issueId.toString())
        params.put(R.string.an_param_publication_id, publicationId.toString())
        calnovoAnalyticsRepository.trackEvent(R.string.an_screen_issue_stories_list, params)
    }

    fun getIssueTocInformationList(issueId: Int) {
        view.showLoading(true)
        runTask({ magazineProfileInteractor.getIssueTocInformationList(issueId) }, {
            view.hideLoading()
            // A null result becomes an empty list, so the view always receives a list to show.
            view.showTocList(it ?: CalnovoTocStoryList(emptyList()))
        }, {
            view.hideLoading()
            if (it is IOException) view.onNetworkError() else view.onUnexpectedError()
        }, coroutineDispatchers)
    }

    /**
     * listName and automationName go to the tracking call in that order; the story is then opened
     * by its issue and story ids.
     */
    fun openStory(publicationId: Int, issueId: Int, storyId: Int, automationName: String, position: Int, listName: String) {
        magazineProfileInteractor.trackClickIssueProfileCard(publicationId, issueId, position, listName, automationName, storyId)
        view.showProgressLoading()
        runTask({ magazineProfileInteractor.openArticle(issueId, storyId) }, { view.hideProgressLoading() }, {
            view.hideProgressLoading()
            // A forbidden download keeps its container type and subtype; IOException counts as a
            // network error, and everything else as unexpected.
            when (it) {
                is ForbiddenDownloadException -> view.showForbiddenDownloadError(it.contentContainerType, it.contentSubtype)
                is IOException -> view.onNetworkError()
                else -> view.onUnexpectedError()
            }
        }, coroutineDispatchers)
    }
}
