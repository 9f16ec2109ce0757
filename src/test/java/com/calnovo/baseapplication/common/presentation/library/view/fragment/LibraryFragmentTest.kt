/*
 * Runs the library fragment inside HomeActivity, opened on the read tab. The signed-in user's
 * library holds two issues and one bookmarked article. Each test switches library tabs through the
 * TabLayout and waits until the adapter titles and the laid-out rows both match, then drives the
 * bulk action mode started by a long press. The getters query the fragment, list, adapter and
 * action-mode menu again on every use, so each read reflects the state after tab switches and bulk
 * actions.
 */
package com.calnovo.baseapplication.common.presentation.library.view.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.common.presentation.application.BaseApplication
import app.library.data.LibraryIssue
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.baseapplication.common.presentation.library.view.adapter.LibraryAdapter
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryTab
import com.calnovo.sdk.CalnovoPro
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.signIn
import testutil.waitUntil
import com.calnovo.sdk.R as SdkR

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private lateinit var activity: HomeActivity
    private val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.home_container) as LibraryFragment
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private val titles get() = (list.adapter as LibraryAdapter).items.map { it.title }
    private val menu get() = fragment.actionMode!!.menu

    @Before
    fun openReadTab() {
        signIn(app, "reader@example.com")
        // The data is seeded before the activity is built, so the read tab's first load already
        // sees both issues.
        app.applicationComponent.libraryRepository().saveIssues(
            listOf(LibraryIssue(1001, 101, "Spring 2024", "Garden Life"), LibraryIssue(1003, 102, "June 2024", "Tech Monthly"))
        )
        // Bookmark 5001, Roses, on issue 1001, is the only entry the bookmarks tab lists.
        CalnovoPro.sdk().reader.bookmarkArticle(1001, 5001, "Roses")
        activity = Robolectric.buildActivity(
            HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra(HomeActivity.TAB_MENU_ID_EXTRA, R.id.menu_read)
        ).setup().get()
    }

    private fun showTab(tab: LibraryTab, vararg expected: String) {
        // Tabs are picked by enum ordinal, so the LibraryTab order must match the tab order in the
        // layout.
        activity.findViewById<TabLayout>(R.id.library_tabs).getTabAt(tab.ordinal)!!.select()
        // Both conditions are needed because the adapter can hold new items before that many rows
        // are laid out, and row() reads laid-out children.
        waitUntil { titles == expected.toList() && list.childCount == expected.size }
    }

    private fun row(position: Int) = list.getChildAt(position)

    /** Long-presses the first row (starting the bulk mode) and runs the action. */
    private fun bulk(action: Int) {
        row(0).performLongClick()
        menu.performIdentifierAction(action, 0)
        // Each bulk action ends the action mode. Waiting for null keeps the next tab switch from
        // starting while the mode is still closing.
        waitUntil { fragment.actionMode == null }
    }

    private fun visibleActions() = listOf(R.id.action_download, R.id.action_archive, R.id.action_unarchive, SdkR.id.action_delete)
        .filter { menu.findItem(it).isVisible }

    private fun enabledActions() = visibleActions().filter { menu.findItem(it).isEnabled }

    @Test
    fun listsTheLibraryPerTabAndAnEmptyTabShowsTheEmptyView() {
        val empty = activity.findViewById<View>(R.id.viewstub_empty_library)
        showTab(LibraryTab.ISSUES, "Spring 2024", "June 2024")
        assertEquals(View.GONE, empty.visibility)
        showTab(LibraryTab.BOOKMARKS, "Roses")
        showTab(LibraryTab.DOWNLOADED)
        // Nothing has been downloaded yet, so the downloaded tab is empty and the empty view
        // appears.
        assertEquals(View.VISIBLE, empty.visibility)
        // Archiving 1003 directly in the repository moves it from the issues tab to the archived
        // tab.
        app.applicationComponent.libraryRepository().setArchived(listOf(1003), true)
        showTab(LibraryTab.ARCHIVED, "June 2024")
        showTab(LibraryTab.ISSUES, "Spring 2024")
    }

    @Test
    fun longPressStartsTheTabsBulkModeEnabledBySelection() {
        showTab(LibraryTab.ISSUES, "Spring 2024", "June 2024")
        row(0).performLongClick()
        assertEquals(listOf(R.id.action_download, R.id.action_archive, SdkR.id.action_delete), visibleActions())
        // Not downloaded, not archived: delete has nothing to delete.
        assertEquals(listOf(R.id.action_download, R.id.action_archive), enabledActions())
        row(0).performClick()
        // A plain click on the selected row deselects it, leaving no action enabled.
        assertEquals(emptyList<Int>(), enabledActions())
        fragment.actionMode!!.finish()

        showTab(LibraryTab.BOOKMARKS, "Roses")
        row(0).performLongClick()
        // On the bookmarks tab only delete is shown, and for a bookmark it is enabled.
        assertEquals(listOf(SdkR.id.action_delete), enabledActions())
    }

    @Test
    fun bulkActionsChangeTheLibraryAndEndTheMode() {
        showTab(LibraryTab.ISSUES, "Spring 2024", "June 2024")
        bulk(R.id.action_download)
        // Downloading the first row puts it on the downloaded tab.
        showTab(LibraryTab.DOWNLOADED, "Spring 2024")
        bulk(R.id.action_archive)
        showTab(LibraryTab.ISSUES, "June 2024")
        // Archiving from the downloaded tab removes the issue from the issues tab and lists it
        // under archived.
        showTab(LibraryTab.ARCHIVED, "Spring 2024")
        bulk(R.id.action_unarchive)
        showTab(LibraryTab.ARCHIVED)
        // Unarchiving empties the archived tab while the issue stays downloaded.
        showTab(LibraryTab.DOWNLOADED, "Spring 2024")
        bulk(SdkR.id.action_delete)
        showTab(LibraryTab.DOWNLOADED)
        // Delete on the downloaded tab also removes the download from the SDK engine, not only
        // from the list.
        assertEquals(emptyList<Int>(), CalnovoPro.sdk().engine.getDownloadedIssues())
        showTab(LibraryTab.BOOKMARKS, "Roses")
        bulk(SdkR.id.action_delete)
        showTab(LibraryTab.BOOKMARKS)
    }
}
