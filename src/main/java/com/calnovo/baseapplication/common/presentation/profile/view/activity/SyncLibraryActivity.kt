/*
 * Shows the library sync screen and forwards its three buttons to a presenter built from the
 * application component. The presenter calls back through the view methods to start the sync
 * service or report a network error. The presenter is created before the click listeners are set,
 * and its running tasks are cancelled when the activity is destroyed.
 */
package com.calnovo.baseapplication.common.presentation.profile.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import app.core.ui.extensions.helpers.SnackbarHelper
import app.library.sync.LibrarySyncService
import app.profile.presenter.SyncLibraryPresenter
import app.profile.view.SyncLibraryView
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.common.presentation.view.CalnovoToolbar
import com.google.android.material.snackbar.Snackbar

/** The library sync screen: start the sync, the FAQ and help, and the way to the library. */
class SyncLibraryActivity : BaseActivity(), SyncLibraryView {

    /**
     * Assigned in onCreate; every listener and onDestroy rely on that having run first.
     */
    private lateinit var presenter: SyncLibraryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sync_library_activity)
        findViewById<CalnovoToolbar>(R.id.toolbar).apply {
            attachToActivity(this@SyncLibraryActivity)
            setDisplayHomeAsUpEnabled(true)
            setTitleText(getString(R.string.sync_library_title))
        }
        presenter = with(applicationComponent) {
            SyncLibraryPresenter(
                this@SyncLibraryActivity, settingsInteractor(), appNavigator(), zendeskNavigator(), coroutineDispatchers()
            )
        }
        findViewById<View>(R.id.sync_library_start).setOnClickListener { presenter.startLibrarySync() }
        findViewById<View>(R.id.sync_library_faq).setOnClickListener { presenter.goToFaqsAndHelp() }
        findViewById<View>(R.id.sync_library_go_to_library).setOnClickListener { presenter.goToLibrary() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is handled here, by closing the screen; any other item goes
        // to the superclass.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }

    override fun onDestroy() {
        // Cancelled before super, so no finished task calls back into a destroyed activity.
        presenter.cancelTasks()
        super.onDestroy()
    }

    override fun onNetworkError() = showMessage(R.string.network_error)

    override fun launchSyncService() {
        // Starts the sync service, then confirms it with a long snackbar.
        LibrarySyncService.start(this)
        showMessage(R.string.sync_library_started)
    }

    private fun showMessage(@StringRes message: Int) {
        // The helper may return null, in which case no message is shown.
        SnackbarHelper.makeSnackbar(
            this, getString(message), Snackbar.LENGTH_LONG, resources.getInteger(R.integer.snackbar_max_lines)
        )?.show()
    }
}
