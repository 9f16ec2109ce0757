/*
 * While a test runs, JUnit's starting registers this recorder with AnalyticsTracker and finished
 * removes it; in between, onEvent and onScreen append to copy-on-write lists that the test then
 * reads.
 */
package testutil

import app.core.analytics.tracking.main.AnalyticsTracker
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/** Records what the app hands to AnalyticsTracker while a test runs (a JUnit `@get:Rule`). */
class RecordedEvents : TestWatcher(), AnalyticsTracker.Tracker {
    val events = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    val screens = CopyOnWriteArrayList<String>()

    override fun onEvent(name: String, params: Map<String, String>) { events += name to params }
    /**
     * Only the screen name is kept; screenClass is dropped.
     */
    override fun onScreen(screenClass: String, screenName: String) { screens += screenName }
    override fun starting(description: Description) = AnalyticsTracker.addTracker(this)
    override fun finished(description: Description) = AnalyticsTracker.removeTracker(this)
}
