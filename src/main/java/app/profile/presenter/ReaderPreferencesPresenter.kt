/*
 * Builds the reader preferences screen: a title, a thumbnail-navigation toggle and a default
 * reading-mode chooser. Both controls write straight to PreferencesInteractor through their
 * listeners. Their starting states are read once, when the presenter is constructed. The
 * reading-mode choices come from the interactor's list of mode strings. Only the strings matching
 * the companion constants become options. The chosen option's Int id is converted back to a
 * ReadMode before saving.
 */
package app.profile.presenter

import app.magazine.interactor.PreferencesInteractor
import app.magazine.interactor.SettingsInteractor
import app.navigation.AppNavigator
import app.profile.view.AutoDownloadSection
import app.profile.view.DeleteDownloadsSection
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.ReadingModeOption
import app.profile.view.TitleSection
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.sdk.presentation.reader.view.custom.ReadMode
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

class ReaderPreferencesPresenter(
    view: NavigationListView,
    private val resourcesRepository: ResourcesRepository,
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

    override fun getScreenId(): Int? = R.string.an_screen_reader_preferences

    /**
     * Built eagerly at construction, so the title string is resolved once per presenter.
     */
    private val titleSection = TitleSection(
        resourcesRepository.getString(R.string.profile_preferences_reader)
    )

    /**
     * isChecked is read once, when the presenter is constructed. A value saved elsewhere
     * afterwards is not reflected until a new presenter is created.
     */
    private val thumbNav = AutoDownloadSection(
        title = resourcesRepository.getString(R.string.profile_preferences_reader_thumbnail_title),
        description = resourcesRepository.getString(R.string.profile_preferences_peader_thumbnail_description),
        autoDownloadListener = { enabled ->
            preferencesInteractor.saveEnableThumbnailNavigation(enabled)
        },
        isChecked = preferencesInteractor.enableThumbnailNavigation
    )

    /**
     * Although declared lazy, this runs during construction. The eager defaultReadingMode property
     * below reads it while initialising.
     */
    private val defaultReadingModeOptions by lazy {
        // Output order follows readingModes, and duplicate strings give duplicate options. For
        // example, ["html", "epub", "pdf"] yields two options: the text option, then the PDF
        // option. "epub" is dropped by returning null.
        preferencesInteractor.readingModes.mapNotNull {
            when (it) {
                TEXT -> {
                    ReadingModeOption(
                        resourcesRepository.getString(R.string.text_reading_mode),
                        ReadMode.TEXT.value
                    )
                }
                PDF -> {
                    ReadingModeOption(
                        resourcesRepository.getString(R.string.pdf_reading_mode),
                        ReadMode.PDF.value
                    )
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * selectedOptionId is read once at construction. Because of mapOptionToReadMode, only PDF or
     * TEXT is ever saved.
     */
    private val defaultReadingMode = DeleteDownloadsSection(
        title = resourcesRepository.getString(R.string.profile_preferences_reader_reading_mode_title),
        description = resourcesRepository.getString(R.string.profile_preferences_reader_reading_mode_description),
        deleteDownloadsAutoListener = {
            preferencesInteractor.saveDefaultReadingMode(it.mapOptionToReadMode())
        },
        options = defaultReadingModeOptions,
        selectedOptionId = preferencesInteractor.defaultReadingMode
    )

    /**
     * Maps an option id back to a ReadMode. Any id equal to neither ReadMode.PDF.value nor
     * ReadMode.TEXT.value falls back to PDF.
     */
    private fun Int.mapOptionToReadMode() = when (this) {
        ReadMode.PDF.value -> ReadMode.PDF
        ReadMode.TEXT.value -> ReadMode.TEXT
        else -> ReadMode.PDF
    }

    /**
     * All three sections are non-null, so every call returns the same three items in this order.
     */
    override suspend fun getItems(): List<ProfileItem> {
        return listOfNotNull(
            titleSection,
            thumbNav,
            defaultReadingMode
        )
    }

    /**
     * Strings compared against preferencesInteractor.readingModes. The TEXT constant matches the
     * value "html", not "text".
     */
    companion object {
        private const val PDF = "pdf"
        private const val TEXT = "html"
    }
}
