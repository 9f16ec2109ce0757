/*
 * A started service that runs one library sync per start request on an IO coroutine scope taken
 * from the application component. Each run fetches the user's library, replaces the stored issue
 * list and, if automatic downloads are on, starts downloads for ids that weren't stored before.
 * The run then stops the service for its own start id. onDestroy cancels the scope, so a run still
 * in progress ends at its next cancellation check.
 */
package app.library.sync

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.core.common.presentation.application.BaseApplication
import app.library.data.LibraryIssue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The library sync: brings the signed-in user's library from the web service into the app's library state; with
 * automatic downloads on, the issues new to the library are downloaded by the reader. Stopping the service cancels it.
 */
class LibrarySyncService : Service() {

    private val component by lazy { (application as BaseApplication).applicationComponent }
    /**
     * With SupervisorJob, a failed run doesn't cancel the scope for runs started later.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + component.coroutineDispatchers().io) }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            try {
                with(component) {
                    val issues = calnovoWebService().getUserLibrary(userRepository().getUserId())
                        .map { LibraryIssue(it.id, it.publicationId, it.name, it.publicationName) }
                    // If the service was destroyed during the network call, the run stops here,
                    // before anything is written.
                    ensureActive()
                    // These ids must be read before saveIssues overwrites them, because they
                    // decide which issues count as new.
                    val known = libraryRepository().getIssues().map { it.id }
                    libraryRepository().saveIssues(issues)
                    if (preferencesInteractor().getAutomaticallyDownloadIssues()) {
                        // Example: stored {1, 2} and fetched {2, 3} means only issue 3 is
                        // downloaded.
                        issues.filter { it.id !in known }.forEach { calnovoSdkRepository().downloadIssue(it.id) }
                    }
                    Log.i(TAG, "Library synced: ${issues.size} issues")
                }
            } catch (e: Exception) {
                // Cancellation from ensureActive is an Exception too, so it is also logged here.
                Log.e(TAG, "Library sync failed", e)
            }
            // stopSelf(startId) stops the service only if no newer start request has arrived; a
            // newer start keeps it running for its own run.
            stopSelf(startId)
        }
        // If the process is killed, the system doesn't restart the service, so a lost sync waits
        // for the next start call.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels every run still in progress before the service is torn down.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LibrarySync"

        fun start(context: Context) {
            context.startService(Intent(context, LibrarySyncService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LibrarySyncService::class.java))
        }
    }
}
