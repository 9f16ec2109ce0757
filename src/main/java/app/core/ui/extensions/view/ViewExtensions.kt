/*
 * Extension shortcuts: an Activity snackbar with no action, built through SnackbarHelper, and View
 * show or hide, where hide uses GONE.
 */
package app.core.ui.extensions.view

import android.app.Activity
import android.view.View
import app.core.ui.extensions.helpers.SnackbarHelper
import com.google.android.material.snackbar.Snackbar

fun Activity.createSnackbar(message: String, duration: Int, maxLines: Int): Snackbar? =
    SnackbarHelper.makeSnackbar(this, message, duration, maxLines)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
