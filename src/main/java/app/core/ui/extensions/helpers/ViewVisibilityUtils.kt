/*
 * Switches a view between VISIBLE and GONE; a GONE view also takes up no layout space.
 */
package app.core.ui.extensions.helpers

import android.view.View

object ViewVisibilityUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
