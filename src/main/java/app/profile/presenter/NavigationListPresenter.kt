/*
 * Base presenter for profile screens that display a list of ProfileItem entries. On view creation
 * it reports the screen to analytics, then loads the subclass's items on the given dispatchers and
 * passes them to view.setup. A refresh reloads the items without tracking again. Subclasses supply
 * the items, the screen id and optional helpers for email and social-account checks.
 */
package app.profile.presenter

import android.util.SparseArray
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import core.presenter.BasePresenter
import app.profile.view.NavigationListContract
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.profile.view.navigation.AccountScreenTarget
import app.navigation.AppNavigator
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import app.magazine.interactor.SettingsInteractor

abstract class NavigationListPresenter(
    protected val view: NavigationListView,
    private val appNavigator: AppNavigator,
    private val configurationRepository: ConfigurationRepository,
    private val settingsInteractor: SettingsInteractor,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter(), NavigationListContract {

    /**
     * A null id makes trackScreen send nothing.
     */
    abstract fun getScreenId(): Int?
    abstract suspend fun getItems(): List<ProfileItem?>

    override fun trackClick(analyticsId: Int, params: SparseArray<String>?) {
        calnovoAnalyticsRepository.trackClick(analyticsId, params)
    }

    open fun navigateToScreen(title: String, screen: AccountScreenTarget) {
        appNavigator.navigateToScreen(title, screen.name)
    }

    /**
     * The screen is tracked before the item load is started, once per view creation.
     */
    override fun onViewCreated() {
        trackScreen()
        setupItems()
    }

    override fun onRefresh() {
        setupItems()
    }

    private fun setupItems() {
        // Items load through runTask on the given dispatchers, and the view is set up only from
        // onSucceed.
        runTask(
            { getItems() },
            onSucceed = { view.setup(it) },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /**
     * A null email becomes an empty string.
     */
    protected suspend fun getEmail() = settingsInteractor.getUserInformation().email.orEmpty()

    /**
     * True when social login is enabled, when Google is the only in-app purchase store, or when
     * the configuration has Gigya.
     */
    protected fun hasSocialAccount() = configurationRepository.isSocialLoginEnabled() ||
            isOnlyGoogleIapSupported() ||
            configurationRepository.hasGigya()

    /**
     * Requires Google IAP support with neither Amazon nor other IAP support.
     */
    private fun isOnlyGoogleIapSupported() =
        configurationRepository.isGoogleIapSupported() &&
                !configurationRepository.isAmazonIapSupported() &&
                !configurationRepository.isOtherIapSupported()

    /**
     * Sends the subclass's screen id under the an_more string resource.
     */
    open fun trackScreen() {
        getScreenId()?.let {
            calnovoAnalyticsRepository.trackScreen(R.string.an_more, it)
        }
    }
}
