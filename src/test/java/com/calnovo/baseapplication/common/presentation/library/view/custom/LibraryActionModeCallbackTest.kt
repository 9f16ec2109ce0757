/*
 * Checks which bulk actions LibraryActionModeCallback shows and enables on each library tab. The
 * bulk menu resource is inflated into a bare MenuBuilder with no action mode around it. The
 * listener does nothing, because only the menu state is inspected.
 */
package com.calnovo.baseapplication.common.presentation.library.view.custom

import android.view.MenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.calnovo.sdk.R as SdkR

@RunWith(RobolectricTestRunner::class)
class LibraryActionModeCallbackTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The four candidate actions, in the order results are compared. The delete id comes from the
     * SDK resources and the others from the app.
     */
    private val actions = listOf(R.id.action_download, R.id.action_archive, R.id.action_unarchive, SdkR.id.action_delete)
    private val listener = object : LibraryActionModeCallback.LibraryActionModeListener {
        override fun onBulkDownloadClicked() = Unit
        override fun onBulkArchivedClicked() = Unit
        override fun onBulkUnArchivedClicked() = Unit
        override fun onBulkDeleteClicked() = Unit
        override fun onDestroyActionMode() = Unit
    }

    /** The visible actions of the tab's menu, and which of them are enabled, with every flag set to [enabled]. */
    private fun menuOf(tab: LibraryTab, enabled: Boolean): Pair<List<Int>, List<Int>> {
        // MenuBuilder lets the menu be inflated and queried without an activity or action bar.
        val menu = MenuBuilder(context).also { MenuInflater(context).inflate(R.menu.menu_library_bulk, it) }
        LibraryActionModeCallback(context, tab, listener).apply {
            setDownloadMenuItemEnabled(enabled)
            setArchiveMenuItemEnabled(enabled)
            setUnarchiveMenuItemEnabled(enabled)
            setDeleteMenuItemEnabled(enabled)
            // All four flags are set before onSelectedItemsChanged, which then applies them and
            // the tab's rules to the menu.
            onSelectedItemsChanged(menu)
        }
        val visible = actions.filter { menu.findItem(it).isVisible }
        // Enabled actions are taken only from the visible ones, so a hidden item never counts as
        // enabled.
        return visible to visible.filter { menu.findItem(it).isEnabled }
    }

    @Test
    fun eachTabShowsItsActionsEnabledByTheFlags() {
        val expected = mapOf(
            LibraryTab.ISSUES to listOf(R.id.action_download, R.id.action_archive, SdkR.id.action_delete),
            LibraryTab.DOWNLOADED to listOf(R.id.action_archive, R.id.action_unarchive, SdkR.id.action_delete),
            LibraryTab.ARCHIVED to listOf(R.id.action_download, R.id.action_unarchive, SdkR.id.action_delete),
            LibraryTab.BOOKMARKS to listOf(SdkR.id.action_delete)
        )
        expected.forEach { (tab, visible) ->
            assertEquals(tab.name, visible to visible, menuOf(tab, enabled = true))
            // With every flag false the same actions stay visible but none is enabled, so
            // visibility depends on the tab alone.
            assertEquals(tab.name, visible to emptyList<Int>(), menuOf(tab, enabled = false))
        }
    }
}
