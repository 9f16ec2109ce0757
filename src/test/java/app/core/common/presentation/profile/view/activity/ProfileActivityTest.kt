/*
 * Drives ProfileActivity under Robolectric and checks, for each screen target, which rows it
 * shows, where each row click leads and what settings it saves. Rows are found by their title text
 * after a forced layout. Outcomes are read from the shadow activity's queue of started intents,
 * the app's stopped services, the latest dialog and the interactors in the application component.
 * Many checks poll with waitUntil because rows and links appear asynchronously, and several tests
 * sign in partway through to reach the signed-in rows.
 */
package app.core.common.presentation.profile.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.common.presentation.application.BaseApplication
import app.library.sync.LibrarySyncService
import app.profile.view.navigation.AccountScreenTarget
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.profile.view.activity.PaymentSummaryActivity
import com.calnovo.baseapplication.common.presentation.profile.view.activity.SyncLibraryActivity
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.domain.interactor.ReaderCustomizationInteractor
import com.calnovo.sdk.presentation.reader.view.custom.AutoDeleteMode
import com.calnovo.sdk.presentation.reader.view.custom.ReadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.RecordedEvents
import testutil.setOnline
import testutil.signIn
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /**
     * The running test application, whose component supplies the repositories and interactors the
     * tests query.
     */
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * Records events during each test; here it is used to check the reported screen names.
     */
    @get:Rule val recorded = RecordedEvents()

    /**
     * Builds the activity with the target's enum name as the extra, or without any extra for the
     * main menu, and runs setup so the activity is resumed.
     */
    private fun open(target: AccountScreenTarget? = null) = Robolectric.buildActivity(
        ProfileActivity::class.java,
        Intent(app, ProfileActivity::class.java).apply { target?.let { putExtra(ProfileActivity.EXTRA_SCREEN_TARGET, it.name) } }
    ).setup()

    private fun Activity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.profile_list)
        // A RecyclerView creates child views only once it is measured and laid out; only rows
        // inside the 1080 by 5000 pixel frame become children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun View.title() = findViewById<TextView>(R.id.profile_row_title).text.toString()
    private fun Activity.titles() = rows().map { it.title() }
    /**
     * Polls until the titles equal the given ones in exactly this order.
     */
    private fun Activity.awaitRows(vararg titles: String) = waitUntil { titles() == titles.toList() }
    /**
     * first throws when no row has that title, which fails the test.
     */
    private fun Activity.row(title: String) = rows().first { it.title() == title }
    private fun Activity.click(title: String) = row(title).performClick()
    /**
     * Takes the first view in the row whose text matches the label and expects it to be a
     * RadioButton.
     */
    private fun Activity.option(title: String, label: String) = row(title).with(label)[0] as RadioButton
    /**
     * Removes and returns the oldest started intent, so each call reads the next one in the queue.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    private fun Intent.target() = getStringExtra(ProfileActivity.EXTRA_SCREEN_TARGET)
    /**
     * Reads the action of the next started intent with the shared action prefix removed, so a
     * sign-in hand-off yields SIGN_IN; it is null when the intent has no action.
     */
    private fun Activity.handOff() = next().action?.removePrefix("com.audiencemedia.app1976.action.")

    @Test
    fun profileMenuRowsAndActions() {
        val controller = open()
        val activity = controller.get()
        // While signed out, the menu has no account, payment or favourites rows.
        activity.awaitRows("Sign in", "Preferences", "Support", "About", "Store")
        assertTrue("profile" in recorded.screens)
        activity.click("Sign in")
        assertEquals("SIGN_IN", activity.handOff())
        activity.click("Store")
        assertEquals("INTERNATIONAL_STORE", activity.handOff())

        signIn(app, "reader@example.com")
        // Cycles the activity through stop and resume so it rebuilds its rows after the sign-in.
        controller.pause().stop().restart().start().resume()
        activity.awaitRows("reader@example.com", "Payment information", "Favourites", "Preferences", "Support", "About", "Store")
        activity.click("reader@example.com")
        // The account row starts an intent that carries the ACCOUNT screen target.
        assertEquals("ACCOUNT", activity.next().target())
        activity.click("Payment information")
        assertEquals(PaymentSummaryActivity::class.java.name, activity.next().component?.className)
        activity.click("Favourites")
        assertEquals("FOLLOWED_LIST", activity.handOff())
    }

    @Test
    fun accountSignsOutAfterConfirmation() {
        signIn(app, "reader@example.com")
        val activity = open(AccountScreenTarget.ACCOUNT).get()
        activity.awaitRows("reader@example.com", "User ID", "Change password", "Sign out")
        activity.click("Change password")
        assertEquals("CHANGE_PASSWORD", activity.handOff())
        activity.click("Sign out")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Signing out also stops the library sync service and clears the stored user.
        assertEquals(LibrarySyncService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertFalse(app.applicationComponent.userRepository().isUserLogged())
    }

    @Test
    fun preferencesOpenScreensOrSignIn() {
        val activity = open(AccountScreenTarget.PREFERENCES).get()
        activity.awaitRows("Library", "Downloads", "Reader", "Notifications")
        activity.click("Reader")
        assertEquals("READER", activity.next().target())
        activity.click("Notifications")
        // peek leaves the intent in the queue, so handOff below reads the same sign-in request.
        assertEquals(1009, shadowOf(activity).peekNextStartedActivityForResult().requestCode)
        assertEquals("SIGN_IN", activity.handOff())
        signIn(app, "reader@example.com")
        activity.click("Notifications")
        // After sign-in, the same row opens the notifications screen target instead.
        assertEquals("NOTIFICATIONS", activity.next().target())
    }

    @Test
    fun librarySettingsSyncAndSave() {
        val activity = open(AccountScreenTarget.LIBRARY_STORAGE).get()
        activity.awaitRows("Library", "Sync library", "Download new issues", "Delete downloads")
        activity.click("Sync library")
        // While signed out, the sync row asks for a result with this request code instead of
        // opening the sync screen.
        assertEquals(1008, shadowOf(activity).nextStartedActivityForResult.requestCode)
        activity.click("Download new issues")
        // Each click saves at once; the assertions below read the stored values back.
        activity.option("Delete downloads", "One week").performClick()
        val preferences = app.applicationComponent.preferencesInteractor()
        assertTrue(preferences.getAutomaticallyDownloadIssues())
        assertEquals(AutoDeleteMode.WEEK, preferences.getAutoDeleteMode())

        signIn(app, "reader@example.com")
        // A new activity, so the selected option is read back from storage rather than kept in
        // memory.
        val reopened = open(AccountScreenTarget.LIBRARY_STORAGE).get()
        waitUntil { reopened.rows().size == 4 }
        assertTrue(reopened.option("Delete downloads", "One week").isChecked)
        reopened.click("Sync library")
        assertEquals(SyncLibraryActivity::class.java.name, reopened.next().component?.className)
    }

    @Test
    fun downloadOptionsSaveTheMobileDataToggle() {
        val activity = open(AccountScreenTarget.DOWNLOAD_OPTIONS).get()
        activity.awaitRows("Downloads", "Use mobile data")
        activity.click("Use mobile data")
        assertFalse(CalnovoPro.sdk().preferences.downloadUsingMobileData)
    }

    @Test
    fun readerPreferencesSave() {
        val activity = open(AccountScreenTarget.READER).get()
        activity.awaitRows("Reader", "Thumbnail navigation", "Default reading mode")
        activity.click("Thumbnail navigation")
        // Page is the selected reading mode before any change is made.
        assertTrue(activity.option("Default reading mode", "Page").isChecked)
        activity.option("Default reading mode", "Text").performClick()
        val preferences = app.applicationComponent.preferencesInteractor()
        assertFalse(preferences.enableThumbnailNavigation)
        assertEquals(ReadMode.TEXT.value, preferences.defaultReadingMode)
    }

    @Test
    fun howToNavigateRowPerOption() {
        val activity = open(AccountScreenTarget.HOW_TO_NAVIGATE).get()
        // The expected row count comes from the interactor's option list, so adding an option
        // keeps this test valid.
        val count = ReaderCustomizationInteractor().getHowToNavigateOptions().size
        waitUntil { activity.rows().size == count }
        assertTrue(activity.titles().containsAll(listOf("Tap", "Swipe", "Page mode")))
    }

    @Test
    fun supportOpensHelpLinksAndContact() {
        val activity = open(AccountScreenTarget.SUPPORT).get()
        activity.awaitRows("How to navigate", "FAQ and help", "Our website", "Contact us")
        activity.click("How to navigate")
        assertEquals("HOW_TO_NAVIGATE", activity.next().target())
        activity.click("FAQ and help")
        // The FAQ link is built asynchronously, with device metadata such as app_name as its query
        // parameters.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(activity.next().dataString!!.matches(Regex("https://help.example.com/hc\\?.*app_name=Magazines.*")))
        activity.click("Our website")
        assertEquals("https://www.example.com", activity.next().dataString)
        activity.click("Contact us")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(activity.next().dataString!!.startsWith("https://www.example.com/contact?app_name="))

        // Offline, the FAQ row shows the network error text instead of opening a link.
        setOnline(false)
        activity.click("FAQ and help")
        waitUntil { activity.window.decorView.with(activity.getString(R.string.network_error)).isNotEmpty() }
    }

    /**
     * Collects descendant views whose text contains the given string; Android's text search
     * ignores case.
     */
    private fun View.with(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
