/*
 * Contract for setting up the reader: register article trackers, initialise the reader, and set an
 * action that takes an issue view identifier.
 */
package app.core.reader.domain.facade

import app.analytics.tracking.core.trackers.ArticleTracker
import com.calnovo.sdk.CalnovoProPreferences

interface ReaderFacade {
    fun addAnalyticTracker(tracker: ArticleTracker)
    fun initializeReader()
    fun setThankYouCallbackAction(action: (CalnovoProPreferences.IssueViewIdentifier) -> Unit)
}
