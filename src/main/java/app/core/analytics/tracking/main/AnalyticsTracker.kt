package app.core.analytics.tracking.main

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** The app's analytics sink: Logcat and the registered trackers. */
object AnalyticsTracker {

    interface Tracker {
        fun onEvent(name: String, params: Map<String, String>)
        fun onScreen(screenClass: String, screenName: String)
    }

    private const val TAG = "Analytics"
    private val trackers = CopyOnWriteArrayList<Tracker>()

    fun addTracker(tracker: Tracker) {
        trackers.add(tracker)
    }

    fun removeTracker(tracker: Tracker) {
        trackers.remove(tracker)
    }

    fun trackEvent(eventName: String, params: Map<String, String> = emptyMap()) {
        Log.i(TAG, "event $eventName $params")
        trackers.forEach { it.onEvent(eventName, params) }
    }

    fun trackScreen(screenClass: String, screenName: String) {
        Log.i(TAG, "screen $screenClass / $screenName")
        trackers.forEach { it.onScreen(screenClass, screenName) }
    }
}
