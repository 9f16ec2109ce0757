/*
 * Builds snackbars and toggles a single centered progress indicator over an activity's content
 * view. makeSnackbar returns the snackbar without showing it, so the caller must call show, or
 * null when no content view is found. The progress indicator is created on the first request to
 * show it and found again by its tag on later calls, after which only its visibility changes.
 */
package app.core.ui.extensions.helpers

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {

    private const val LOADING_TAG = "loading"

    fun makeSnackbar(
        activity: Activity,
        message: String,
        duration: Int,
        maxLines: Int,
        actionText: String? = null,
        action: View.OnClickListener? = null
    ): Snackbar? {
        // Returns null instead of failing when the activity has no content view to anchor the
        // snackbar.
        val root = activity.findViewById<View>(android.R.id.content) ?: return null
        return Snackbar.make(root, message, duration).apply {
            // The safe call skips the line limit if the Material layout has no view with that id.
            view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = maxLines
            // The action button is added only when both its text and its listener are given.
            if (actionText != null && action != null) setAction(actionText, action)
        }
    }

    /** Shows or hides a progress indicator over the activity's content. */
    fun showLoading(activity: Activity, show: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The tag lets later calls reuse the one indicator already added instead of stacking
        // another.
        var loading = content.findViewWithTag<View>(LOADING_TAG)
        // A hide request with no indicator adds nothing; loading stays null, so the visibility
        // line below does nothing.
        if (loading == null && show) {
            loading = ProgressBar(activity).apply { tag = LOADING_TAG }
            content.addView(
                loading,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        loading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideLoading(activity: Activity) = showLoading(activity, false)
}
