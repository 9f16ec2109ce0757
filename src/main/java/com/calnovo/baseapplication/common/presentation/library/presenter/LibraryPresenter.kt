/*
 * Loads library items for a tab and runs bulk actions on selected items. Each runs as a task
 * through runTask with the injected dispatchers and reports to LibraryView. While listening, every
 * download event makes the view reload.
 */
package com.calnovo.baseapplication.common.presentation.library.presenter

import app.library.data.LibraryRepository
import app.magazine.data.sdk.CalnovoSdkRepository
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryItem
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryTab
import com.calnovo.sdk.DownloadEngine
import com.calnovo.sdk.DownloadState
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import javax.inject.Inject

class LibraryPresenter @Inject constructor(
    private val view: LibraryView,
    private val libraryRepository: LibraryRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    /**
     * One listener instance, so removeDownloadListener removes the same one that was added; its
     * arguments are ignored.
     */
    private val downloadListener = DownloadEngine.Listener { _, _ -> view.onLibraryChanged() }

    fun startListening() = calnovoSdkRepository.addDownloadListener(downloadListener)

    fun stopListening() = calnovoSdkRepository.removeDownloadListener(downloadListener)

    fun loadItems(tab: LibraryTab) {
        runTask(
            block = { getItems(tab) },
            onSucceed = { view.showItems(it) },
            onError = { view.showError() },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /**
     * Downloads start one issue at a time in list order; the view hears once, after the whole
     * block.
     */
    fun download(items: List<LibraryItem>) = runBulkAction {
        items.forEach { calnovoSdkRepository.downloadIssue(it.issueId) }
    }

    fun setArchived(items: List<LibraryItem>, archived: Boolean) = runBulkAction {
        libraryRepository.setArchived(items.map { it.issueId }, archived)
    }

    /** A bookmark is removed; an issue is deleted from the device. */
    fun delete(items: List<LibraryItem>) = runBulkAction {
        items.forEach { item ->
            item.articleId?.let { calnovoSdkRepository.deleteBookmark(item.issueId, it) }
                ?: calnovoSdkRepository.deleteIssue(item.issueId)
        }
    }

    /**
     * Every bulk action ends the same way: success goes to onBulkActionDone and a failure to
     * showError.
     */
    private fun runBulkAction(action: () -> Unit) {
        runTask(
            block = { action() },
            onSucceed = { view.onBulkActionDone() },
            onError = { view.showError() },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /** Issues: those not archived; downloaded: those on the device; archived: those archived. */
    private fun getItems(tab: LibraryTab): List<LibraryItem> {
        // Issues are read for every tab; the bookmarks tab uses them only for subtitles.
        val issues = libraryRepository.getIssues()
        if (tab == LibraryTab.BOOKMARKS) {
            // A bookmark's subtitle is its issue's name, or empty when the issue is not in the
            // list. Bookmarks are never archived and carry their issue's download state.
            return calnovoSdkRepository.getBookmarks().map { bookmark ->
                LibraryItem(
                    bookmark.issueId, bookmark.title, issues.firstOrNull { it.id == bookmark.issueId }?.name.orEmpty(),
                    false, calnovoSdkRepository.getDownloadState(bookmark.issueId), bookmark.articleId
                )
            }
        }
        val archived = libraryRepository.getArchivedIds()
        // Example: issues 1, 2 and 3, archived ids {2}, and only 3 downloaded. DOWNLOADED gives 3,
        // ARCHIVED gives 2 and ISSUES gives 1 and 3.
        return issues.map {
            LibraryItem(it.id, it.name, it.publicationName, it.id in archived, calnovoSdkRepository.getDownloadState(it.id))
        }.filter {
            when (tab) {
                LibraryTab.DOWNLOADED -> it.downloadState == DownloadState.DOWNLOADED
                LibraryTab.ARCHIVED -> it.archived
                else -> !it.archived
            }
        }
    }
}
