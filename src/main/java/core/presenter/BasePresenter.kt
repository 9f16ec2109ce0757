/*
 * Runs presenter tasks under one shared parent job so that they can be cancelled together.
 */
package core.presenter

import android.util.Log
import core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePresenter {

    /**
     * cancelChildren leaves this job active, so tasks started after cancelTasks still run.
     */
    private val tasks = SupervisorJob()

    /** block on io, then onSucceed or onError on main. */
    fun <T> runTask(
        block: suspend () -> T,
        onSucceed: (T) -> Unit,
        onError: (Throwable) -> Unit = {},
        coroutineDispatchers: CoroutineDispatchers
    ): Job = CoroutineScope(coroutineDispatchers.main + tasks).launch {
        val result = try {
            // Only block moves to io; the scope's main dispatcher runs the callbacks.
            withContext(coroutineDispatchers.io) { Result.success(block()) }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled task ends without calling either callback.
            throw e
        } catch (e: Exception) {
            Log.w(javaClass.simpleName, "Task failed", e)
            Result.failure(e)
        }
        result.fold(onSucceed, onError)
    }

    /** Cancels the tasks still running. */
    fun cancelTasks() {
        tasks.cancelChildren()
    }
}
