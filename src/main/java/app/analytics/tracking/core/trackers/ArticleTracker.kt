package app.analytics.tracking.core.trackers

import app.core.analytics.tracking.main.AnalyticsTracker
import com.calnovo.sdk.analytics.ReaderTracker

/**
 * Hands the reader's events to the app's analytics.
 */
class ArticleTracker : ReaderTracker {
    override fun onReaderEvent(eventName: String, params: Map<String, String>) {
        AnalyticsTracker.trackEvent(eventName, params)
    }
}
