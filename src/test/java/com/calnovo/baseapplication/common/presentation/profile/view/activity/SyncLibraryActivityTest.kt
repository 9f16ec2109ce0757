/*
 * Tests the library sync screen's three buttons for a signed-in user: start sync, help and go to
 * library. Sync and help depend on connectivity, which setOnline toggles. Online they start
 * something; offline they only show the network error snackbar. The sync test runs the started
 * service by hand to see the user's issues reach the library repository.
 */
package com.calnovo.baseapplication.common.presentation.profile.view.activity

import android.content.Intent
import android.widget.TextView
import app.core.common.presentation.application.BaseApplication
import app.library.sync.LibrarySyncService
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.setOnline
import testutil.signIn
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class SyncLibraryActivityTest {

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private lateinit var activity: SyncLibraryActivity

    @Before
    fun open() {
        signIn(app, "reader@example.com")
        activity = Robolectric.buildActivity(SyncLibraryActivity::class.java).setup().get()
    }

    private fun click(id: Int) = activity.findViewById<TextView>(id).performClick()

    /**
     * Text is null until a snackbar appears, so the comparison stays false until the given message
     * shows.
     */
    private fun waitForSnackbar(message: Int) = waitUntil {
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == app.getString(message)
    }

    @Test
    fun startSyncWhileOnlineBringsTheUsersIssuesIntoTheLibrary() {
        click(R.id.sync_library_start)
        // Robolectric only records the service start, so the test builds the service from that
        // intent and calls startCommand itself, with no flags and start id 1.
        val service = shadowOf(app).nextStartedService
        assertEquals(LibrarySyncService::class.java.name, service.component!!.className)
        Robolectric.buildService(LibrarySyncService::class.java, service).create().startCommand(0, 1)
        // After sync the repository holds issues 1001 and 1003, in that order.
        waitUntil { app.applicationComponent.libraryRepository().getIssues().map { it.id } == listOf(1001, 1003) }
    }

    @Test
    fun startSyncOfflineShowsTheNetworkErrorAndStartsNothing() {
        setOnline(false)
        click(R.id.sync_library_start)
        waitForSnackbar(R.string.network_error)
        // Offline, no service start is recorded at all.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun faqOpensTheHelpCentreOnlineAndTheNetworkErrorOffline() {
        click(R.id.sync_library_faq)
        // The help page is not started during the click, so the test waits for it to appear.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        // Only the prefix is checked: the help URL string from resources followed by /hc.
        assertTrue(help.dataString!!.startsWith(app.getString(R.string.zendesk_url) + "/hc"))

        setOnline(false)
        click(R.id.sync_library_faq)
        waitForSnackbar(R.string.network_error)
        // Offline, the click starts no further activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun goToLibraryOpensHomeOnTheReadTab() {
        click(R.id.sync_library_go_to_library)
        val home = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HomeActivity::class.java.name, home.intent.component!!.className)
        assertEquals(R.id.menu_read, home.intent.getIntExtra(HomeActivity.TAB_MENU_ID_EXTRA, 0))
        // Home is started for a result with request code 1008, and the read tab's menu id is
        // passed as the tab extra.
        assertEquals(1008, home.requestCode)
    }
}
