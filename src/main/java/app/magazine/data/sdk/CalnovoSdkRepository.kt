/*
 * Puts the reader SDK singleton behind an injectable interface. Each method of the implementation
 * forwards to the matching reader, download engine or bookmarks call with the same arguments and
 * returns its result unchanged.
 */
package app.magazine.data.sdk

import com.calnovo.sdk.Bookmark
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.DownloadEngine
import com.calnovo.sdk.DownloadState
import javax.inject.Inject

/** The app's way to the reader SDK: reading, downloads and bookmarks. */
interface CalnovoSdkRepository {
    fun openReader(issueId: Int)
    /** Throws ForbiddenDownloadException when the article would need a download the user forbade. */
    fun openArticle(issueId: Int, articleId: Int)
    /**
     * LibrarySyncService calls this for issues that are new to the library when automatic
     * downloads are on.
     */
    fun downloadIssue(issueId: Int)
    fun cancelDownload(issueId: Int)
    fun deleteIssue(issueId: Int)
    fun getDownloadState(issueId: Int): DownloadState
    fun getBookmarks(): List<Bookmark>
    fun deleteBookmark(issueId: Int, articleId: Int)
    /**
     * Removal passes the listener straight to the engine, so callers must keep the same instance
     * they added.
     */
    fun addDownloadListener(listener: DownloadEngine.Listener)
    fun removeDownloadListener(listener: DownloadEngine.Listener)
}

class CalnovoSdkRepositoryImpl @Inject constructor() : CalnovoSdkRepository {
    /**
     * A getter, so CalnovoPro.sdk() is looked up on every call and not captured when the
     * repository is built.
     */
    private val sdk get() = CalnovoPro.sdk()

    override fun openReader(issueId: Int) = sdk.reader.openIssue(issueId)
    override fun openArticle(issueId: Int, articleId: Int) = sdk.reader.openArticle(issueId, articleId)
    override fun downloadIssue(issueId: Int) = sdk.engine.download(issueId)
    override fun cancelDownload(issueId: Int) = sdk.engine.cancelDownload(issueId)
    override fun deleteIssue(issueId: Int) = sdk.engine.deleteIssue(issueId)
    override fun getDownloadState(issueId: Int) = sdk.engine.getDownloadState(issueId)
    override fun getBookmarks() = sdk.bookmarks.getBookmarks()
    override fun deleteBookmark(issueId: Int, articleId: Int) = sdk.bookmarks.remove(issueId, articleId)
    override fun addDownloadListener(listener: DownloadEngine.Listener) = sdk.engine.addListener(listener)
    override fun removeDownloadListener(listener: DownloadEngine.Listener) = sdk.engine.removeListener(listener)
}
