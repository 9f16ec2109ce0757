/*
 * Checks the profile screens' presenters: which rows they build for given configuration flags and
 * sign-in state, how option listeners save preferences, and how contact-us picks a help-centre
 * page or an email. Each presenter gets a ListView fake that keeps whatever setup hands it. load
 * creates the presenter, calls onViewCreated, waits for setup and returns the non-null items.
 * Configuration and resources are varied with Kotlin delegation objects that override one or two
 * methods and forward the rest to the component's real instances.
 */
package app.profile.presenter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.core.common.presentation.application.BaseApplication
import app.magazine.interactor.SettingsInteractor
import app.profile.view.ActionItem
import app.profile.view.DeleteDownloadsSection
import app.profile.view.NavigationListView
import app.profile.view.ProfileIcon
import app.profile.view.ProfileItem
import app.profile.view.ReadingModeOption
import com.audiencemedia.app1976.R
import com.calnovo.sdk.presentation.reader.view.custom.AutoDeleteMode
import com.calnovo.sdk.presentation.reader.view.custom.ReadMode
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.signIn
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {

    /**
     * The application and its component are read once, when the test instance is built.
     */
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val c = app.applicationComponent

    /**
     * Only setup stores anything; the loading and error callbacks do nothing, so tests see only
     * the rows delivered.
     */
    private class ListView : NavigationListView {
        /**
         * Stays null until setup runs; load polls on this to know the presenter has finished.
         */
        var items: List<ProfileItem?>? = null
        override val sourceScreen = "test"
        override fun setup(items: List<ProfileItem?>) { this.items = items }
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun stopLibrarySync() = Unit
        override fun onUnexpectedError() = Unit
        override fun onNetworkError() = Unit
    }

    /**
     * waitUntil polls until setup has run, and filterNotNull drops any null entries from the
     * delivered list.
     */
    private fun load(create: (ListView) -> NavigationListPresenter) =
        ListView().run { create(this).onViewCreated(); waitUntil { items != null }; items!!.filterNotNull() }

    /**
     * Each title is read through a getTitle method looked up by reflection on the item's own
     * class, so rows of different subtypes can be compared; getMethod throws NoSuchMethodException
     * for a subtype without one.
     */
    private fun List<ProfileItem>.titles() = map { it.javaClass.getMethod("getTitle").invoke(it) }

    /**
     * Builds the library settings rows with the default configuration, or with the one passed in.
     */
    private fun library(config: ConfigurationRepository = c.configurationRepository()) = load {
        LibrarySettingsPresenter(it, c.resourcesRepository(), c.preferencesInteractor(), config, c.settingsInteractor(),
            c.calnovoAnalyticsRepository(), c.appNavigator(), c.coroutineDispatchers())
    }

    @Test
    fun rowsFollowTheFlagsAndTheLoginState() {
        // The rows asserted below are the ones shown to a signed-in user.
        signIn(app, "reader@example.com")
        // Google purchases and their migration are turned on; favourites, the international store
        // and auto-download are turned off.
        val config = object : ConfigurationRepository by c.configurationRepository() {
            override fun isGoogleIapSupported() = true
            override fun isGiapMigrationEnabled() = true
            override fun isFavoritesEnabled() = false
            override fun isInternationalStoreEnabled() = false
            override fun isAutoDownloadEnabled() = false
        }
        val profile = load {
            ProfilePresenter(it, c.resourcesRepository(), c.userRepository(), c.newsstandsInteractor(), config,
                c.settingsInteractor(), c.calnovoAnalyticsRepository(), c.appNavigator(), c.regionsRepository(), c.coroutineDispatchers())
        }
        assertEquals(listOf("Account", "Payment information", "Preferences", "Support", "About"), profile.titles())
        // The second row, "Payment information", carries the restore-purchases drawable as its
        // icon.
        assertEquals(ProfileIcon.DrawableIcon(R.drawable.ic_restore_purchases), (profile[1] as ActionItem).icon)
        val account = load {
            AccountPresenter(it, config, c.resourcesRepository(), c.settingsInteractor(), c.userProfileInteractor(),
                c.calnovoAnalyticsRepository(), c.appNavigator(), c.coroutineDispatchers())
        }
        assertEquals(listOf("User ID", "Change password", "Sign out"), account.titles())
        // The same configuration, with auto-download off, leaves the library screen with three
        // rows.
        assertEquals(listOf("Library", "Sync library", "Delete downloads"), library(config).titles())
    }

    @Test
    fun deleteDownloadOptionsMapToAutoDeleteModes() {
        // The library is reloaded each time, so the section reflects the saved preference rather
        // than an earlier snapshot.
        fun section() = library().filterIsInstance<DeleteDownloadsSection>().single()
        val preferences = c.preferencesInteractor()
        // Each option id maps to an auto-delete mode; the listener saves that mode, and a freshly
        // loaded section shows the same option as selected.
        listOf(R.id.delete_download_month to AutoDeleteMode.MONTH, R.id.delete_download_week to AutoDeleteMode.WEEK,
            R.id.delete_download_never to AutoDeleteMode.NEVER).forEach { (optionId, mode) ->
            section().deleteDownloadsAutoListener(optionId)
            assertEquals(mode, preferences.getAutoDeleteMode())
            assertEquals(optionId, section().selectedOptionId)
        }
        // Starting from WEEK makes the fallback visible: id 0 matches no option, and the mode
        // becomes NEVER.
        preferences.saveAutoDeleteMode(AutoDeleteMode.WEEK)
        section().deleteDownloadsAutoListener(0)
        assertEquals(AutoDeleteMode.NEVER, preferences.getAutoDeleteMode())
    }

    @Test
    fun readingModeOptions() {
        // The reading-mode choice is also delivered as a DeleteDownloadsSection, with reading
        // modes as its options.
        val section = load {
            ReaderPreferencesPresenter(it, c.resourcesRepository(), c.configurationRepository(), c.settingsInteractor(),
                c.calnovoAnalyticsRepository(), c.appNavigator(), c.preferencesInteractor(), c.coroutineDispatchers())
        }.filterIsInstance<DeleteDownloadsSection>().single()
        assertEquals(listOf(ReadingModeOption("Page", ReadMode.PDF.value), ReadingModeOption("Text", ReadMode.TEXT.value)), section.options)
        section.deleteDownloadsAutoListener(ReadMode.TEXT.value)
        // 42 is not a reading mode, and the saved default ends up as PDF rather than keeping TEXT
        // from the call before.
        section.deleteDownloadsAutoListener(42)
        assertEquals(ReadMode.PDF.value, c.preferencesInteractor().defaultReadingMode)
    }

    @Test
    fun contactUsBranches() {
        // Builds the support rows with the Zendesk flag and contact URL overridden, then runs the
        // action of the last row against the application.
        fun contactUs(zendesk: Boolean, url: String) {
            val base = c.resourcesRepository()
            val resources = object : ResourcesRepository by base {
                // Any other id falls through to the real resources, and getString behaves the same
                // way.
                override fun getBoolean(id: Int) = if (id == R.bool.zendesk_show_contact_us) zendesk else base.getBoolean(id)
                override fun getString(id: Int) = if (id == R.string.contact_us_url) url else base.getString(id)
            }
            (load {
                // The settings interactor is built directly on the overridden resources, so it
                // sees the same flag and URL as the presenter.
                SupportPresenter(it, c.configurationRepository(), resources, SettingsInteractor(app, c.userRepository(), resources),
                    c.zendeskNavigator(), c.calnovoAnalyticsRepository(), c.deviceMetadataMapper(), c.appNavigator(), c.coroutineDispatchers())
            }.last() as ActionItem).action!!(app)
        }
        // The application's shadow records every activity started from it, in order.
        val started = shadowOf(app)
        contactUs(zendesk = true, url = "https://www.example.com/contact")
        waitUntil { started.peekNextStartedActivity() != null }
        // With Zendesk on, the started page is the help-centre request form with an app_name
        // query, not the configured contact URL.
        assertTrue(started.nextStartedActivity.dataString!!.startsWith("https://help.example.com/hc/requests/new?app_name="))

        // A mail app is registered as a handler for the mailto intent before the email branch
        // runs.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        )
        // With Zendesk off and an empty contact URL, contact-us falls back to email.
        contactUs(zendesk = false, url = "")
        waitUntil { started.peekNextStartedActivity() != null }
        // The started activity wraps the mail intent in EXTRA_INTENT, and the mail body carries
        // the app name line.
        val mail = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:support@example.com", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("app_name: Magazines"))
    }
}
