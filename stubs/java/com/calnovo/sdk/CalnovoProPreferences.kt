// Stand-in for the reader SDK (com.calnovo.sdk): the reader's preferences (thank-you action, mobile-data downloads).
package com.calnovo.sdk

import android.content.SharedPreferences

class CalnovoProPreferences internal constructor(private val prefs: SharedPreferences) {
    var thankYouButtonLabel = 0; private set
    var thankYouConfirmationMessage = 0; private set
    var thankYouAction: ((IssueViewIdentifier) -> Unit)? = null; private set

    var downloadUsingMobileData: Boolean
        get() = prefs.getBoolean("download_using_mobile_data", true)
        set(value) = prefs.edit().putBoolean("download_using_mobile_data", value).apply()

    fun setThankYouForReadingButtonAction(
        buttonLabel: Int,
        action: (IssueViewIdentifier) -> Unit,
        confirmationMessage: Int
    ) {
        thankYouButtonLabel = buttonLabel
        thankYouAction = action
        thankYouConfirmationMessage = confirmationMessage
    }

    data class IssueViewIdentifier(val issueId: Int, val publicationId: Int)
}
