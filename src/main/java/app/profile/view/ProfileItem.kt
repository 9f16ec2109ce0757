package app.profile.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes

sealed class ProfileItem

/** The action gets the context of the screen that shows the row. */
class ActionItem(
    val title: String,
    val subtitle: String? = null,
    val icon: ProfileIcon? = null,
    val action: ((Context) -> Unit)? = null
) : ProfileItem()

class TitleSection(val title: String) : ProfileItem()

class SyncLibrarySection(
    val title: String,
    val description: String,
    val clickListener: () -> Unit
) : ProfileItem()

class AutoDownloadSection(
    val title: String,
    val description: String,
    val autoDownloadListener: (Boolean) -> Unit,
    var isChecked: Boolean
) : ProfileItem()

/**
 * A choice row: the options are the items of [menu] (the listener gets the item id) or [options]
 * (the listener gets the option value). selectedOptionId follows the user's choice.
 */
class DeleteDownloadsSection(
    val title: String,
    val description: String,
    val deleteDownloadsAutoListener: (Int) -> Unit,
    @MenuRes val menu: Int? = null,
    val options: List<ReadingModeOption> = emptyList(),
    var selectedOptionId: Int
) : ProfileItem()

data class ReadingModeOption(val name: String, val value: Int)

sealed class ProfileIcon {
    data class DrawableIcon(@DrawableRes val drawableRes: Int) : ProfileIcon()
    data class NewsstandIcon(@DrawableRes val regionIcon: Int) : ProfileIcon()
}
