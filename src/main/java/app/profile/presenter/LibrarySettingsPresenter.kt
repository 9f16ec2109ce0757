/*
 * Builds the library preferences screen from four sections: a title, a sync-library entry, an
 * optional auto-download toggle and an auto-delete option menu. Labels and current settings are
 * read once, when the presenter is constructed. The click listeners write changes back through the
 * preferences interactor or move on through the navigator. The parent presenter loads the list
 * returned by getItems and reports the screen id to analytics.
 */
package app.profile.presenter

import app.magazine.interactor.PreferencesInteractor
import app.magazine.interactor.SettingsInteractor
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.sdk.presentation.reader.view.custom.AutoDeleteMode
import app.profile.view.AutoDownloadSection
import app.profile.view.DeleteDownloadsSection
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.SyncLibrarySection
import app.profile.view.TitleSection
import app.navigation.AppNavigator
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

internal class LibrarySettingsPresenter(
    view: NavigationListView,
    private val resourcesRepository: ResourcesRepository,
    private val interactor: PreferencesInteractor,
    private val configurationRepository: ConfigurationRepository,
    settingsInteractor: SettingsInteractor,
    calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    appNavigator: AppNavigator,
    coroutineDispatchers: CoroutineDispatchers
) : NavigationListPresenter(
    view,
    appNavigator,
    configurationRepository,
    settingsInteractor,
    calnovoAnalyticsRepository,
    coroutineDispatchers
) {

    /**
     * Resource id that the parent's trackScreen reports when the screen is created.
     */
    private val screenId = R.string.an_screen_library_preferences

    private val titleSection =
        TitleSection(resourcesRepository.getString(R.string.profile_preferences_library))

    /**
     * A logged-in user goes straight to library sync. Anyone else is sent to sign-in "for result"
     * with the fixed request code 1008, the start-reading title and the settings source-screen
     * value.
     */
    private val syncLibrary = SyncLibrarySection(
        title = resourcesRepository.getString(R.string.profile_preferences_library_sync_title),
        description = resourcesRepository.getString(R.string.profile_preferences_library_sync_description),
        clickListener = {
            if (interactor.isUserLogged())
                appNavigator.navigateToSyncLibrary()
            else
                appNavigator.navigateToSignInForResult(
                    getSignInTitle(),
                    getSourceScreen(),
                    1008
                )
        }
    )

    /**
     * The checked state is read from the interactor once, when the section is built. The listener
     * saves each toggle value as it arrives.
     */
    private val autoDownloadIssues = AutoDownloadSection(
        title =
        resourcesRepository.getString(R.string.profile_preferences_library_autodownload_title),
        description =
        resourcesRepository.getString(R.string.profile_preferences_library_autodownload_description),
        autoDownloadListener = {
            interactor.saveAutomaticallyDownloadIssues(it)
        },
        isChecked = interactor.getAutomaticallyDownloadIssues()
    )

    /**
     * The listener maps the chosen menu item id to a mode, so any id other than the month or week
     * item saves NEVER. The initial selection comes from loadAutoDeleteModesPreferences, which
     * works here because interactor is a constructor property set before this initializer runs.
     */
    private val deleteDownloadsAuto = DeleteDownloadsSection(
        title =
        resourcesRepository.getString(R.string.profile_preferences_library_delete_downloads_title),
        description =
        resourcesRepository.getString(R.string.profile_preferences_library_delete_downloads_description),
        deleteDownloadsAutoListener = {
            val mode = if (it == R.id.delete_download_month)
                AutoDeleteMode.MONTH
            else if (it == R.id.delete_download_week)
                AutoDeleteMode.WEEK
            else
                AutoDeleteMode.NEVER

            interactor.saveAutoDeleteMode(mode)
        },
        menu = R.menu.menu_delete_downloads,
        selectedOptionId = loadAutoDeleteModesPreferences()
    )

    /**
     * Inverse of the listener's mapping. MONTH and WEEK select their own items, and any other
     * stored mode selects the never item.
     */
    private fun loadAutoDeleteModesPreferences(): Int {
        return when (interactor.getAutoDeleteMode()) {
            AutoDeleteMode.MONTH -> R.id.delete_download_month
            AutoDeleteMode.WEEK -> R.id.delete_download_week
            else -> R.id.delete_download_never
        }
    }

    private fun getSourceScreen(): String = resourcesRepository
        .getString(com.calnovo.sdk.R.string.zsdk_an_value_sourcescreen_settings)

    private fun getSignInTitle() = resourcesRepository.getString(R.string.start_reading)

    /**
     * Order is fixed: title, sync, auto-download, delete. The auto-download slot is null, not
     * removed, when the configuration disables auto-download, so the list always has four entries.
     */
    override suspend fun getItems(): List<ProfileItem?> {
        return listOf(
            titleSection,
            syncLibrary,
            if (configurationRepository.isAutoDownloadEnabled()) autoDownloadIssues else null,
            deleteDownloadsAuto
        )
    }

    /**
     * Always returns the same library preferences id, so the parent's trackScreen always sends an
     * event.
     */
    override fun getScreenId() = screenId
}
