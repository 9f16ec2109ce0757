/*
 * Runs the contextual action bar for bulk actions on one library tab, which is fixed when the
 * callback is created. The menu is inflated once, then set up again each time the mode is prepared
 * and whenever the selection changes. Each setup shows or hides the download, archive, unarchive
 * and delete items for the tab, enables and tints them from flags stored through the public
 * setters, and stores the click handler each item runs. Those handlers forward to the listener,
 * and ending the mode notifies it too. Callers should update the flags before asking for a new
 * setup, because setup only reads them.
 */
package com.calnovo.baseapplication.common.presentation.library.view.custom

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryTab
import com.calnovo.sdk.R as SdkR
import shared.core.presentation.common.ui.extension.drawable.tintIcon

class LibraryActionModeCallback(
    private val context: Context?,
    private val libraryTab: LibraryTab,
    private val libraryActionModeListener: LibraryActionModeListener
) : ActionMode.Callback {

    /**
     * Each handler is null until the first setup runs, so a click before that does nothing,
     * although the click is still reported as handled.
     */
    private var downloadActionListener: (() -> Unit)? = null
    private var archiveActionListener: (() -> Unit)? = null
    private var deleteActionListener: (() -> Unit)? = null
    private var unArchiveActionListener: (() -> Unit)? = null

    /**
     * Keys are the companion constants, and a key that was never set reads as false, so every item
     * starts disabled and greyed until its setter is called.
     */
    private val enabledIconsMap: MutableMap<Int, Boolean> = mutableMapOf()

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_library_bulk, menu)
        return true
    }

    /**
     * Each prepare rebuilds the items from the current flags, yet the value returned to the
     * framework is always false.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false.also {
        setupActionMode(menu)
    }

    /**
     * Any of the four known ids returns true after running its stored handler, even when that
     * handler is the empty one stored for a hidden item; any other id returns false.
     */
    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem
    ) = when (item.itemId) {
        R.id.action_download -> {
            downloadActionListener?.invoke()
            true
        }
        R.id.action_archive -> {
            archiveActionListener?.invoke()
            true
        }
        SdkR.id.action_delete -> {
            deleteActionListener?.invoke()
            true
        }
        R.id.action_unarchive -> {
            unArchiveActionListener?.invoke()
            true
        }
        else -> false
    }

    /**
     * Only the listener is notified; the stored handlers and enabled flags stay as they were.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        libraryActionModeListener.onDestroyActionMode()
    }

    /**
     * Re-runs the tab setup on the given menu, so the items pick up flags changed since the last
     * prepare.
     */
    fun onSelectedItemsChanged(
        menu: Menu
    ) {
        setupActionMode(menu)
    }

    private fun setupActionMode(
        menu: Menu
    ) {
        // For any other tab, the items and handlers stay as they were inflated or last set.
        when (libraryTab) {
            LibraryTab.ISSUES -> setUpMagazineActionMode(menu)
            LibraryTab.BOOKMARKS -> setUpBookmarksActionMode(menu)
            LibraryTab.DOWNLOADED -> setUpDownloadedActionMode(menu)
            LibraryTab.ARCHIVED -> setUpArchivedActionMode(menu)
            else -> {
            }
        }
    }

    /**
     * On the issues tab, unarchive is hidden and given an empty handler, while the other three
     * items keep their inflated visibility.
     */
    private fun setUpMagazineActionMode(
        menu: Menu
    ) {
        menu.findItem(R.id.action_download).apply {
            setupMenuItem(this, R.drawable.ic_action_download, isDownloadMenuItemEnabled())
        }.also {
            downloadActionListener = { libraryActionModeListener.onBulkDownloadClicked() }
        }

        menu.findItem(R.id.action_archive).apply {
            setupMenuItem(this, R.drawable.ic_action_archive, isArchiveMenuItemEnabled())
        }.also { archiveActionListener = { libraryActionModeListener.onBulkArchivedClicked() } }

        menu.findItem(R.id.action_unarchive).apply {
            isVisible = false
        }.also { unArchiveActionListener = {} }

        menu.findItem(SdkR.id.action_delete).apply {
            setupMenuItem(this, SdkR.drawable.ic_action_delete, isDeleteMenuItemEnabled())
        }.also {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * On the archived tab, archive is hidden and unarchive, download and delete are active.
     */
    private fun setUpArchivedActionMode(
        menu: Menu
    ) {
        menu.findItem(R.id.action_download).apply {
            setupMenuItem(this, R.drawable.ic_action_download, isDownloadMenuItemEnabled())
        }.also {
            downloadActionListener = { libraryActionModeListener.onBulkDownloadClicked() }
        }

        menu.findItem(R.id.action_archive).apply {
            isVisible = false
        }.also { archiveActionListener = {} }

        menu.findItem(R.id.action_unarchive).apply {
            setupMenuItem(this, R.drawable.ic_action_unarchive, isUnarchiveMenuItemEnabled())
        }.also { unArchiveActionListener = { libraryActionModeListener.onBulkUnArchivedClicked() } }

        menu.findItem(SdkR.id.action_delete).apply {
            setupMenuItem(this, SdkR.drawable.ic_action_delete, isDeleteMenuItemEnabled())
        }.also {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * On the downloaded tab, only download is hidden, so archive and unarchive can both appear at
     * once.
     */
    private fun setUpDownloadedActionMode(
        menu: Menu
    ) {
        menu.findItem(R.id.action_download).apply {
            isVisible = false
        }.also { downloadActionListener = {} }

        menu.findItem(R.id.action_archive).apply {
            setupMenuItem(this, R.drawable.ic_action_archive, isArchiveMenuItemEnabled())
        }.also { archiveActionListener = { libraryActionModeListener.onBulkArchivedClicked() } }

        menu.findItem(R.id.action_unarchive).apply {
            setupMenuItem(this, R.drawable.ic_action_unarchive, isUnarchiveMenuItemEnabled())
        }.also { unArchiveActionListener = { libraryActionModeListener.onBulkUnArchivedClicked() } }

        menu.findItem(SdkR.id.action_delete).apply {
            setupMenuItem(this, SdkR.drawable.ic_action_delete, isDeleteMenuItemEnabled())
        }.also {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * On the bookmarks tab, delete is the only item left, and it is the one case where visibility
     * is set back to true explicitly.
     */
    private fun setUpBookmarksActionMode(
        menu: Menu
    ) {
        menu.findItem(R.id.action_download).apply {
            isVisible = false
        }.also { downloadActionListener = {} }

        menu.findItem(R.id.action_archive).apply {
            isVisible = false
        }.also { archiveActionListener = {} }

        menu.findItem(R.id.action_unarchive).apply {
            isVisible = false
        }.also { unArchiveActionListener = {} }

        menu.findItem(SdkR.id.action_delete).apply {
            isVisible = true
            setupMenuItem(this, SdkR.drawable.ic_action_delete, isDeleteMenuItemEnabled())
        }.also {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * For example, calling setDeleteMenuItemEnabled(false) before a setup leaves delete disabled
     * and tinted with tertiary_label, while true gives secondary_label.
     */
    private fun setupMenuItem(menuItem: MenuItem, iconResourceId: Int, enabled: Boolean) {
        val colorResourceId = when (enabled) {
            true -> SdkR.color.secondary_label
            else -> SdkR.color.tertiary_label
        }

        menuItem.apply {
            isEnabled = enabled
            // Without a context or a tinted drawable the current icon is kept
            context?.tintIcon(iconResourceId, colorResourceId)?.let { icon = it }
        }
    }

    /**
     * Each getter returns false for a flag that has not been set yet; the setters only store the
     * value, and it reaches the menu at the next prepare or onSelectedItemsChanged.
     */
    fun isDownloadMenuItemEnabled(): Boolean = enabledIconsMap[DOWNLOAD_MENU_ITEM_KEY] ?: false

    fun setDownloadMenuItemEnabled(value: Boolean) {
        enabledIconsMap[DOWNLOAD_MENU_ITEM_KEY] = value
    }

    fun isDeleteMenuItemEnabled(): Boolean = enabledIconsMap[DELETE_MENU_ITEM_KEY] ?: false

    fun setDeleteMenuItemEnabled(value: Boolean) {
        enabledIconsMap[DELETE_MENU_ITEM_KEY] = value
    }

    fun isArchiveMenuItemEnabled(): Boolean = enabledIconsMap[ARCHIVE_MENU_ITEM_KEY] ?: false

    fun setArchiveMenuItemEnabled(value: Boolean) {
        enabledIconsMap[ARCHIVE_MENU_ITEM_KEY] = value
    }

    fun isUnarchiveMenuItemEnabled(): Boolean = enabledIconsMap[UNARCHIVE_MENU_ITEM_KEY] ?: false

    fun setUnarchiveMenuItemEnabled(value: Boolean) {
        enabledIconsMap[UNARCHIVE_MENU_ITEM_KEY] = value
    }

    /**
     * Receives the bulk actions that the visible items trigger, plus the end of the action mode.
     */
    interface LibraryActionModeListener {
        fun onBulkDownloadClicked()
        fun onBulkArchivedClicked()
        fun onBulkUnArchivedClicked()
        fun onBulkDeleteClicked()
        fun onDestroyActionMode()
    }

    companion object {

        /**
         * These are the distinct keys into enabledIconsMap, one for each of the four menu items.
         */
        private const val DOWNLOAD_MENU_ITEM_KEY = 0
        private const val DELETE_MENU_ITEM_KEY = 1
        private const val ARCHIVE_MENU_ITEM_KEY = 2
        private const val UNARCHIVE_MENU_ITEM_KEY = 3
    }
}
