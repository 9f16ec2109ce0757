/*
 * Builds the entries of the profile navigation list and the action each entry runs when tapped, on
 * top of the shared NavigationListPresenter, which also receives the view, navigator,
 * configuration, settings, analytics and dispatchers. getItems picks the entries from the login
 * state and configuration flags. Fixed entries are lazy properties, built once per presenter on
 * first use. The user-profile and store entries are rebuilt on every getItems call because their
 * text and icon come from suspend lookups. Most actions log a click through trackClick before
 * navigating through appNavigator or navigateToScreen.
 */
package app.profile.presenter

import android.util.SparseArray
import app.magazine.interactor.NewsstandsInteractor
import app.magazine.interactor.SettingsInteractor
import app.navigation.AppNavigator
import app.profile.view.ActionItem
import app.profile.view.NavigationListView
import app.profile.view.ProfileIcon
import app.profile.view.ProfileItem
import app.profile.view.navigation.AccountScreenTarget
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import domain.repository.RegionsRepository
import data.repository.resources.ResourcesRepository
import domain.repository.user.UserRepository

class ProfilePresenter(
    view: NavigationListView,
    private val resourcesRepository: ResourcesRepository,
    private val userRepository: UserRepository,
    private val newsstandsInteractor: NewsstandsInteractor,
    private val configurationRepository: ConfigurationRepository,
    settingsInteractor: SettingsInteractor,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val appNavigator: AppNavigator,
    private val regionsRepository: RegionsRepository,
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
     * Supplies no screen id to the base presenter; this screen's own view event is sent by
     * trackProfileScreenEvent.
     */
    override fun getScreenId(): Int? = null

    /**
     * Resource strings are read on first access only, so later getItems calls reuse the same item
     * instance.
     */
    private val signInItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_signin),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_account),
            action = {
                appNavigator.navigateToSignInForResult(
                    resourcesRepository.getString(R.string.start_reading),
                    resourcesRepository.getString(R.string.an_value_payment_info_source_screen_settings)
                )
            }
        )
    }

    /**
     * Shares the payment-information title with paymentProfileItem but has its own icon and a
     * click action that receives this presenter; getItems can list both when migration is enabled
     * and Google is not the only store.
     */
    private val giapMigrationInfoItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_paymentinformation),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_restore_purchases),
            action = GiapMigrationInfoClickAction(this)
        )
    }

    private val paymentProfileItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_paymentinformation),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_subscriptions),
            action = {
                appNavigator.navigateToPaymentSummary(
                    resourcesRepository.getString(R.string.an_value_payment_info_source_screen_settings)
                )
            }
        )
    }

    private val restorePurchasesItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_restore_purchases),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_restore_purchases),
            action = {
                trackClick(analyticsId = R.string.an_click_restore_purchases)
                if (userRepository.isUserLogged()) {
                    appNavigator.navigateToRestorePurchases()
                } else {
                    // Signed-out users get the same sign-in request as signInItem instead of the
                    // restore flow.
                    appNavigator.navigateToSignInForResult(
                        resourcesRepository.getString(R.string.start_reading),
                        resourcesRepository.getString(R.string.an_value_payment_info_source_screen_settings)
                    )
                }
            }
        )
    }

    private val favoritesItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_favorites),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_favorite),
            action = {
                SparseArray<String>().apply {
                    // The view's sourceScreen is read each time the action runs, not when the item
                    // is built, and is stored under the an_storefront resource id.
                    put(R.string.an_storefront, view.sourceScreen)
                    // Inside apply, this is the SparseArray, so the whole parameter map goes to
                    // trackClick.
                    trackClick(analyticsId = R.string.an_click_favorites_list, params = this)
                }
                appNavigator.navigateToFollowedList(
                    "followed_publications",
                    resourcesRepository.getString(R.string.profile_favorites),
                    "issue",
                    0,
                    userRepository.getUserId(),
                    true
                )
            }
        )
    }

    /**
     * Preferences, support and about all follow one pattern: track a click, then open the account
     * screen for a target with the item's own title.
     */
    private val preferencesItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_preferences),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_settings),
            action = {
                trackClick(analyticsId = R.string.an_click_preferences)
                navigateToScreen(
                    resourcesRepository.getString(R.string.profile_preferences),
                    AccountScreenTarget.PREFERENCES
                )
            }
        )
    }

    private val supportItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_support),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_help),
            action = {
                trackClick(analyticsId = R.string.an_click_support)
                navigateToScreen(
                    resourcesRepository.getString(R.string.profile_support),
                    AccountScreenTarget.SUPPORT
                )
            }
        )
    }

    private val aboutItem: ProfileItem by lazy {
        ActionItem(
            title = resourcesRepository.getString(R.string.profile_about),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_info),
            action = {
                trackClick(analyticsId = R.string.an_click_about)
                navigateToScreen(
                    resourcesRepository.getString(R.string.profile_about),
                    AccountScreenTarget.ABOUT
                )
            }
        )
    }

    /**
     * Get country and language code from given locale.
     * Locale must include country/region and language.
     * eg.: pt_BR will return BR as country and pt as language.
     *
     * @param locale Locale with country and language
     * @return pair with country and language codes
     */
    private fun getCountryAndLanguageCodeFromLocale(locale: String): Pair<String, String> {
        var countryCode = ""
        var languageCode = ""
        // A locale with no underscore, such as "en", leaves both codes empty.
        if (locale.contains("_")) {
            val splittedLocale = locale.split("_")
            // Only the first two parts are used; "zh_Hans_CN" gives country "Hans" and language
            // "zh".
            countryCode = splittedLocale[1]
            languageCode = splittedLocale[0]
        }

        // Country comes first in the pair, which is the order getNewsstandIcon passes to
        // getRegionIcon.
        return countryCode to languageCode
    }

    /**
     * True only when Google is the sole store enabled; getItems then hides paymentProfileItem.
     */
    private fun isOnlyGoogleIapSupported() =
        configurationRepository.isGoogleIapSupported()
            && !configurationRepository.isAmazonIapSupported()
            && !configurationRepository.isOtherIapSupported()

    /**
     * listOfNotNull drops the null branches while keeping the fixed order. A signed-out user with
     * the store disabled gets four items: sign-in, preferences, support, about. A signed-in user
     * with every flag on gets eight.
     */
    override suspend fun getItems(): List<ProfileItem> {
        val isUserLogged = userRepository.isUserLogged()
        return listOfNotNull(
            if (isUserLogged) {
                // Built anew on each call, because its title depends on the current account.
                userProfileItem()
            } else {
                signInItem
            },
            if (isUserLogged && configurationRepository.isGiapMigrationEnabled()) {
                giapMigrationInfoItem
            } else {
                null
            },
            if (isUserLogged && !isOnlyGoogleIapSupported()) {
                paymentProfileItem
            } else {
                null
            },
            if (isUserLogged && configurationRepository.isFavoritesEnabled()) {
                favoritesItem
            } else {
                null
            },
            preferencesItem,
            supportItem,
            aboutItem,
            getStoreItem()
        )
    }

    /**
     * Tapping it opens the ACCOUNT target with the account label, even when the item's own title
     * is an email.
     */
    private suspend fun userProfileItem(): ProfileItem =
        ActionItem(
            title = getUserProfileItemTitle(),
            icon = ProfileIcon.DrawableIcon(R.drawable.ic_account),
            action = {
                trackClick(analyticsId = R.string.an_click_user_profile)
                navigateToScreen(
                    resourcesRepository.getString(R.string.profile_account),
                    AccountScreenTarget.ACCOUNT
                )
            }
        )

    /**
     * Both codes come from the current newsstand's locale code; if that code has no underscore,
     * empty strings reach getRegionIcon.
     */
    private suspend fun getNewsstandIcon(): ProfileIcon {
        val newsstand = newsstandsInteractor.getCurrentNewsstand()
        val countryAndLanguage = getCountryAndLanguageCodeFromLocale(newsstand.localeCode)
        return ProfileIcon.NewsstandIcon(
            regionIcon = regionsRepository.getRegionIcon(countryAndLanguage.first, countryAndLanguage.second)
        )
    }

    private suspend fun getNewsstandName(): String =
        newsstandsInteractor.getCurrentNewsstand().name

    /**
     * The subtitle is evaluated before the icon, and each calls getCurrentNewsstand, so building
     * this item fetches the newsstand twice.
     */
    private suspend fun getStoreItem(): ProfileItem? =
        if (configurationRepository.isInternationalStoreEnabled()) {
            ActionItem(
                title = resourcesRepository.getString(R.string.profile_store),
                subtitle = getNewsstandName(),
                icon = getNewsstandIcon(),
                action = {
                    trackClick(analyticsId = R.string.an_click_international_stores)
                    appNavigator.navigateToInternationalStore()
                }
            )
        } else {
            null
        }

    /**
     * Users with a social account see the generic account label; all others see whatever getEmail
     * returns.
     */
    private suspend fun getUserProfileItemTitle() =
        if (hasSocialAccount()) {
            resourcesRepository.getString(R.string.profile_account)
        } else {
            getEmail()
        }

    /**
     * Records the profile screen under the an_more parent; nothing in this class calls it, so the
     * caller decides when it fires.
     */
    fun trackProfileScreenEvent() {
        calnovoAnalyticsRepository.trackScreen(
            parentScreenId = R.string.an_more,
            screenId = R.string.an_screen_profile
        )
    }

}
