/*
 * A view that can be asked to show the sign-out dialog.
 */
package app.profile.view.screen

interface SignOutDialogView {
    fun showSignOutDialog()
}
