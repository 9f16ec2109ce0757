/*
 * Turns the reader navigation options reported by ReaderCustomizationInteractor into profile rows,
 * each with a title, a subtitle and an icon but no action. getItems simply maps the interactor's
 * list, so the set and order of rows come entirely from that list. An empty list gives an empty
 * screen, and a repeated option gives a repeated row.
 */
package app.profile.presenter

import app.magazine.interactor.SettingsInteractor
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.sdk.domain.interactor.ReaderCustomizationInteractor
import com.calnovo.sdk.domain.interactor.ReaderCustomizationInteractor.HowToNavigateOption
import app.profile.view.ActionItem
import app.profile.view.ProfileIcon.DrawableIcon
import app.profile.view.NavigationListView
import app.profile.view.ProfileItem
import app.navigation.AppNavigator
import core.coroutines.CoroutineDispatchers
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository

class ReaderCustomizationPresenter(
    view: NavigationListView,
    private val resourcesRepository: ResourcesRepository,
    configurationRepository: ConfigurationRepository,
    settingsInteractor: SettingsInteractor,
    calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    appNavigator: AppNavigator,
    private val readerCustomizationInteractor: ReaderCustomizationInteractor,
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
     * Returns no screen id, unlike the account and download presenters, which return their
     * an_screen_ string resources.
     */
    override fun getScreenId(): Int? = null

    /**
     * The when is an expression with no else branch, so it compiles only while every
     * HowToNavigateOption value has a branch. A new option needs a row added here.
     */
    private fun getHowToNavigateItem(option: HowToNavigateOption): ProfileItem = when (option) {
        HowToNavigateOption.TAP_ON -> ActionItem(
            title = resourcesRepository.getString(R.string.tap_on_title),
            subtitle = resourcesRepository.getString(R.string.tap_on_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_tap_on_screen)
        )
        // This branch has the same shape as the others. The icon's drawable is passed by name, and
        // the subtitle uses the swipe_desc string.
        HowToNavigateOption.SWIPE -> ActionItem(
            title = resourcesRepository.getString(R.string.swipe_title),
            subtitle = resourcesRepository.getString(R.string.swipe_desc),
            icon = DrawableIcon(
                drawableRes = R.drawable.ic_how_to_nav_swipe_right_to_left
            )
        )
        HowToNavigateOption.PDF_MODE -> ActionItem(
            title = resourcesRepository.getString(R.string.pdf_mode_title),
            subtitle = resourcesRepository.getString(R.string.pdf_mode_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_pdf_mode)
        )
        HowToNavigateOption.TEXT_MODE -> ActionItem(
            title = resourcesRepository.getString(R.string.text_mode_title),
            subtitle = resourcesRepository.getString(R.string.text_mode_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_text_mode)
        )
        HowToNavigateOption.TEXT_TOOLS -> ActionItem(
            title = resourcesRepository.getString(R.string.text_tools_title),
            subtitle = resourcesRepository.getString(R.string.text_tools_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_text_tools)
        )
        HowToNavigateOption.BOOKMARK -> ActionItem(
            title = resourcesRepository.getString(R.string.bookmark_title),
            subtitle = resourcesRepository.getString(R.string.bookmark_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_bookmarks)
        )
        // This option reads the pages_overview strings rather than strings named after the option.
        HowToNavigateOption.CONTENT_OVERVIEW -> ActionItem(
            title = resourcesRepository.getString(R.string.pages_overview_title),
            subtitle = resourcesRepository.getString(R.string.pages_overview_description),
            icon = DrawableIcon(R.drawable.ic_how_to_nav_content_overview)
        )
    }

    /**
     * Maps in the interactor's order without filtering or caching, so the strings are resolved
     * again on each call. For [SWIPE, PDF_MODE] it returns the swipe row and then the PDF mode
     * row.
     */
    private fun getHowToNavigateOptions(): List<ProfileItem> =
        readerCustomizationInteractor.getHowToNavigateOptions()
            .map {
                getHowToNavigateItem(it)
            }

    /**
     * Does no suspending work itself; the suspend modifier only matches the overridden method.
     */
    override suspend fun getItems(): List<ProfileItem> {
        return getHowToNavigateOptions()
    }
}
