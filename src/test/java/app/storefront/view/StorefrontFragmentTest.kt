/*
 * Drives the storefront inside a real HomeActivity under Robolectric, with the network switched
 * through setOnline, and checks loading, error handling, navigation and analytics. launch builds
 * the activity and, when online, waits until the outer list shows all four list rows. Helpers then
 * reach rows, the cards of each inner list, and banners by adapter position. Navigation is read
 * from the activity shadow's queue of started activities, and analytics from the RecordedEvents
 * rule. The 2000dp square screen qualifier gives room for all four rows to be laid out, which
 * shown counts as child views.
 */
package app.storefront.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.base.common.presentation.issue.presenter.events.PurchaseDoneEvent
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.common.presentation.shop.storefront.adapter.StorefrontAdapter
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.domain.model.CampaignIssueListBannerEntity
import com.calnovo.baseapplication.common.domain.model.DeepLinkBannerEntity
import com.calnovo.baseapplication.common.domain.model.ProductBannerEntity
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.baseapplication.common.presentation.issue.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.common.presentation.issue.view.activity.PurchaseConfirmationActivity
import com.calnovo.baseapplication.common.presentation.issue.view.custom.MultiSubscriptionDialog
import com.calnovo.sdk.CalnovoPro
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.RecordedEvents
import testutil.setOnline
import testutil.waitUntil

/** The storefront from HomeActivity as the launcher opens it (newsstand 1: latest, top_stories, for_you, promos). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h2000dp")
class StorefrontFragmentTest {

    @get:Rule val recorded = RecordedEvents()
    private val events get() = recorded.events
    /**
     * Set by launch, which every test calls first.
     */
    private lateinit var activity: HomeActivity


    /**
     * An offline launch does not wait, because the rows never appear.
     */
    private fun launch(online: Boolean = true) {
        setOnline(online)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        if (online) waitUntil { shown() }
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.home_container) as StorefrontFragment
    private fun lists() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * childCount counts laid-out child views, so this holds only once all four rows are attached,
     * not merely once the adapter has data.
     */
    private fun shown() = lists().adapter is StorefrontAdapter && lists().childCount == 4
    /**
     * Throws when no view holder is bound at that position.
     */
    private fun row(position: Int) = lists().findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Each row holds its own horizontal RecyclerView of cards, found by id.
     */
    private fun card(list: Int, position: Int) =
        row(list).findViewById<RecyclerView>(R.id.storefront_list_items).findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Row 3 is itself the banner list; banner id n sits at position n - 1, so the banners are
     * expected in id order from 1.
     */
    private fun banner(id: Int) = (row(3) as RecyclerView).findViewHolderForAdapterPosition(id - 1)!!.itemView
    private fun errorView() = activity.findViewById<View>(R.id.viewstub_error_view)
    /**
     * Gives null when no snackbar is on screen.
     */
    private fun snackbarText() = activity.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
    /**
     * Event names are string resources; the most recent matching event is used.
     */
    private fun lastEvent(name: Int) = events.last { it.first == activity.getString(name) }.second
    private fun param(name: Int) = activity.getString(name)
    /**
     * Gives the intent together with its request code, taken off the shadow's queue.
     */
    private fun started() = shadowOf(activity).nextStartedActivityForResult

    @Test
    fun shopShowsListsRefreshesAndRetriesOffline() {
        // Offline, the first load fails: the error view is shown and the adapter stays empty.
        launch(online = false)
        waitUntil { errorView().visibility == View.VISIBLE }
        assertEquals(0, lists().adapter!!.itemCount)
        setOnline(true)
        // The error view's retry button reloads the storefront once the network is back.
        activity.findViewById<View>(R.id.empty_state_view_cta_b).performClick()
        waitUntil { shown() }
        assertEquals(View.GONE, errorView().visibility)
        assertEquals("Latest issues", (row(0).findViewById<TextView>(R.id.storefront_list_title)).text)

        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // isRefreshing is set by hand so the test can see refresh clear it when it finishes.
        swipe.isRefreshing = true
        fragment().refresh()
        waitUntil { !swipe.isRefreshing }
        assertEquals(4, lists().adapter!!.itemCount)
    }

    @Test
    fun issueOpensItsProfileAndIsTracked() {
        launch()
        // Clicks the first card of the first list, the "latest" list.
        card(0, 0).performClick()
        val started = started()
        assertEquals(MagazineProfileActivity::class.java.name, started.intent.component!!.className)
        // The issue profile is started for a result with request code 1011, for issue 1006.
        assertEquals(1011, started.requestCode)
        assertEquals(1006, started.intent.getParcelableExtra<IssueRecyclerItem>(MagazineProfileActivity.EXTRA_ISSUE_VIEW)!!.issueId)
        val card = lastEvent(R.string.an_click_storefront_card)
        assertEquals("1006", card[param(R.string.an_param_issue_id)])
        assertEquals("latest", card[param(com.calnovo.sdk.R.string.an_param_list_id)])
    }

    @Test
    fun storyOpensTheArticle() {
        launch()
        // Going offline after loading makes the story click fail with a network-error snackbar,
        // and the view tagged "loading" is hidden again.
        setOnline(false)
        card(1, 0).performClick()
        waitUntil { snackbarText() == activity.getString(R.string.network_error) }
        assertEquals(View.GONE, activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("loading").visibility)
        setOnline(true)
        card(1, 0).performClick()
        // Back online, the same click opens article 5001 in the SDK reader.
        waitUntil { CalnovoPro.sdk().reader.lastOpenedArticleId == 5001 }
        assertEquals("5001", lastEvent(R.string.an_click_storefront_card)[param(R.string.an_param_article_id)])
    }

    @Test
    fun bannerOpensItsTargetAndIsTracked() {
        launch()
        // Banner 4 is a web link: it opens the URL with ACTION_VIEW and reports the URL as the
        // destination screen.
        banner(4).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://example.com/blog", page.dataString)
        assertEquals("https://example.com/blog", lastEvent(R.string.an_click_banner_top)[param(R.string.an_param_banner_dest_screen)])
        // Banner 5 opens the issue profile for issue 1004 of publication 102.
        banner(5).performClick()
        val issue = started().intent.getParcelableExtra<IssueRecyclerItem>(MagazineProfileActivity.EXTRA_ISSUE_VIEW)!!
        assertEquals(1004 to 102, issue.issueId to issue.publicationId)
    }

    @Test
    fun viewAllHandsOffWithTheListCodeAndTitle() {
        launch()
        row(0).findViewById<View>(R.id.storefront_view_all).performClick()
        val started = started()
        assertEquals("com.audiencemedia.app1976.action.STOREFRONT_LIST", started.intent.action)
        assertEquals("latest", started.intent.getStringExtra("code"))
        assertEquals("Latest issues", started.intent.getStringExtra("title"))
    }

    @Test
    fun subscriptionDeepLinkOpensTheDialogAndTheOfferItsPurchase() {
        launch()
        // Banner 6 opens the multi-subscription dialog; the test waits until it lists two offers.
        banner(6).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(MultiSubscriptionDialog.TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(MultiSubscriptionDialog.TAG) as MultiSubscriptionDialog
        val list = (dialog.dialog as AlertDialog).listView
        waitUntil { list.adapter.count == 2 }
        list.performItemClick(list, 0, 0)
        val started = started()
        assertEquals(PurchaseConfirmationActivity::class.java.name, started.intent.component!!.className)
        // The first offer starts purchase confirmation with request code 1001, for subscription
        // 2002.
        assertEquals(1001, started.requestCode)
        val product = started.intent.getParcelableExtra<ProductPurchaseView>(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE)!!
        assertEquals(2002, product.subscriptionId)

        // Posting a finished purchase on the default EventBus makes the dialog go away.
        EventBus.getDefault().post(PurchaseDoneEvent(0, 102, false))
        waitUntil { activity.supportFragmentManager.findFragmentByTag(MultiSubscriptionDialog.TAG) == null }
    }

    @Test
    fun bannerAnalyticsChecksEachTypeOnItsOwn() {
        launch()
        // The listener is called directly with built entities, so each banner type's parameters
        // are checked without any clicks.
        fragment().onBannerClickedListener(CampaignIssueListBannerEntity(3, null, "latest", "SPRING"))
        var extra = lastEvent(R.string.an_click_banner_top)
        assertEquals("3", extra[param(com.calnovo.sdk.R.string.an_param_banner_id)])
        assertEquals(param(R.string.an_param_banner_type3), extra[param(R.string.an_param_banner_type)])
        assertEquals("latest", extra[param(R.string.an_param_banner_dest_screen)])
        assertEquals("SPRING", extra[param(com.calnovo.sdk.R.string.an_param_banner_campaign_id)])
        // A product banner reports the product page as its destination and no campaign id.
        fragment().onBannerClickedListener(ProductBannerEntity(5, null, 1004, 102))
        extra = lastEvent(R.string.an_click_banner_top)
        assertEquals(param(R.string.an_screen_product_page), extra[param(R.string.an_param_banner_dest_screen)])
        assertNull(extra[param(com.calnovo.sdk.R.string.an_param_banner_campaign_id)])
        // A deep-link banner reports type 5, with its link target as the destination.
        fragment().onBannerClickedListener(DeepLinkBannerEntity(7, null, "settings", 0))
        extra = lastEvent(R.string.an_click_banner_top)
        assertEquals(param(R.string.an_param_banner_type5) to "settings",
            extra[param(R.string.an_param_banner_type)] to extra[param(R.string.an_param_banner_dest_screen)])
    }

    @Test
    fun onlyOkResultsOfItsRequestsReload() {
        launch()
        card(0, 0).performClick()
        val issueProfile = started().intent
        setOnline(false)
        // A cancelled result must not reload; the network is off, so any reload would show an
        // error snackbar.
        shadowOf(activity).receiveResult(issueProfile, Activity.RESULT_CANCELED, null)
        // The sleep and the main-looper idle give any reload time to run before the test asserts
        // that nothing was shown.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(snackbarText())
        shadowOf(activity).receiveResult(issueProfile, Activity.RESULT_OK, null)
        // An OK result reloads, and offline that reload shows the unexpected-error snackbar.
        waitUntil { snackbarText() == activity.getString(R.string.unexpected_error) }
    }

    @Test
    fun errorShowsTheErrorViewOnlyWithoutRowsOnScreen() {
        launch()
        setOnline(false)
        // A failed refresh with rows already on screen shows only a snackbar; the error view stays
        // hidden and all four rows remain.
        fragment().refresh()
        waitUntil { snackbarText() != null }
        assertEquals(View.GONE, errorView().visibility)
        assertEquals(4, lists().childCount)
    }
}
