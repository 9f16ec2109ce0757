/*
 * Bundles the main and io dispatchers, defaulting to the standard ones, and runs background work
 * in one shared scope.
 */
package core.coroutines

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchCoroutine

class CoroutineDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO
)

/**
 * A SupervisorJob, so one failed task never cancels the others; this private scope is not
 * cancelled anywhere in this file.
 */
private val fireAndForgetScope = CoroutineScope(SupervisorJob())

/** Fire-and-forget on io; a failure is logged, never thrown. */
fun launch(block: suspend () -> Unit, dispatchers: CoroutineDispatchers): Job =
    fireAndForgetScope.launchCoroutine(dispatchers.io) {
        try {
            block()
        } catch (e: Exception) {
            Log.w("launch", "Background task failed", e)
        }
    }
