/*
 * Declares what an issue profile screen asks of its domain layer: loading an issue's table of
 * contents and recommendations, opening the issue or one article in the reader, cancelling a
 * download, sharing, and reporting analytics events. The loading and reader calls suspend; the
 * cancel, share and tracking calls do not.
 */
package app.magazine.interactor

import app.core.common.presentation.issue.model.IssueRecyclerItem
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.api.webservice.model.response.SubscriptionDto
import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList

interface MagazineProfileInteractor {
    /**
     * The result is nullable, so callers must handle having no table of contents.
     */
    suspend fun getIssueTocInformationList(issueId: Int): CalnovoTocStoryList?

    suspend fun getRecommendations(issueId: Int): List<IssueItemDto>?
    suspend fun openArticle(issueId: Int, articleId: Int)
    suspend fun openReader(issueId: Int, publicationId: Int, isCheckout: Boolean)
    fun cancelDownload(issueId: Int)
    fun shouldHandleGooglePurchase(): Boolean
    fun shareMagazine(issueId: Int, issueName: String, publicationId: Int, publicationName: String)
    fun trackClickCheckout(publicationId: Int, issueId: Int, publicationName: String)
    fun trackOpenIssueProfileEvent(issueId: Int, publicationId: Int, publicationName: String, sourceScreen: String)
    /**
     * Unlike the other tracking calls, this one takes its ids as strings.
     */
    fun trackOnOpenCategoryClick(issueId: String, publicationId: String)
    fun trackStartPurchase()
    /**
     * subscriptionDto and bannerCampaignId may be null; every other argument is required.
     */
    fun trackClickPurchase(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        publicationName: String,
        subscriptionDto: SubscriptionDto?,
        renewalFrequency: String,
        purchaseMode: PurchaseMode,
        bannerCampaignId: String?,
        sourceScreen: String
    )
    fun trackClickIssueProfileCard(
        publicationId: Int,
        issueId: Int,
        position: Int,
        listName: String,
        sourceScreen: String,
        articleId: Int?
    )
    fun trackOpenTocListClickEvent(issueId: Int, publicationId: Int)
    fun trackOpenIssueMoreInfoEvent(issueId: Int, publicationId: Int)
    fun trackShowRecommendActionEventYusp(recommendations: List<IssueRecyclerItem>)
}
