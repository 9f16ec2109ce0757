/*
 * Supplies the support screen's rows to NavigationListPresenter: getItems returns four ActionItems
 * built by lazy, and the external link entry may be null. The FAQ and contact rows first load
 * device metadata through runTask on the injected dispatchers. On success they open Zendesk, a web
 * page or an email composer through the navigators, or report a network error to the view. Titles
 * are read from ResourcesRepository the first time each item is accessed.
 */
package app.profile.presenter

import app.magazine.interactor.SettingsInteractor
import app.navigation.AppNavigator
import data.repository.ConfigurationRepository
import core.coroutines.CoroutineDispatchers
import app.profile.view.ActionItem
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.navigation.AccountScreenTarget
import data.repository.resources.ResourcesRepository
import app.support.navigation.ZendeskNavigator
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.baseapplication.common.presentation.profile.model.mapping.DeviceMetadataMapper

class SupportPresenter(
    view: NavigationListView,
    private val configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    private val settingsInteractor: SettingsInteractor,
    private val zendeskNav: ZendeskNavigator,
    calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val deviceMetadataMapper: DeviceMetadataMapper,
    appNavigator: AppNavigator,
    coroutineDispatchers: CoroutineDispatchers
) : NavigationListPresenter(
    view = view,
    appNavigator = appNavigator,
    configurationRepository = configurationRepository,
    settingsInteractor = settingsInteractor,
    calnovoAnalyticsRepository = calnovoAnalyticsRepository,
    coroutineDispatchers = coroutineDispatchers
) {
    /**
     * String resource id used to identify this screen, returned unchanged by getScreenId.
     */
    private val screenId = R.string.an_screen_support

    private val howToNavigateItem by lazy {
        // The same string serves as the row title and as the title handed to navigateToScreen for
        // the account target.
        ActionItem(title = resourcesRepository.getString(R.string.profile_support_howtonavigate), action = {
            navigateToScreen(
                title = resourcesRepository.getString(R.string.profile_support_howtonavigate),
                screen = AccountScreenTarget.HOW_TO_NAVIGATE
            )
        })
    }
    private val faqsItem by lazy {
        // Metadata is loaded before connectivity is checked, so an offline tap still runs the task
        // and then shows the network error instead of opening Zendesk.
        ActionItem(title = resourcesRepository.getString(R.string.profile_support_faq), action = {
            runTask(
                block = { settingsInteractor.getDeviceMetadata() },
                onSucceed = { deviceMetadata ->
                    if (settingsInteractor.isConnectedToInternet()) {
                        // Resource ids are passed rather than resolved strings, and the fetched
                        // device metadata travels along with them.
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
        })
    }
    private val externalLinkItem by lazy {
        // Because of lazy, the configuration flag is read once and the result is kept, including
        // null, so later configuration changes do not add or remove this row.
        when (configurationRepository.isExternalLinkEnabled()) {
            true -> ActionItem(title = resourcesRepository.getString(R.string.external_url_title), action = {
                appNavigator.navigateToExternalUrl(
                    screenTitleId = R.string.external_url_title,
                    urlId = R.string.external_url
                )
            })
            false -> null
        }
    }
    private val contactUsItem by lazy {
        // The route is picked in priority order. The Zendesk contact form is used when the boolean
        // resource is true, otherwise the web page when hasContactUsUrl is true, otherwise email.
        // For example, with the resource false and no URL, the email route is taken.
        ActionItem(title = resourcesRepository.getString(R.string.profile_support_contactus), action = {
            runTask(
                block = { settingsInteractor.getDeviceMetadata() },
                onSucceed = { deviceMetadata ->
                    when {
                        resourcesRepository.getBoolean(R.bool.zendesk_show_contact_us) -> {
                            // Only the Zendesk route checks connectivity; the URL and email routes
                            // proceed offline.
                            if (settingsInteractor.isConnectedToInternet()) {
                                zendeskNav.navigateToContactUs(
                                    accountUrlResId = R.string.zendesk_url,
                                    appNameResId = R.string.application_name,
                                    appIdResId = R.string.zendesk_application_id,
                                    oauthClientIdResId = R.string.zendesk_oauth_client_id,
                                    deviceMetadata = deviceMetadata
                                )
                            } else {
                                view.onNetworkError()
                            }
                        }
                        settingsInteractor.hasContactUsUrl() -> {
                            // A click is tracked only on the URL route; the Zendesk and email
                            // routes record nothing here.
                            trackClick(R.string.an_click_contact_us)
                            // Device metadata is turned into query parameters for the contact URL,
                            // whereas the email route maps it into email content instead.
                            appNavigator.navigateToContactUsUrl(
                                screenTitleId = R.string.contact_us_item,
                                urlId = R.string.contact_us_url,
                                urlParams = deviceMetadataMapper.mapDeviceMetadataToQueryParams(deviceMetadata)
                            )
                        }
                        else -> {
                            appNavigator.navigateToContactUsEmail(
                                emailId = R.string.contact_us_email,
                                dialogTitleId = R.string.send_email_dialog,
                                bodySubjectId = R.string.application_name,
                                errorMessageId = R.string.unexpected_error,
                                emailContent = deviceMetadataMapper.mapDeviceMetadataToEmailContent(deviceMetadata)
                            )
                        }
                    }
                },
                coroutineDispatchers = coroutineDispatchers
            )
        })
    }

    /**
     * Always returns the support screen id, never null, despite the nullable return type.
     */
    override fun getScreenId(): Int? = screenId

    /**
     * List order sets the row order. The first call forces the lazy items and resolves their
     * titles, and a disabled external link appears as null in the third slot.
     */
    override suspend fun getItems(): List<ProfileItem?> = listOf(
        howToNavigateItem,
        faqsItem,
        externalLinkItem,
        contactUsItem
    )
}
