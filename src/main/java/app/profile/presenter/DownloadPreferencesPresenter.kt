/*
 * Supplies the download preferences screen with a heading and a toggle for downloading over mobile
 * data. Both items are created eagerly while the presenter is constructed, so getItems returns the
 * same two instances on every call.
 */
package app.profile.presenter

import app.magazine.interactor.PreferencesInteractor
import app.magazine.interactor.SettingsInteractor
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import app.profile.view.AutoDownloadSection
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.TitleSection
import app.navigation.AppNavigator
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

class DownloadPreferencesPresenter(
    view: NavigationListView,
    resourcesRepository: ResourcesRepository,
    configurationRepository: ConfigurationRepository,
    settingsInteractor: SettingsInteractor,
    calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    appNavigator: AppNavigator,
    private val preferencesInteractor: PreferencesInteractor,
    coroutineDispatchers: CoroutineDispatchers
) : NavigationListPresenter(
    view,
    appNavigator,
    configurationRepository,
    settingsInteractor,
    calnovoAnalyticsRepository,
    coroutineDispatchers
) {
    override fun getScreenId(): Int? = R.string.an_screen_download_preferences

    /**
     * Property initializers run in declaration order during construction. resourcesRepository is a
     * plain constructor parameter, so it can be used here but not from methods.
     */
    private val titleSection = TitleSection(resourcesRepository.getString(R.string.profile_preferences_download))

    /**
     * This toggle reads and writes the download-using-cellular preference.
     * isChecked is read once, when the presenter is built, and each toggle saves immediately.
     */
    private val downloadUsingCellular = AutoDownloadSection(
        title = resourcesRepository.getString(R.string.profile_preferences_download_mobile_data_title),
        description = resourcesRepository.getString(R.string.profile_preferences_download_mobile_data_description),
        autoDownloadListener = { preferencesInteractor.saveDownloadUsingCellular(it) },
        isChecked = preferencesInteractor.getDownloadUsingCellular()
    )

    /**
     * Both properties are non-null, so listOfNotNull drops nothing. The result is always the
     * heading followed by the toggle.
     */
    override suspend fun getItems(): List<ProfileItem> = listOfNotNull(titleSection, downloadUsingCellular)
}
