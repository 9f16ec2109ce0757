/*
 * Screen side of the issue profile, driven by MagazineProfilePresenter. showLoading brackets each
 * load, which ends either in showIssue, showStories and showRecommendations or in showLoadError,
 * while the open and launch methods navigate. showMessage takes a string resource id, such as the
 * presenter's network_error.
 */
package app.ui.main.common.base.presentation.issue

import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.common.presentation.issue.model.IssueRecyclerItem
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity

interface MagazineProfileView {
    fun showLoading(show: Boolean)
    fun showLoadError(isNetworkError: Boolean)
    fun showIssue(issue: IssueItemDto, canSubscribe: Boolean)
    fun showStories(stories: List<TocStoryEntity>)
    fun showRecommendations(recommendations: List<IssueRecyclerItem>)
    fun showDownloadRunning(running: Boolean)
    fun openPurchaseConfirmation(product: ProductPurchaseView)
    fun launchStorePurchase(productId: String)
    fun openTocList(issueId: Int, publicationId: Int)
    fun openIssueProfile(issue: IssueRecyclerItem)
    fun showMoreInfo(description: String)
    fun showForbiddenDownloadError(contentContainerType: Int, contentSubtype: Int)
    fun showMessage(message: Int)
}
