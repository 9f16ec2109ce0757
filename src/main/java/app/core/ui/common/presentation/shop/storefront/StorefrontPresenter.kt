/*
 * Drives the storefront screen. It loads the storefront lists from the web service for the user's
 * newsstand, maps each list and its banners into display entities, and passes them to the view.
 * Clicks on issues, stories, banners and view-all links become article opens, activity starts or
 * navigator hand-offs. Background work goes through BasePresenter's runTask, and the fragment's
 * lifecycle ties event bus registration and task cancellation to the fragment's creation and
 * destruction.
 */
package app.core.ui.common.presentation.shop.storefront

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.core.base.common.presentation.issue.presenter.events.PurchaseDoneEvent
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.common.presentation.shop.storefront.adapter.StorefrontAdapter
import app.magazine.data.sdk.CalnovoSdkRepository
import app.navigation.AppNavigator
import com.calnovo.api.webservice.CalnovoWebService
import com.calnovo.api.webservice.model.response.BannerDto
import com.calnovo.api.webservice.model.response.BannerType
import com.calnovo.api.webservice.model.response.StorefrontListDto
import com.calnovo.baseapplication.common.domain.model.BaseBanner
import com.calnovo.baseapplication.common.domain.model.BaseListEntity
import com.calnovo.baseapplication.common.domain.model.CampaignIssueListBannerEntity
import com.calnovo.baseapplication.common.domain.model.CategoryBannerEntity
import com.calnovo.baseapplication.common.domain.model.DeepLinkBannerEntity
import com.calnovo.baseapplication.common.domain.model.IssueListBannerEntity
import com.calnovo.baseapplication.common.domain.model.ProductBannerEntity
import com.calnovo.baseapplication.common.domain.model.StoryEntity
import com.calnovo.baseapplication.common.domain.model.UrlBannerEntity
import com.calnovo.baseapplication.common.presentation.issue.view.activity.MagazineProfileActivity
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import domain.repository.user.UserRepository
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Screens open from the activity, which passes their results back to the storefront. */
class StorefrontPresenter @Inject constructor(
    private val view: StorefrontView,
    private val fragment: Fragment,
    private val webService: CalnovoWebService,
    private val userRepository: UserRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val appNavigator: AppNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    init {
        // A purchase made from the subscription dialog closes it; listens while the view lives.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) EventBus.getDefault().register(this)
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this)
                cancelTasks()
            }
        })
    }

    /**
     * Ghost rows are requested before the fetch. The first runTask block fetches and maps the
     * lists, the second receives them, and the third gets the exception: an IOException is
     * reported as a network error, anything else as unexpected.
     */
    fun loadStorefront() {
        view.showGhostMode()
        runTask({ webService.getStorefront(userRepository.getNewsstandId()).map(::toListEntity) }, {
            view.loadStorefrontLists(it)
        }, {
            view.hideLoading()
            if (it is IOException) view.onNetworkError() else view.onUnexpectedError()
        }, coroutineDispatchers)
    }

    fun onSwipedToRefresh() = loadStorefront()

    /**
     * Used when the user abandons the load; the view's loading state is cleared even though no
     * result arrives.
     */
    fun onLoadingCancelled() {
        cancelTasks()
        view.hideLoading()
    }

    /**
     * On success the loader is hidden; on failure the story goes to the error callback that
     * matches the exception kind.
     */
    fun onClickStoryItem(storyEntity: StoryEntity) {
        view.showLoading(true)
        runTask({ calnovoSdkRepository.openArticle(storyEntity.issueId, storyEntity.id) }, {
            view.showLoading(false)
        }, {
            if (it is IOException) view.onGetStoryNetworkError(storyEntity) else view.onGetStoryUnexpectedError(storyEntity)
        }, coroutineDispatchers)
    }

    /**
     * Issue clicks and recommendation clicks take the same route to the issue profile.
     */
    fun onClickIssueItem(sharedView: View, issue: IssueRecyclerItem, sourceScreen: String) =
        openIssueProfile(issue, sourceScreen)

    fun onClickRecommendationItem(sharedView: View, issue: IssueRecyclerItem, sourceScreen: String) =
        openIssueProfile(issue, sourceScreen)

    /**
     * Routes a banner by its subtype. The when is a statement, so a banner type that is not listed
     * does nothing. Deep-link, issue-list, campaign and category banners hand off to a named
     * screen with REQUEST_VIEW_ALL.
     */
    fun onClickBannerItem(banner: BaseBanner) {
        when (banner) {
            is ProductBannerEntity ->
                openIssueProfile(IssueRecyclerItem(banner.issueId, banner.publicationId, null, null, null), view.sourceScreen)
            is UrlBannerEntity -> banner.targetResource?.let { appNavigator.navigateToUrl(it) }
            is DeepLinkBannerEntity ->
                if (banner.destScreen == "multi_subscription") openSubscriptionDeepLink(banner.subscriptionType)
                else appNavigator.handOff(banner.destScreen.uppercase(Locale.ROOT), requestCode = REQUEST_VIEW_ALL)
            is CampaignIssueListBannerEntity -> appNavigator.handOff(
                "ISSUE_LIST", codeExtras(banner.targetResource).apply { putString("campaignCode", banner.campaignCode) }, REQUEST_VIEW_ALL
            )
            is IssueListBannerEntity -> appNavigator.handOff("ISSUE_LIST", codeExtras(banner.targetResource), REQUEST_VIEW_ALL)
            is CategoryBannerEntity -> appNavigator.handOff(HAND_OFF_CATEGORY, codeExtras(banner.targetResource), REQUEST_VIEW_ALL)
        }
    }

    /**
     * Example: code "top", title "Top", type "issue" and position 2 give a bundle with the keys
     * code, title, type and position for the STOREFRONT_LIST hand-off.
     */
    fun onViewAllClicked(code: String, listTitle: String, listType: String, position: Int) {
        val extras = codeExtras(code).apply {
            putString("title", listTitle)
            putString("type", listType)
            putInt("position", position)
        }
        appNavigator.handOff("STOREFRONT_LIST", extras, REQUEST_VIEW_ALL)
    }

    private fun codeExtras(code: String?) = Bundle().apply { putString(EXTRA_CODE, code) }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDone(event: PurchaseDoneEvent) {
        view.onPurchaseCompleted()
    }

    /**
     * An empty subscription list and a failed request both end in the same error; only a non-empty
     * list opens the deep link.
     */
    private fun openSubscriptionDeepLink(subscriptionType: Int) {
        runTask({ webService.getSubscriptions(userRepository.getNewsstandId(), subscriptionType = subscriptionType) }, {
            if (it.isEmpty()) view.showMagazineSubscriptionError() else view.onSubscriptionDeeplinkOpened(subscriptionType)
        }, { view.showMagazineSubscriptionError() }, coroutineDispatchers)
    }

    private fun openIssueProfile(issue: IssueRecyclerItem, sourceScreen: String) {
        // If the fragment is detached, the click is dropped. The result returns to the activity
        // under REQUEST_ISSUE_PROFILE.
        val activity = fragment.activity ?: return
        activity.startActivityForResult(MagazineProfileActivity.intent(activity, issue, sourceScreen), REQUEST_ISSUE_PROFILE)
    }

    /**
     * Renames three server types; for example "banners" becomes the adapter's "banner", so
     * StorefrontAdapter shows it as a banner row. Other types pass through unchanged. All issues
     * come before all stories, so 2 issues and 3 stories give 5 items, with the issues at 0 and 1.
     */
    private fun toListEntity(list: StorefrontListDto): BaseListEntity {
        val type = when (list.type) {
            "stories" -> "article"
            "recommendations" -> "recommendation"
            "banners" -> StorefrontAdapter.TYPE_BANNER
            else -> list.type
        }
        val items = list.issues.map(::IssueRecyclerItem) +
            list.stories.map { StoryEntity(it.id, it.issueId, it.publicationId, it.title, it.imageUrl) }
        return BaseListEntity(list.code, list.title, type, items, list.banners.map(::toBanner))
    }

    /**
     * Every BannerType gets an entity. Missing ids and a missing subscription type become 0, and a
     * missing screen name becomes the empty string.
     */
    private fun toBanner(banner: BannerDto): BaseBanner = with(banner) {
        when (type) {
            BannerType.CATEGORY -> CategoryBannerEntity(id, imageUrl, targetResource)
            BannerType.ISSUE_LIST -> IssueListBannerEntity(id, imageUrl, targetResource)
            BannerType.CAMPAIGN_ISSUE_LIST -> CampaignIssueListBannerEntity(id, imageUrl, targetResource, campaignCode)
            BannerType.URL -> UrlBannerEntity(id, imageUrl, targetResource)
            BannerType.PRODUCT -> ProductBannerEntity(id, imageUrl, issueId ?: 0, publicationId ?: 0)
            BannerType.DEEP_LINK -> DeepLinkBannerEntity(id, imageUrl, destScreen.orEmpty(), subscriptionType ?: 0)
        }
    }

    companion object {
        const val REQUEST_PURCHASE = 1001
        const val REQUEST_ISSUE_PROFILE = 1011
        const val REQUEST_VIEW_ALL = 1012
        const val HAND_OFF_CATEGORY = "CATEGORY"
        const val EXTRA_CODE = "code"
    }
}
