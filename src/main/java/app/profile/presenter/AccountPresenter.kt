/*
 * Builds the rows of the account screen and performs sign-out. getItems joins an email row, a user
 * id row, an optional change-password row and a sign-out row, and the last three are lazy, so each
 * is built once on first use. Tapping sign-out only asks the view for a dialog, while signOut does
 * the logout and finishes with RESULT_OK on success.
 */
package app.profile.presenter

import android.app.Activity
import app.magazine.interactor.SettingsInteractor
import app.magazine.interactor.UserProfileInteractor
import com.audiencemedia.app1976.R
import com.gigya.android.sdk.Gigya
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import app.profile.view.ActionItem
import app.profile.view.ProfileIcon.DrawableIcon
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.navigation.AccountScreenTarget
import app.profile.view.screen.SignOutDialogView
import app.navigation.AppNavigator
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

class AccountPresenter(
    view: NavigationListView,
    configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    settingsInteractor: SettingsInteractor,
    private val userProfileInteractor: UserProfileInteractor,
    calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val appNavigator: AppNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : NavigationListPresenter(
    view,
    appNavigator,
    configurationRepository,
    settingsInteractor,
    calnovoAnalyticsRepository,
    coroutineDispatchers
) {
    override fun getScreenId(): Int? = R.string.an_screen_account

    /**
     * The row is built on first access and then reused. A tap records a click and opens the user
     * id screen, passing the same title string as that screen's heading.
     */
    private val userIdItem: ActionItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_account_userid),
            action = {
                trackClick(R.string.an_click_user_id)
                navigateToScreen(
                    resourcesRepository.getString(R.string.profile_account_userid),
                    AccountScreenTarget.USER_ID
                )
            }
        )
    }

    /**
     * The allow_change_password flag is read once, on first access. When it is false this stays
     * null and getItems leaves the row out.
     */
    private val changePasswordItem: ActionItem? by lazy {
        if (resourcesRepository.getBoolean(R.bool.allow_change_password)) {
            ActionItem(
                title = resourcesRepository.getString(R.string.profile_account_changepassword),
                action = {
                    trackClick(R.string.an_click_change_password_user_profile)
                    appNavigator.navigateToChangePassword()
                }
            )
        } else null
    }

    /**
     * The view is only cast, so if it is not a SignOutDialogView a tap records the click and shows
     * nothing.
     */
    private val signOutItem: ActionItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_account_signout),
            action = {
                trackClick(R.string.an_click_sign_out_user_profile)
                (view as? SignOutDialogView)?.showSignOutDialog()
            }
        )
    }

    /**
     * Unlike the lazy rows, this row is rebuilt on every getItems call, so the email is fetched
     * each time. It gets an icon but no action.
     */
    private suspend fun getEmailItem(): ProfileItem? {
        if (hasSocialAccount()) return null
        return ActionItem(
            title = getEmail(),
            icon = DrawableIcon(R.drawable.ic_account_circle_black_24_px)
        )
    }

    /**
     * The order is fixed as email, user id, change password, sign out, and nulls are dropped. For
     * example, a social account with password changes disabled gets only the user id and sign-out
     * rows.
     */
    override suspend fun getItems(): List<ProfileItem> {
        return listOfNotNull(getEmailItem(), userIdItem, changePasswordItem, signOutItem)
    }

    /**
     * Loading is hidden on both outcomes. The Gigya logout runs only after the app logout and the
     * sync stop have succeeded, and only when the interactor reports Gigya. The error path keeps
     * the screen open.
     */
    fun signOut() {
        view.showLoading()
        runTask(
            block = {
                userProfileInteractor.logoutUser()
                view.stopLibrarySync()
            },
            onSucceed = {
                if (userProfileInteractor.hasGigya()) Gigya.getInstance().logout()
                view.hideLoading()
                appNavigator.finishWithResult(Activity.RESULT_OK)
            },
            onError = {
                view.hideLoading()
                view.onUnexpectedError()
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }
}
