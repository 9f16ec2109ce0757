/*
 * Drives the issue profile screen. start() stores the chosen issue, tracks the visit, follows
 * download state through a listener and calls load(). load() fetches the issue, its first
 * subscription, its stories and its recommendations in one background task and hands them to
 * MagazineProfileView. The loaded issue and subscription are kept in fields, and the buy,
 * subscribe, share, more-info and category handlers do nothing until load() has set them. stop()
 * unregisters the listener and cancels running tasks, so each start() needs a matching stop().
 */
package app.ui.main.common.base.presentation.issue

import android.os.Bundle
import app.api.repository.NewsstandsApiRepository
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.billing.domain.model.ProductPurchaseType
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.common.presentation.shop.storefront.StorefrontPresenter
import app.database.repository.NewsstandsDatabaseRepository
import app.magazine.data.sdk.CalnovoSdkRepository
import app.magazine.interactor.MagazineProfileInteractor
import app.navigation.AppNavigator
import com.audiencemedia.app1976.R
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.api.webservice.model.response.SubscriptionDto
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity
import com.calnovo.sdk.DownloadEngine
import com.calnovo.sdk.DownloadState
import com.calnovo.sdk.ForbiddenDownloadException
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import data.repository.resources.ResourcesRepository
import java.io.IOException
import javax.inject.Inject

class MagazineProfilePresenter @Inject constructor(
    private val view: MagazineProfileView,
    private val magazineProfileInteractor: MagazineProfileInteractor,
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository,
    private val newsstandsApiRepository: NewsstandsApiRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val resourcesRepository: ResourcesRepository,
    private val appNavigator: AppNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    /**
     * Everything load() fetches, carried from the background work to the success callback as a
     * single value.
     */
    private class Profile(
        val issue: IssueItemDto,
        val subscription: SubscriptionDto?,
        val stories: List<TocStoryEntity>,
        val recommendations: List<IssueRecyclerItem>
    )

    /**
     * Set by start(); any handler that reads item or sourceScreen before start() throws.
     */
    private lateinit var item: IssueRecyclerItem
    private lateinit var sourceScreen: String
    /**
     * Both stay null until load() succeeds; a later failed load leaves the last loaded values in
     * place.
     */
    private var issue: IssueItemDto? = null
    private var subscription: SubscriptionDto? = null

    /**
     * Events for other issues are ignored; this issue counts as running only while its state is
     * DOWNLOADING.
     */
    private val downloadListener = DownloadEngine.Listener { issueId, state ->
        if (issueId == item.issueId) view.showDownloadRunning(state == DownloadState.DOWNLOADING)
    }

    fun start(item: IssueRecyclerItem, sourceScreen: String, openReader: Boolean) {
        this.item = item
        this.sourceScreen = sourceScreen
        magazineProfileInteractor.trackOpenIssueProfileEvent(
            item.issueId, item.publicationId, item.publicationName.orEmpty(), sourceScreen
        )
        // item must be set before the listener is added, because the listener reads item.issueId.
        calnovoSdkRepository.addDownloadListener(downloadListener)
        // Sets the indicator from the present state rather than waiting for a listener event.
        view.showDownloadRunning(calnovoSdkRepository.getDownloadState(item.issueId) == DownloadState.DOWNLOADING)
        // When openReader is set, the reader opens as a non-checkout open and the profile still
        // loads.
        if (openReader) openReader(false)
        load()
    }

    fun stop() {
        calnovoSdkRepository.removeDownloadListener(downloadListener)
        cancelTasks()
    }

    fun load() {
        view.showLoading(true)
        // The first lambda runs the fetches, the second receives the resulting Profile, and the
        // third receives the failure.
        runTask({
            val newsstandId = newsstandsDatabaseRepository.getCurrentNewsstand().id
            val issue = newsstandsApiRepository.getIssue(newsstandId, item.issueId)
            // A missing table of contents or recommendation list becomes an empty list, and an
            // issue with no subscription gets null.
            Profile(
                issue,
                newsstandsApiRepository.getSubscriptions(newsstandId, issue.publicationId).firstOrNull(),
                magazineProfileInteractor.getIssueTocInformationList(issue.id)?.items.orEmpty(),
                magazineProfileInteractor.getRecommendations(issue.id).orEmpty().map(::IssueRecyclerItem)
            )
        }, {
            view.showLoading(false)
            issue = it.issue
            subscription = it.subscription
            view.showIssue(it.issue, it.subscription != null)
            // Only a preview is shown: with the resource set to 3 and 10 stories, the first 3 are
            // passed.
            view.showStories(it.stories.take(resourcesRepository.getInt(R.integer.magazine_toc_preview_count)))
            view.showRecommendations(it.recommendations)
            if (it.recommendations.isNotEmpty()) magazineProfileInteractor.trackShowRecommendActionEventYusp(it.recommendations)
        }, {
            view.showLoading(false)
            // This is true only for an IOException, so the view can tell network trouble apart
            // from other failures.
            view.showLoadError(it is IOException)
        }, coroutineDispatchers)
    }

    fun onReadClicked() {
        // Copied to a local so the null check and the smart cast hold for the whole method.
        val issue = issue
        if (issue?.isFree == true) magazineProfileInteractor.trackClickCheckout(issue.publicationId, issue.id, issue.publicationName)
        // Before load() finishes, issue is null, so the reader opens with isCheckout false; a free
        // issue is tracked as a checkout and opened with true.
        openReader(issue?.isFree == true)
    }

    fun onBuyClicked() {
        val issue = issue ?: return
        magazineProfileInteractor.trackStartPurchase()
        magazineProfileInteractor.trackClickPurchase(
            issue.id, issue.publicationId, PRODUCT_TYPE_SINGLE_ISSUE, issue.publicationName, null, "",
            PurchaseMode.SINGLE_ISSUE, null, sourceScreen
        )
        // For issue id 42 the product id is issue_42.
        purchase(
            "issue_${issue.id}",
            ProductPurchaseView(
                ProductPurchaseType.SingleIssue, issue.publicationId, issue.id, publicationName = issue.publicationName,
                issuePurchaseView = ProductPurchaseView.IssuePurchaseView(issue.coverUrl, issue.name)
            )
        )
    }

    fun onSubscribeClicked() {
        val issue = issue ?: return
        // Both the issue and a subscription must be loaded; without a subscription the click does
        // nothing.
        val subscription = subscription ?: return
        magazineProfileInteractor.trackStartPurchase()
        magazineProfileInteractor.trackClickPurchase(
            issue.id, issue.publicationId, subscription.product.type, issue.publicationName, subscription,
            subscription.renewalFrequency, PurchaseMode.SUBSCRIPTION, null, sourceScreen
        )
        // For subscription id 7 the product id is subscription_7.
        purchase("subscription_${subscription.id}", ProductPurchaseView.subscription(subscription))
    }

    fun onShareClicked() {
        val issue = issue ?: return
        magazineProfileInteractor.shareMagazine(issue.id, issue.name, issue.publicationId, issue.publicationName)
    }

    fun onViewAllClicked() {
        magazineProfileInteractor.trackOpenTocListClickEvent(item.issueId, item.publicationId)
        // Uses item rather than the loaded issue, so this works before load() completes.
        view.openTocList(item.issueId, item.publicationId)
    }

    fun onMoreInfoClicked() {
        val issue = issue ?: return
        magazineProfileInteractor.trackOpenIssueMoreInfoEvent(issue.id, issue.publicationId)
        view.showMoreInfo(issue.description)
    }

    fun onCategoryClicked() {
        val issue = issue ?: return
        magazineProfileInteractor.trackOnOpenCategoryClick(issue.id.toString(), issue.publicationId.toString())
        appNavigator.handOff(
            StorefrontPresenter.HAND_OFF_CATEGORY,
            Bundle().apply { putString(StorefrontPresenter.EXTRA_CODE, issue.category) }
        )
    }

    fun onCancelDownloadClicked() = magazineProfileInteractor.cancelDownload(item.issueId)

    fun onStoryClicked(story: TocStoryEntity, position: Int) {
        magazineProfileInteractor.trackClickIssueProfileCard(
            story.publicationId, story.issueId, position, resourcesRepository.getString(R.string.an_screen_issue_stories_list),
            resourcesRepository.getString(R.string.an_screen_issue_profile), story.id
        )
        // The success callback is empty; failures go through showError, as they do for openReader.
        runTask({ magazineProfileInteractor.openArticle(story.issueId, story.id) }, {}, ::showError, coroutineDispatchers)
    }

    fun onRecommendationClicked(recommendation: IssueRecyclerItem, position: Int) {
        magazineProfileInteractor.trackClickIssueProfileCard(
            recommendation.publicationId, recommendation.issueId, position,
            resourcesRepository.getString(R.string.an_list_issue_profile_recommended),
            resourcesRepository.getString(R.string.an_screen_issue_profile), null
        )
        view.openIssueProfile(recommendation)
    }

    private fun openReader(isCheckout: Boolean) = runTask(
        { magazineProfileInteractor.openReader(item.issueId, item.publicationId, isCheckout) }, {}, ::showError,
        coroutineDispatchers
    )

    /**
     * When the interactor reports that the store purchase applies, the store is launched with the
     * product id; otherwise the confirmation screen receives the full ProductPurchaseView.
     */
    private fun purchase(productId: String, product: ProductPurchaseView) =
        if (magazineProfileInteractor.shouldHandleGooglePurchase()) view.launchStorePurchase(productId)
        else view.openPurchaseConfirmation(product)

    /**
     * Maps a failure to the view: forbidden downloads keep their container type and subtype,
     * IOException becomes the network message, and anything else becomes the unexpected-error
     * message.
     */
    private fun showError(error: Throwable) = when (error) {
        is ForbiddenDownloadException -> view.showForbiddenDownloadError(error.contentContainerType, error.contentSubtype)
        is IOException -> view.showMessage(R.string.network_error)
        else -> view.showMessage(R.string.unexpected_error)
    }

    companion object {
        /**
         * Passed as the product type when a single-issue purchase is tracked; subscriptions pass
         * their product's own type instead.
         */
        const val PRODUCT_TYPE_SINGLE_ISSUE = 1
    }
}
