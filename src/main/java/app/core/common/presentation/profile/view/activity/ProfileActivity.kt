/*
 * Hosts one list screen of the profile area. onCreate reads a title and an optional screen target
 * from the intent, builds the matching presenter from the application component and passes this
 * activity to it as its view. The presenter then drives the screen through the view callbacks: it
 * feeds rows to setup, toggles the loading snackbar and reports errors. The presenter lives from
 * onCreate to onDestroy, where its tasks are cancelled, and onRestart asks it to refresh.
 */
package app.core.common.presentation.profile.view.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.extensions.helpers.SnackbarHelper
import app.core.ui.extensions.view.createSnackbar
import app.library.sync.LibrarySyncService
import app.profile.presenter.AccountPresenter
import app.profile.presenter.DownloadPreferencesPresenter
import app.profile.presenter.LibrarySettingsPresenter
import app.profile.presenter.NavigationListPresenter
import app.profile.presenter.ProfilePreferencesPresenter
import app.profile.presenter.ProfilePresenter
import app.profile.presenter.ReaderCustomizationPresenter
import app.profile.presenter.ReaderPreferencesPresenter
import app.profile.presenter.SupportPresenter
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.ProfileItemsAdapter
import app.profile.view.navigation.AccountScreenTarget
import app.profile.view.screen.SignOutDialogView
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.sdk.domain.interactor.ReaderCustomizationInteractor
import com.google.android.material.snackbar.Snackbar

/**
 * The profile menu and its list screens: the screen extra picks the presenter (the profile menu
 * without one); a screen without a presenter shows its title and no rows.
 */
class ProfileActivity : BaseActivity(), NavigationListView, SignOutDialogView {

    /**
     * Null for the targets that have no presenter; every use goes through a safe call, so those
     * screens take no presenter action.
     */
    private var presenter: NavigationListPresenter? = null
    /**
     * Created with the activity and attached to the list in onCreate; rows reach it only through
     * setup.
     */
    private val adapter = ProfileItemsAdapter()

    override val sourceScreen: String
        get() = getString(R.string.an_screen_profile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        // Without EXTRA_TITLE the toolbar falls back to the generic profile title.
        findViewById<Toolbar>(R.id.profile_toolbar).title =
            intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.profile_title)
        findViewById<RecyclerView>(R.id.profile_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The extra must hold an AccountScreenTarget constant name exactly, for example "SUPPORT".
        // valueOf throws IllegalArgumentException for any other string, so onCreate fails. With no
        // extra the main profile menu is shown.
        presenter = createPresenter(intent.getStringExtra(EXTRA_SCREEN_TARGET)?.let(AccountScreenTarget::valueOf))
        presenter?.onViewCreated()
        (presenter as? ProfilePresenter)?.trackProfileScreenEvent()
    }

    /** Coming back (from sign-in, a sub-screen, ...) reloads the rows. */
    override fun onRestart() {
        super.onRestart()
        // Runs only when the activity comes back from stopped, not on first start, so the first
        // rows come from onViewCreated alone.
        presenter?.onRefresh()
    }

    override fun onDestroy() {
        // Stops the presenter's pending work while the activity is still intact, before super
        // tears it down.
        presenter?.cancelTasks()
        super.onDestroy()
    }

    /**
     * Each presenter takes this activity as its view, plus its own set of app-wide objects from
     * the application component. Argument order differs per constructor, so check each signature
     * when adding one. HOW_TO_NAVIGATE is the one case that builds an object here instead of
     * fetching it: a new ReaderCustomizationInteractor.
     */
    private fun createPresenter(target: AccountScreenTarget?): NavigationListPresenter? = with(applicationComponent) {
        val view = this@ProfileActivity
        when (target) {
            null -> ProfilePresenter(
                view, resourcesRepository(), userRepository(), newsstandsInteractor(), configurationRepository(),
                settingsInteractor(), calnovoAnalyticsRepository(), appNavigator(), regionsRepository(), coroutineDispatchers()
            )
            AccountScreenTarget.ACCOUNT -> AccountPresenter(
                view, configurationRepository(), resourcesRepository(), settingsInteractor(), userProfileInteractor(),
                calnovoAnalyticsRepository(), appNavigator(), coroutineDispatchers()
            )
            AccountScreenTarget.PREFERENCES -> ProfilePreferencesPresenter(
                view, configurationRepository(), resourcesRepository(), settingsInteractor(), preferencesInteractor(),
                calnovoAnalyticsRepository(), appNavigator(), coroutineDispatchers()
            )
            AccountScreenTarget.LIBRARY_STORAGE -> LibrarySettingsPresenter(
                view, resourcesRepository(), preferencesInteractor(), configurationRepository(), settingsInteractor(),
                calnovoAnalyticsRepository(), appNavigator(), coroutineDispatchers()
            )
            AccountScreenTarget.DOWNLOAD_OPTIONS -> DownloadPreferencesPresenter(
                view, resourcesRepository(), configurationRepository(), settingsInteractor(), calnovoAnalyticsRepository(),
                appNavigator(), preferencesInteractor(), coroutineDispatchers()
            )
            AccountScreenTarget.READER -> ReaderPreferencesPresenter(
                view, resourcesRepository(), configurationRepository(), settingsInteractor(), calnovoAnalyticsRepository(),
                appNavigator(), preferencesInteractor(), coroutineDispatchers()
            )
            AccountScreenTarget.HOW_TO_NAVIGATE -> ReaderCustomizationPresenter(
                view, resourcesRepository(), configurationRepository(), settingsInteractor(), calnovoAnalyticsRepository(),
                appNavigator(), ReaderCustomizationInteractor(), coroutineDispatchers()
            )
            AccountScreenTarget.SUPPORT -> SupportPresenter(
                view, configurationRepository(), resourcesRepository(), settingsInteractor(), zendeskNavigator(),
                calnovoAnalyticsRepository(), deviceMetadataMapper(), appNavigator(), coroutineDispatchers()
            )
            // The when is used as a value, so it must cover every target; adding a constant to
            // AccountScreenTarget will not compile until it is handled here.
            AccountScreenTarget.ABOUT, AccountScreenTarget.USER_ID, AccountScreenTarget.NOTIFICATIONS -> null
        }
    }

    /**
     * Null rows from the presenter are dropped before they reach the adapter, so a list of three
     * with one null shows two rows.
     */
    override fun setup(items: List<ProfileItem?>) = adapter.setItems(items.filterNotNull())

    override fun showLoading() = SnackbarHelper.showLoading(this, true)

    override fun hideLoading() = SnackbarHelper.hideLoading(this)

    override fun stopLibrarySync() = LibrarySyncService.stop(this)

    override fun onUnexpectedError() = showError(R.string.unexpected_error)

    override fun onNetworkError() = showError(R.string.network_error)

    private fun showError(message: Int) {
        // Both error kinds share this long snackbar; nothing is shown if createSnackbar returns
        // null.
        createSnackbar(getString(message), Snackbar.LENGTH_LONG, 2)?.show()
    }

    /**
     * Only the account screen can sign out: with any other presenter the confirm button just
     * closes the dialog.
     */
    override fun showSignOutDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.profile_sign_out_confirm)
            .setPositiveButton(R.string.profile_account_signout) { _, _ -> (presenter as? AccountPresenter)?.signOut() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Intent keys read in onCreate: a title string, and the name of an AccountScreenTarget
         * constant.
         */
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_SCREEN_TARGET = "EXTRA_SCREEN_TARGET"
    }
}
