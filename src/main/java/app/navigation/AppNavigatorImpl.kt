/*
 * Turns navigation requests into intents and starts them from the activity the application tracks
 * as being in front. Screens in this app are addressed by class. Others go through handOff, which
 * builds the action from the shared prefix and a screen name and adds a bundle of extras. Every
 * launch goes through start, which chooses between startActivity and startActivityForResult and
 * logs the failure when no activity handles the intent.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.core.common.presentation.application.BaseApplication
import app.core.common.presentation.profile.view.activity.ProfileActivity
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.baseapplication.common.presentation.profile.view.activity.PaymentSummaryActivity
import com.calnovo.baseapplication.common.presentation.profile.view.activity.SyncLibraryActivity
import javax.inject.Inject

/** Navigates from the activity in front, or from the application in a new task. */
class AppNavigatorImpl @Inject constructor(private val app: BaseApplication) : AppNavigator {

    /**
     * Read on each use, so it follows the activity in front and falls back to the application
     * context when there is none.
     */
    private val context: Context get() = app.currentActivity ?: app

    /**
     * Started for a result with REQUEST_SCREEN; the title and the target screen travel as extras.
     */
    override fun navigateToScreen(title: String, screen: String) = start(
        Intent(context, ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_TITLE, title)
            .putExtra(ProfileActivity.EXTRA_SCREEN_TARGET, screen),
        AppNavigator.REQUEST_SCREEN
    )

    override fun navigateToChangePassword() = handOff("CHANGE_PASSWORD")

    /**
     * Does nothing when no activity is in front.
     */
    override fun finishWithResult(resultCode: Int) {
        app.currentActivity?.apply {
            setResult(resultCode)
            finish()
        }
    }

    override fun navigateToSyncLibrary() = start(Intent(context, SyncLibraryActivity::class.java))

    override fun navigateToSignInForResult(originScreen: String, paymentInfoSource: String, requestCode: Int) =
        handOff("SIGN_IN", Bundle().apply {
            putString("originScreen", originScreen)
            putString("paymentInfoSource", paymentInfoSource)
        }, requestCode)

    override fun navigateToPaymentSummary(sourceScreen: String) = start(
        Intent(context, PaymentSummaryActivity::class.java).putExtra("EXTRA_PARAM_PAYMENT_SOURCE_SCREEN", sourceScreen)
    )

    override fun navigateToUpdatePaymentInfo(action: String, sourceScreen: String, paymentMethodType: String?, requestCode: Int) =
        handOff("UPDATE_PAYMENT_INFO", Bundle().apply {
            putString("action", action)
            putString("sourceScreen", sourceScreen)
            putString("paymentMethodType", paymentMethodType)
        }, requestCode)

    override fun navigateToRestorePurchases() = handOff("RESTORE_PURCHASES")

    override fun navigateToFollowedList(
        code: String, title: String, type: String, position: Int, userId: String, isFollowed: Boolean
    ) = handOff("FOLLOWED_LIST", Bundle().apply {
        putString("code", code)
        putString("title", title)
        putString("type", type)
        putInt("position", position)
        putString("userId", userId)
        putBoolean("isFollowed", isFollowed)
    })

    override fun navigateToInternationalStore() = handOff("INTERNATIONAL_STORE")

    /**
     * Opens the URL from the string resource through navigateToUrl, so an app outside this one
     * handles ACTION_VIEW.
     */
    override fun navigateToExternalUrl(screenTitleId: Int, urlId: Int) = navigateToUrl(app.getString(urlId))

    override fun navigateToContactUsUrl(screenTitleId: Int, urlId: Int, urlParams: Map<String, String>) {
        val uri = Uri.parse(app.getString(urlId)).buildUpon()
        // Each pair is encoded and appended as a query parameter, so a URL without a query gains
        // "?id=42" from {"id": "42"}, and parameters already in the URL are kept.
        urlParams.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        start(Intent(Intent.ACTION_VIEW, uri.build()))
    }

    override fun navigateToContactUsEmail(
        emailId: Int, dialogTitleId: Int, bodySubjectId: Int, errorMessageId: Int, emailContent: String
    ) {
        // The address comes from a string resource as a mailto URI, so only email apps match
        // ACTION_SENDTO.
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + app.getString(emailId)))
            .putExtra(Intent.EXTRA_SUBJECT, app.getString(bodySubjectId))
            .putExtra(Intent.EXTRA_TEXT, emailContent)
        // When no app can send the email, the user sees the error toast and nothing is started.
        if (email.resolveActivity(app.packageManager) == null) {
            Toast.makeText(context, errorMessageId, Toast.LENGTH_LONG).show()
        } else {
            start(Intent.createChooser(email, app.getString(dialogTitleId)))
        }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP finishes the screens above an existing HomeActivity and
     * hands it the intent instead of creating a new one; the extra selects the library tab.
     */
    override fun navigateToHomeAndSelectLibraryTab(requestCode: Int) = start(
        Intent(context, HomeActivity::class.java).putExtra(HomeActivity.TAB_MENU_ID_EXTRA, R.id.menu_read)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        requestCode
    )

    override fun navigateToUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Which activity gets the action depends on intent filters; if none matches, start logs it.
     */
    override fun handOff(name: String, extras: Bundle, requestCode: Int?) =
        start(Intent(AppNavigator.ACTION_PREFIX + name).putExtras(extras), requestCode)

    private fun start(intent: Intent, requestCode: Int? = null) {
        val activity = app.currentActivity
        try {
            when {
                // With no activity in front, the application starts the screen in a new task, as a
                // non-activity context requires, and any requestCode is dropped.
                activity == null -> app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // The result comes back to this activity with requestCode.
                requestCode != null -> activity.startActivityForResult(intent, requestCode)
                else -> activity.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // A missing handler is only logged, so the caller sees no error.
            Log.w("AppNavigator", "No screen for $intent", e)
        }
    }
}
