package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.waitUntil

/**
 * Starts the app as a launcher would (README: `mvn -B test -Dtest=ShowFirstScreen`): the application's real start,
 * then the launcher activity that the manifest names, and prints the text that its first screen shows.
 * Not a test of the suite (its name matches none of Surefire's default patterns).
 */
@RunWith(RobolectricTestRunner::class)
class ShowFirstScreen {
    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        val activityClass = Class.forName(component.name).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val root = activity.window.decorView
        runCatching { waitUntil(3000) { texts(root).size > 3 } }
        println("=== ${app.getString(app.applicationInfo.labelRes)}: ${component.name}")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
