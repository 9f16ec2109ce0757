/*
 * Injects LibraryPresenter in onCreate, builds the tab bar and the list in onViewCreated, and
 * loads the current tab in onStart. It also listens for download changes from onStart until
 * onStop. Presenter answers come back through LibraryView: items refresh the adapter and the
 * action mode, while errors and finished bulk actions end the mode. The mode's callback is made
 * for the current tab; its bulk clicks pass the adapter's selection to the presenter, and ending
 * the mode clears it.
 */
package com.calnovo.baseapplication.common.presentation.library.view.fragment

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ui.common.presentation.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentLibraryItemsBinding
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.library.di.DaggerLibraryComponent
import com.calnovo.baseapplication.common.presentation.library.di.LibraryModule
import com.calnovo.baseapplication.common.presentation.library.presenter.LibraryPresenter
import com.calnovo.baseapplication.common.presentation.library.presenter.LibraryView
import com.calnovo.baseapplication.common.presentation.library.view.adapter.LibraryAdapter
import com.calnovo.baseapplication.common.presentation.library.view.custom.LibraryActionModeCallback
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryItem
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryTab
import com.calnovo.sdk.DownloadState
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

/**
 * HomeActivity's read tab: the library per LibraryTab under a tab bar. A long press starts the bulk-action mode of
 * the tab; then taps select and deselect items.
 */
class LibraryFragment : BaseBindingFragment<FragmentLibraryItemsBinding>(), LibraryView,
    LibraryActionModeCallback.LibraryActionModeListener {

    @Inject
    lateinit var presenter: LibraryPresenter

    private val adapter = LibraryAdapter(::onItemClicked, ::onItemLongClicked)
    /**
     * The tab shown now; it starts as ISSUES and every reload uses it.
     */
    private var tab = LibraryTab.ISSUES
    private var actionModeCallback: LibraryActionModeCallback? = null

    /**
     * Non-null exactly while the bulk-action mode runs; taps select items only then.
     */
    var actionMode: ActionMode? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerLibraryComponent.builder()
            .applicationComponent(applicationComponent())
            .libraryModule(LibraryModule(this))
            .build()
            .inject(this)
    }

    override fun attachBinding(
        list: MutableList<FragmentLibraryItemsBinding>,
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) {
        // Inflates the whole layout but binds only the list inside it, so the binding's root is
        // not the fragment's root.
        val root = layoutInflater.inflate(R.layout.library_fragment, container, attachToRoot)
        list.add(FragmentLibraryItemsBinding.bind(root.findViewById(R.id.library_items)))
    }

    /** The binding is the list under the tab bar; the fragment's view is the layout holding both. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).parent as View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.library_tabs)
        // Tabs are added in enum order, so a tab's position is its LibraryTab index, which
        // onTabSelected relies on. The listener is added afterwards, so the initial selection
        // loads nothing; onStart does the first load.
        LibraryTab.values().forEach { tabs.addTab(tabs.newTab().setText(it.title), it == tab) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) {
                tab = LibraryTab.values()[selected.position]
                // The running mode was made for the old tab, so it ends before the new tab loads.
                actionMode?.finish()
                presenter.loadItems(tab)
            }

            override fun onTabUnselected(unselected: TabLayout.Tab) {}

            override fun onTabReselected(reselected: TabLayout.Tab) {}
        })
        withBinding {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            swipeRefreshLayout.setOnRefreshListener { presenter.loadItems(tab) }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.startListening()
        // Reloads on every start, so changes made on other screens show on return.
        presenter.loadItems(tab)
    }

    override fun onStop() {
        presenter.stopListening()
        super.onStop()
    }

    override fun onDestroyView() {
        // The mode was started on the activity, so it is finished here or it would outlive this
        // view.
        actionMode?.finish()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.cancelTasks()
        super.onDestroy()
    }

    override fun getErrorView(): View = binding.viewstubErrorView.errorView

    override fun showItems(items: List<LibraryItem>) = withBinding {
        swipeRefreshLayout.isRefreshing = false
        hideErrorView()
        adapter.setItems(items)
        viewstubEmptyLibrary.emptyLibraryView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // After a reload the selection may have shrunk, so the enabled actions are worked out
        // again.
        updateActionMode()
    }

    override fun showError() {
        // The error replaces the list, so any selection mode ends first; the retry reloads the
        // current tab.
        actionMode?.finish()
        withBinding { swipeRefreshLayout.isRefreshing = false }
        showUnexpectedErrorView(View.OnClickListener { presenter.loadItems(tab) })
    }

    override fun onBulkActionDone() {
        // Ending the mode clears the selection before the reload shows the changed items.
        actionMode?.finish()
        presenter.loadItems(tab)
    }

    override fun onLibraryChanged() = presenter.loadItems(tab)

    private fun onItemClicked(item: LibraryItem) {
        // Outside the action mode a tap does nothing.
        if (actionMode == null) return
        adapter.toggleSelection(item)
        updateActionMode()
    }

    private fun onItemLongClicked(item: LibraryItem) {
        if (actionMode == null) {
            actionModeCallback = LibraryActionModeCallback(context, tab, this)
            // The first long press starts the mode and selects the item; later long presses toggle
            // items like taps.
            actionMode = requireActivity().startActionMode(actionModeCallback)
        }
        onItemClicked(item)
    }

    /** Each action is enabled while the selection holds an item it applies to. */
    private fun updateActionMode() {
        val mode = actionMode ?: return
        val callback = actionModeCallback ?: return
        val selected = adapter.selectedItems
        // Example: with one downloaded, archived issue selected, download is off, archive off,
        // unarchive on and delete on.
        callback.setDownloadMenuItemEnabled(
            selected.any { it.downloadState == DownloadState.NOT_DOWNLOADED || it.downloadState == DownloadState.PAUSED }
        )
        callback.setArchiveMenuItemEnabled(selected.any { !it.archived })
        callback.setUnarchiveMenuItemEnabled(selected.any { it.archived })
        callback.setDeleteMenuItemEnabled(
            selected.any { it.articleId != null || it.downloadState != DownloadState.NOT_DOWNLOADED }
        )
        callback.onSelectedItemsChanged(mode.menu)
    }

    override fun onBulkDownloadClicked() {
        // selectedItems builds a fresh list, so the presenter gets the selection as it was at the
        // click.
        presenter.download(adapter.selectedItems)
    }

    override fun onBulkArchivedClicked() {
        presenter.setArchived(adapter.selectedItems, true)
    }

    override fun onBulkUnArchivedClicked() {
        presenter.setArchived(adapter.selectedItems, false)
    }

    override fun onBulkDeleteClicked() {
        presenter.delete(adapter.selectedItems)
    }

    override fun onDestroyActionMode() {
        // Clearing both fields lets the next long press start a new mode; clearing the selection
        // unmarks every row.
        actionMode = null
        actionModeCallback = null
        adapter.clearSelection()
    }
}
