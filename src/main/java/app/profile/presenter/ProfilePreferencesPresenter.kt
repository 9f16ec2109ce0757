/*
 * Builds the list of preference entries on the profile screen. Each entry is an ActionItem whose
 * action records an analytics click and then opens a sub-screen through the base presenter's
 * navigateToScreen. Every sub-screen gets the same preferences heading as its title. The items are
 * lazy properties, so their titles are read from resources when getItems first touches them. The
 * same instances are then reused on later calls. getItems decides the order and whether the
 * notifications entry is shown.
 */
package app.profile.presenter

import app.magazine.interactor.PreferencesInteractor
import app.magazine.interactor.SettingsInteractor
import app.navigation.AppNavigator
import app.profile.view.ActionItem
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.navigation.AccountScreenTarget
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

class ProfilePreferencesPresenter(
    view: NavigationListView,
    configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    settingsInteractor: SettingsInteractor,
    private val preferencesInteractor: PreferencesInteractor,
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
     * String resource id returned to the base presenter as this screen's identifier.
     */
    override fun getScreenId(): Int? = R.string.an_preferences

    /**
     * Built once, on the first getItems call, and then reused. Repeated list builds therefore
     * share the same ActionItem instance and the same action lambda.
     */
    private val libraryStorageItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_preferences_library),
            action = {
                trackClick(R.string.an_click_library_preferences)
                navigateToScreen(
                        title = resourcesRepository.getString(R.string.profile_preferences),
                        screen = AccountScreenTarget.LIBRARY_STORAGE)
            }

        )
    }

    private val downloadOptionsItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_preferences_download),
            action = {
                trackClick(R.string.an_click_download_preferences)
                navigateToScreen(
                        title = resourcesRepository.getString(R.string.profile_preferences),
                        screen = AccountScreenTarget.DOWNLOAD_OPTIONS
                )
            }
        )
    }

    private val readerItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_preferences_reader),
            action = {
                trackClick(R.string.an_click_reader_preferences)
                navigateToScreen(
                        title = resourcesRepository.getString(R.string.profile_preferences),
                        screen = AccountScreenTarget.READER
                )
            }
        )
    }

    /**
     * The sign-in check runs inside the action, when the user taps, not when the list is built. A
     * user who signs in after the list appears reaches the notifications screen without the list
     * being rebuilt.
     */
    private val notificationsItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_preferences_notifications),
            action = {
                if (preferencesInteractor.isUserLogged()) {
                    trackClick(R.string.an_click_notification_preferences)
                    navigateToScreen(
                            title = resourcesRepository.getString(R.string.profile_preferences),
                            screen = AccountScreenTarget.NOTIFICATIONS
                    )
                } else {
                    // Signed-out users are sent to sign-in instead, and no analytics click is
                    // recorded on this branch. Whoever handles the sign-in result must match
                    // request code 1009.
                    appNavigator.navigateToSignInForResult(
                            originScreen =
                                    resourcesRepository.getString(R.string.start_reading),
                            paymentInfoSource =
                                    resourcesRepository.getString(R.string.an_value_payment_info_source_screen_settings),
                            requestCode = 1009
                    )
                }
            }
        )
    }

    /**
     * Order is fixed: library, download, reader, then notifications. listOfNotNull drops the null
     * that stands for a hidden notifications entry. For example, with both email-notification
     * flags false the list has three items; with either flag true it has four.
     */
    override suspend fun getItems(): List<ProfileItem> {
        return listOfNotNull(
            libraryStorageItem,
            downloadOptionsItem,
            readerItem,
            if (preferencesInteractor.hasDeliveryEmailNotification
                        || preferencesInteractor.hasMarketingEmailNotification) notificationsItem else null)
    }
}
