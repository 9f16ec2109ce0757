package app.core.base.common.presentation.shared.utils

import android.app.Activity
import android.content.pm.ActivityInfo

object PaymentMethodFormatter {
    /** Keeps the first two characters of the name and the domain: "jo****@mail.com". */
    fun maskEmail(email: String): String {
        val at = email.indexOf('@')
        if (at < 0) return email
        val shown = minOf(2, at)
        return email.take(shown) + "*".repeat(at - shown) + email.substring(at)
    }

    /** Holds the current orientation while a payment runs. */
    fun blockRotation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    fun restoreRotation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
