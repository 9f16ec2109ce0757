/*
 * Checks how the application configures the reader SDK at start: API credentials, reader settings,
 * engine notification intents, analytics, call-to-action clicks, sharing and the thank-you action.
 * Most tests work on the CalnovoPro.sdk() singleton as the application left it, and catch
 * navigation through Robolectric's shadow of the application. The share-listener test instead
 * builds its own ReaderIntegration with an overridden configuration and reads the listener from
 * the reader configuration it builds.
 */
package app.reader.integration

import android.content.Intent
import app.analytics.tracking.core.trackers.ArticleTracker
import app.core.common.presentation.application.BaseApplication
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.common.presentation.profile.view.activity.ProfileActivity
import app.library.data.LibraryRepository
import app.sharing.listener.DefaultSharingListener
import app.sharing.listener.DomainSharingListener
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.baseapplication.common.presentation.issue.view.activity.MagazineProfileActivity
import com.calnovo.sdk.CalnovoApiConfiguration
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.domain.model.external.ArticleInformation
import com.calnovo.sdk.domain.model.external.PreviewArticleInformation
import data.repository.ConfigurationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.RecordedEvents

@RunWith(RobolectricTestRunner::class)
class ReaderIntegrationTest {

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    @get:Rule val recorded = RecordedEvents()
    private val events get() = recorded.events
    /**
     * The article's 7 shows up in the share link, and 1002 and 101 as the issue and publication
     * the conversion box opens.
     */
    private val article = ArticleInformation(7, 1002, 101, "Roses", "Garden Life", true)


    /**
     * nextStartedActivity takes the intent off the shadow's queue, so successive calls return
     * successive starts; the non-null return type makes it throw when nothing was started.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun startInitialisesTheReaderWithTheConfiguredValues() {
        val sdk = CalnovoPro.sdk()
        assertEquals(CalnovoApiConfiguration("CLIENT_ID", "CLIENT_SECRET", 1, 1976, 42, "https://api.example.com"), sdk.apiConfiguration)
        with(sdk.configuration) {
            assertEquals("https://example.com/rss", rssUrl)
            assertEquals("https://example.com/articles", shareLink)
            assertEquals(16, fontSize)
            assertTrue(trackers.any { it is ArticleTracker })
        }
        // When a download completes, the engine opens the home screen.
        assertEquals(HomeActivity::class.java.name, sdk.engine.downloadCompletedIntent!!.component!!.className)
        // A download error opens an intent asking for the read tab through TAB_MENU_ID_EXTRA.
        assertEquals(R.id.menu_read, sdk.engine.downloadErrorIntent!!.getIntExtra("TAB_MENU_ID_EXTRA", 0))
        // A download paused on mobile data opens the profile screen.
        assertEquals(ProfileActivity::class.java.name, sdk.engine.downloadPausedMobileDataIntent!!.component!!.className)
        // Opening an issue through the SDK reader records an OpenIssue analytics event.
        sdk.reader.openIssue(1002)
        assertTrue(events.any { it.first == "OpenIssue" })
    }

    @Test
    fun conversionBoxAndPaywallClicksOpenTheIssueProfileAndTrackTheCta() {
        // A conversion-box click for a featured article opens the issue profile with
        // EXTRA_OPEN_READER set. It reports paywall "false", destination "issue_reader" and
        // featured_article "true".
        CalnovoPro.sdk().reader.clickConversionBox(app, article, true)
        var intent = nextStarted()
        assertEquals(MagazineProfileActivity::class.java.name, intent.component!!.className)
        val item = intent.getParcelableExtra<IssueRecyclerItem>("EXTRA_ISSUE_VIEW")!!
        assertEquals(1002 to 101, item.issueId to item.publicationId)
        assertTrue(intent.getBooleanExtra("EXTRA_OPEN_READER", false))
        // last is needed because the events pile up across both clicks in this test.
        var cta = events.last { it.first == "click_cta" }.second
        assertEquals(listOf("false", "issue_reader", "true"), listOf(cta["paywall"], cta["dest_screen"], cta["featured_article"]))

        // A paywall click opens the issue profile without the open-reader extra. It reports
        // paywall "true", destination "issue_profile" and featured_article "false".
        CalnovoPro.sdk().reader.clickPaywallButton(app, PreviewArticleInformation(8, 1004, 102, "Chips", "Tech Monthly"))
        intent = nextStarted()
        assertEquals(1004, intent.getParcelableExtra<IssueRecyclerItem>("EXTRA_ISSUE_VIEW")!!.issueId)
        assertFalse(intent.hasExtra("EXTRA_OPEN_READER"))
        cta = events.last { it.first == "click_cta" }.second
        assertEquals(listOf("true", "issue_profile", "false"), listOf(cta["paywall"], cta["dest_screen"], cta["featured_article"]))
    }

    @Test
    fun theConfiguredShareListenerSharesTheArticleOnTheSharingDomain() {
        // The application's own configuration yields the domain listener, which shares through a
        // chooser wrapping an ACTION_SEND intent.
        assertTrue(CalnovoPro.sdk().configuration.shareListener is DomainSharingListener)
        CalnovoPro.sdk().shareArticle(app, article)
        val chooser = nextStarted()
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://share.app1976.example.com/article/7"))
    }

    @Test
    fun shareListenerFollowsTheSharingSettings() {
        val real = app.applicationComponent.configurationRepository()
        // branch defaults to off and sharing to on, so each call below varies one setting from a
        // known base.
        fun listenerWith(domain: String, branch: Boolean = false, sharing: Boolean = true): Any? {
            val config = object : ConfigurationRepository by real {
                override fun getSharingDomain() = domain
                override fun hasBranchIo() = branch
                override fun isSharingEnabled() = sharing
            }
            val c = app.applicationComponent
            return ReaderIntegration(app, c.userRepository(), c.readerConfigurationRepository(), config,
                c.resourcesRepository(), c.sharingRepositoryInteractor()).readerConfiguration.build().shareListener
        }
        // An empty sharing domain gives the default listener, with or without Branch.
        assertTrue(listenerWith("") is DefaultSharingListener)
        assertTrue(listenerWith("", branch = true) is DefaultSharingListener)
        // A sharing domain together with Branch, or with sharing turned off, leaves no share
        // listener at all.
        assertNull(listenerWith("share.example.com", branch = true))
        assertNull(listenerWith("share.example.com", sharing = false))
    }

    @Test
    fun thankYouActionSetAtStartReachesTheSdkAndArchivesTheIssue() {
        val preferences = CalnovoPro.sdk().preferences
        // Both thank-you texts are passed as string resource ids.
        assertEquals(R.string.archive_this_issue, preferences.thankYouButtonLabel)
        assertEquals(R.string.archived_successfully, preferences.thankYouConfirmationMessage)
        CalnovoPro.sdk().reader.pressThankYouButton(1002, 101)
        // Pressing the thank-you button for issue 1002 adds it to the library's archived ids.
        assertTrue(1002 in LibraryRepository(app).getArchivedIds())
    }
}
