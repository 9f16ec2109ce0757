/*
 * Lists every navigation the app's presenters can request: profile screens, payment flows,
 * external URLs, email, and hand-offs to screens reached by an implicit action string. Methods
 * that take a requestCode start the screen for a result. The companion holds the action prefix and
 * the default request codes.
 */
package app.navigation

import android.os.Bundle

interface AppNavigator {
    fun navigateToScreen(title: String, screen: String)
    fun navigateToChangePassword()
    fun finishWithResult(resultCode: Int)
    fun navigateToSyncLibrary()
    /**
     * A caller that doesn't pass a request code gets REQUEST_SIGN_IN (1007) back with its result.
     */
    fun navigateToSignInForResult(originScreen: String, paymentInfoSource: String, requestCode: Int = REQUEST_SIGN_IN)
    fun navigateToPaymentSummary(sourceScreen: String)
    fun navigateToUpdatePaymentInfo(action: String, sourceScreen: String, paymentMethodType: String?, requestCode: Int)
    fun navigateToRestorePurchases()
    fun navigateToFollowedList(code: String, title: String, type: String, position: Int, userId: String, isFollowed: Boolean)
    fun navigateToInternationalStore()
    fun navigateToExternalUrl(screenTitleId: Int, urlId: Int)
    fun navigateToContactUsUrl(screenTitleId: Int, urlId: Int, urlParams: Map<String, String>)
    fun navigateToContactUsEmail(emailId: Int, dialogTitleId: Int, bodySubjectId: Int, errorMessageId: Int, emailContent: String)
    fun navigateToHomeAndSelectLibraryTab(requestCode: Int)
    fun navigateToUrl(url: String)

    /** A screen outside this code: Intent(ACTION_PREFIX + name) with the extras, for a result with a request code. */
    fun handOff(name: String, extras: Bundle = Bundle(), requestCode: Int? = null)

    companion object {
        // handOff appends a screen name such as SIGN_IN to form the intent action.
        const val ACTION_PREFIX = "com.audiencemedia.app1976.action."
        const val REQUEST_SIGN_IN = 1007
        // The request code navigateToScreen uses when it starts the profile screen.
        const val REQUEST_SCREEN = 1013
    }
}
