package app.profile.presenter

import core.presenter.BasePresenter
import core.coroutines.CoroutineDispatchers
import app.magazine.interactor.SettingsInteractor
import app.navigation.AppNavigator
import app.profile.view.SyncLibraryContract
import app.profile.view.SyncLibraryView
import app.support.navigation.ZendeskNavigator
import com.audiencemedia.app1976.R

/**
 * Presenter used to support the sync library screen.
 * @property view The view attached to this presenter.
 * @property settingsInteractor Exposes some Device/Network related features.
 * @property appNav Used to navigate between application screens.
 * @property zendeskNav Navigator used to perform navigation for Zendesk calling.
 * @property coroutineDispatchers Used for running background tasks in this presenter.
 */
class SyncLibraryPresenter(
    private val view: SyncLibraryView,
    private val settingsInteractor: SettingsInteractor,
    private val appNav: AppNavigator,
    private val zendeskNav: ZendeskNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter(), SyncLibraryContract {
    /**
     * Device metadata is loaded before connectivity is checked. When offline, the network error is
     * shown instead of the Zendesk help screen.
     */
    override fun goToFaqsAndHelp() {
        runTask(
            block = { settingsInteractor.getDeviceMetadata() },
            onSucceed = { deviceMetadata ->
                if (settingsInteractor.isConnectedToInternet()) {
                    zendeskNav.navigateToHelp(
                        labelResId = R.string.zendesk_label,
                        accountUrlResId = R.string.zendesk_url,
                        appNameResId = R.string.application_name,
                        appIdResId = R.string.zendesk_application_id,
                        oauthClientIdResId = R.string.zendesk_oauth_client_id,
                        categoryArrayResId = R.array.zendesk_category_list,
                        showContactUsResId = R.bool.zendesk_show_contact_us,
                        deviceMetadata = deviceMetadata
                    )
                } else {
                    view.onNetworkError()
                }
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    override fun goToLibrary() {
        appNav.navigateToHomeAndSelectLibraryTab(1008)
    }

    /**
     * The sync service is launched only while connected. When offline, the view gets the network
     * error and nothing is started.
     */
    override fun startLibrarySync() {
        when {
            settingsInteractor.isConnectedToInternet() -> view.launchSyncService()
            else -> view.onNetworkError()
        }
    }
}
