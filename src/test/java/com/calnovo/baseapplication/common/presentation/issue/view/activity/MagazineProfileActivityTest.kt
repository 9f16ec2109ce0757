/*
 * Tests the issue profile screen and the contents list it leads to, each built by Robolectric from
 * an intent carrying an IssueRecyclerItem. The open helper starts the profile and waits for the
 * issue name to be filled in, because the details load asynchronously. Each test then presses a
 * control and checks the outcome in one of three places: analytics events captured by the
 * RecordedEvents rule, the SDK reader that records the last opened issue and article, and the next
 * activity Robolectric saw started. Recommendation events sent to the web service from the
 * application component are checked as well.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.billing.domain.model.ProductPurchaseType
import app.core.common.presentation.application.BaseApplication
import app.core.common.presentation.issue.model.IssueRecyclerItem
import com.audiencemedia.app1976.R
import com.calnovo.sdk.CalnovoPro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.RecordedEvents
import testutil.waitUntil

/** The issue profile and its table of contents, from MagazineProfileActivity and TocListActivity (issue 1002 "Summer 2024" of Garden Life, stories 5004-5005). */
@RunWith(RobolectricTestRunner::class)
class MagazineProfileActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * In Kotlin the rule must be annotated on its getter so JUnit sees a public member. The rule
     * exposes each event as a pair of a name and a parameter map, which is how the checks below
     * read first and second.
     */
    @get:Rule val recorded = RecordedEvents()
    private val events get() = recorded.events


    /**
     * Defaults to issue 1002 of publication 101. The three remaining IssueRecyclerItem arguments
     * are null, so the name and stories shown later come from the screen's own load, and the
     * helper waits for the name before returning.
     */
    private fun open(issueId: Int = 1002, publicationId: Int = 101, openReader: Boolean = false): MagazineProfileActivity {
        val intent = Intent(app, MagazineProfileActivity::class.java)
            .putExtra(MagazineProfileActivity.EXTRA_ISSUE_VIEW, IssueRecyclerItem(issueId, publicationId, null, null, null))
            .putExtra(MagazineProfileActivity.EXTRA_OPEN_READER, openReader)
        val activity = Robolectric.buildActivity(MagazineProfileActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.magazine_issue_name).text.isNotEmpty() }
        return activity
    }

    private fun MagazineProfileActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun MagazineProfileActivity.cards(id: Int) = findViewById<ViewGroup>(id)
    private fun reader() = CalnovoPro.sdk().reader
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity
    /**
     * Keeps only the first element of each sent recommendation, the kind such as show or view, and
     * drops its payload.
     */
    private fun sentRecommendations() = app.applicationComponent.calnovoWebService().sentRecommendationEvents.map { it.first }

    @Test
    fun showsIssueStoriesAndRecommendationsAndTracksThem() {
        val activity = open()
        assertEquals("Summer 2024", activity.findViewById<TextView>(R.id.magazine_issue_name).text.toString())
        assertEquals("Garden Life", activity.findViewById<TextView>(R.id.magazine_publication_name).text.toString())
        assertEquals(2, activity.cards(R.id.magazine_stories).childCount)
        assertTrue(activity.cards(R.id.magazine_recommendations).childCount > 0)
        // The issue id is matched as the string 1002 among the event's parameter values, not as an
        // Int.
        assertTrue(events.any { it.first == "OpenIssueProfile" && it.second.containsValue("1002") })
        // Recommendations are reported after the screen appears, so this waits until both the show
        // and the view kinds have reached the web service.
        waitUntil { sentRecommendations().containsAll(listOf("show", "view")) }
    }

    @Test
    fun readOpensReaderAndOpenReaderExtraOpensItAtOnce() {
        // A lambda, so every call reads the recorded events again and returns the access_type of
        // each read click in the order they were tracked.
        val reads = { events.filter { it.first == "ClickIssueProfileRead" }.map { it.second["access_type"] } }
        open().click(R.id.magazine_read)
        waitUntil { reads().size == 1 } // tracked on io after the reader opened
        assertEquals(1002, reader().lastOpenedIssueId)
        open(1003, 102).click(R.id.magazine_read) // free: checked out
        waitUntil { reads().size == 2 }
        assertEquals(1003, reader().lastOpenedIssueId)
        // Issue 1002 is opened under entitlement and the free issue 1003 through checkout, in that
        // order. The checkout path also logs adding the issue to the library.
        assertEquals(listOf("entitlement", "checkout"), reads())
        assertTrue(events.any { it.first == "ClickIssueAddLibrary" })
        // No click is made here, so the wait passes only if the screen opens the reader on its own
        // when the extra is true.
        open(1004, 102, openReader = true)
        waitUntil { reader().lastOpenedIssueId == 1004 }
    }

    @Test
    fun buyAndSubscribeTrackAndOpenPurchaseConfirmation() {
        val activity = open()
        activity.click(R.id.magazine_buy)
        // The buy click starts PurchaseConfirmationActivity. purchase() checks that target and
        // returns the product passed to it.
        var product = purchase(nextStarted())
        assertEquals(ProductPurchaseType.SingleIssue, product.type)
        assertEquals(1002, product.issueId)
        activity.click(R.id.magazine_subscribe)
        product = purchase(nextStarted())
        assertEquals(ProductPurchaseType.Subscription, product.type)
        assertEquals(2001, product.subscriptionId)
        val names = events.map { it.first }
        assertTrue(names.containsAll(listOf("ClickStartPurchase", "ClickIssueProfileBuy", "ClickIssueProfileSubscribe")))
        // Buy and subscribe each log ClickIssuePurchase, so it appears exactly twice. Each button
        // also logs its own event.
        assertEquals(2, names.count { it == "ClickIssuePurchase" })
    }

    private fun purchase(intent: Intent): ProductPurchaseView {
        assertEquals(PurchaseConfirmationActivity::class.java.name, intent.component?.className)
        // The !! makes a missing product fail the test at this point instead of at a later field
        // check.
        return intent.getParcelableExtra(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE)!!
    }

    @Test
    fun shareSharesTheIssue() {
        open().click(R.id.magazine_share)
        // The started intent wraps the ACTION_SEND intent in its EXTRA_INTENT extra, as a chooser
        // does, so the send intent is unpacked from there.
        val send = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Summer 2024"))
    }

    @Test
    fun viewAllListsStoriesSwipeReloadsAndMissingIdShowsErrorWithRetry() {
        open().click(R.id.magazine_view_all)
        val toc = tocList(nextStarted())
        val list = toc.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter?.itemCount == 2 }
        val swipe = toc.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called the way a swipe would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh indicator must turn on at once and turn off only after the reload returns
        // the same two stories.
        assertTrue(swipe.isRefreshing)
        waitUntil { !swipe.isRefreshing && list.adapter?.itemCount == 2 }

        // This intent carries no issue extra. The list screen shows its error view, and the view
        // is still visible after the retry button is pressed.
        val missing = tocList(Intent(app, TocListActivity::class.java))
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.viewstub_error_view).visibility)
        assertTrue(missing.findViewById<View>(R.id.empty_state_view_cta_b).performClick())
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.viewstub_error_view).visibility)
    }

    /**
     * setup() brings the activity to the resumed state, so its first load has started before the
     * caller inspects it.
     */
    private fun tocList(intent: Intent) = Robolectric.buildActivity(TocListActivity::class.java, intent).setup().get()

    @Test
    fun tappingAStoryOpensTheArticleInEitherScreen() {
        val activity = open()
        // Story cards are laid out in order, so card 0 is story 5004 and list position 1 below is
        // story 5005.
        activity.cards(R.id.magazine_stories).getChildAt(0).performClick()
        waitUntil { reader().lastOpenedArticleId == 5004 }
        assertTrue(events.any { it.first == "ClickIssueProfileCard" })
        activity.click(R.id.magazine_view_all)
        val list = tocList(nextStarted()).findViewById<RecyclerView>(R.id.recycler_view)
        // RecyclerView creates holders only during layout after the adapter has data, so the
        // holder at position 1 may be null until then.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { reader().lastOpenedArticleId == 5005 }
    }
}
