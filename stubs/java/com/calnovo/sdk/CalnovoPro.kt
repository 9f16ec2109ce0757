// Stand-in for the reader SDK (com.calnovo.sdk): download engine, reader (no renderer: it logs to Logcat, tag
// "CalnovoReader", what it would show and records it) and bookmarks. Issue content comes from the web-service stand-in.
package com.calnovo.sdk

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.calnovo.api.webservice.CalnovoWebService
import com.calnovo.sdk.domain.model.external.ArticleInformation
import com.calnovo.sdk.domain.model.external.PreviewArticleInformation
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "CalnovoReader"

object CalnovoPro {
    @Volatile
    private var instance: CalnovoSdk? = null

    fun initialize(
        application: Application,
        apiConfiguration: CalnovoApiConfiguration,
        configuration: CalnovoConfiguration,
        firebaseNaturalLanguage: FirebaseNaturalLanguage?
    ) {
        instance = CalnovoSdk(application, apiConfiguration, configuration, firebaseNaturalLanguage)
        Log.i(TAG, "Initialised for newsstand ${apiConfiguration.newsstandId} on ${apiConfiguration.host}")
    }

    fun sdk(): CalnovoSdk = instance ?: throw IllegalStateException("CalnovoPro.initialize was not called")
}

class CalnovoSdk internal constructor(
    val application: Application,
    val apiConfiguration: CalnovoApiConfiguration,
    val configuration: CalnovoConfiguration,
    val firebaseNaturalLanguage: FirebaseNaturalLanguage?
) {
    internal val prefs = application.getSharedPreferences("calnovo_sdk", Context.MODE_PRIVATE)
    val preferences = CalnovoProPreferences(prefs)
    val engine = DownloadEngine(this)
    val reader = Reader(this)
    val bookmarks = Bookmarks(this)

    fun shareArticle(context: Context, information: ArticleInformation) {
        val listener = configuration.shareListener ?: return
        track("ShareArticle", information.issueId, information.publicationId, information.id)
        listener.onShareArticle(context, information, "${configuration.shareLink.orEmpty().trimEnd('/')}/${information.id}")
    }

    internal fun track(event: String, issueId: Int, publicationId: Int? = null, articleId: Int? = null) {
        val params = HashMap<String, String>()
        params["issue_id"] = issueId.toString()
        publicationId?.let { params["publication_id"] = it.toString() }
        articleId?.let { params["article_id"] = it.toString() }
        configuration.trackers.forEach { it.onReaderEvent(event, params) }
    }

    internal fun fetchStories(issueId: Int): JSONArray {
        val stories = JSONArray()
        CalnovoWebService(application).getIssueToc(apiConfiguration.newsstandId, issueId, Int.MAX_VALUE)
            .forEach { stories.put(JSONObject().put("id", it.id).put("title", it.title)) }
        return stories
    }

    internal fun network() =
        application.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.takeIf { it.isConnected }

    internal fun mobileDataForbidden() =
        network()?.type == ConnectivityManager.TYPE_MOBILE && !preferences.downloadUsingMobileData
}

enum class DownloadState { NOT_DOWNLOADED, DOWNLOADING, PAUSED, DOWNLOADED }

class ForbiddenDownloadException(val contentContainerType: Int, val contentSubtype: Int) :
    Exception("Download over mobile data is turned off") {
    companion object {
        const val CONTAINER_ISSUE = 1
        const val SUBTYPE_ISSUE = 1
        const val SUBTYPE_ARTICLE = 2
    }
}

class DownloadEngine internal constructor(private val sdk: CalnovoSdk) {
    fun interface Listener {
        fun onStateChanged(issueId: Int, state: DownloadState)
    }

    var downloadCompletedIntent: Intent? = null; private set
    var downloadErrorIntent: Intent? = null; private set
    var downloadProgressIntent: Intent? = null; private set
    var downloadPausedMobileDataIntent: Intent? = null; private set
    var downloadPausedNoInternetIntent: Intent? = null; private set

    private val running = ConcurrentHashMap<Int, DownloadState>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val main = Handler(Looper.getMainLooper())

    fun setDownloadCompletedPendingIntent(intent: Intent) { downloadCompletedIntent = intent }
    fun setDownloadErrorPendingIntent(intent: Intent) { downloadErrorIntent = intent }
    fun setDownloadProgressPendingIntent(intent: Intent) { downloadProgressIntent = intent }
    fun setDownloadPausedMobileDataPendingIntent(intent: Intent) { downloadPausedMobileDataIntent = intent }
    fun setDownloadPausedNoInternetPendingIntent(intent: Intent) { downloadPausedNoInternetIntent = intent }

    fun addListener(listener: Listener) { listeners.add(listener) }
    fun removeListener(listener: Listener) { listeners.remove(listener) }

    fun getDownloadedIssues(): List<Int> =
        sdk.prefs.getStringSet(KEY_DOWNLOADED, emptySet())!!.map { it.toInt() }.sorted()

    fun getDownloadState(issueId: Int): DownloadState =
        running[issueId] ?: if (issueId in getDownloadedIssues()) DownloadState.DOWNLOADED else DownloadState.NOT_DOWNLOADED

    fun download(issueId: Int) {
        val state = getDownloadState(issueId)
        if (state == DownloadState.DOWNLOADED || state == DownloadState.DOWNLOADING) return
        when {
            sdk.network() == null ->
                change(issueId, DownloadState.PAUSED, downloadPausedNoInternetIntent, "Download of issue $issueId paused: no internet")
            sdk.mobileDataForbidden() ->
                change(issueId, DownloadState.PAUSED, downloadPausedMobileDataIntent, "Download of issue $issueId paused: mobile data is off")
            else -> {
                change(issueId, DownloadState.DOWNLOADING, downloadProgressIntent, "Downloading issue $issueId")
                main.post { finish(issueId) }
            }
        }
    }

    private fun finish(issueId: Int) {
        if (running[issueId] != DownloadState.DOWNLOADING) return
        try {
            val stories = sdk.fetchStories(issueId)
            sdk.prefs.edit().putString(contentKey(issueId), stories.toString()).apply()
            saveDownloaded(issueId, true)
            change(issueId, DownloadState.DOWNLOADED, downloadCompletedIntent, "Issue $issueId downloaded")
        } catch (e: Exception) {
            change(issueId, DownloadState.NOT_DOWNLOADED, downloadErrorIntent, "Download of issue $issueId failed: ${e.message}")
        }
    }

    fun cancelDownload(issueId: Int) {
        if (running.containsKey(issueId)) change(issueId, DownloadState.NOT_DOWNLOADED, null, "Download of issue $issueId cancelled")
    }

    fun deleteIssue(issueId: Int) {
        running.remove(issueId)
        sdk.prefs.edit().remove(contentKey(issueId)).apply()
        saveDownloaded(issueId, false)
        change(issueId, DownloadState.NOT_DOWNLOADED, null, "Issue $issueId deleted from the device")
    }

    private fun saveDownloaded(issueId: Int, downloaded: Boolean) {
        val ids = getDownloadedIssues().toMutableSet()
        if (downloaded) ids.add(issueId) else ids.remove(issueId)
        sdk.prefs.edit().putStringSet(KEY_DOWNLOADED, ids.map { it.toString() }.toSet()).apply()
    }

    private fun change(issueId: Int, state: DownloadState, notificationIntent: Intent?, text: String) {
        if (state == DownloadState.DOWNLOADING || state == DownloadState.PAUSED) running[issueId] = state else running.remove(issueId)
        Log.i(TAG, text)
        notificationIntent?.let { notify(issueId, it, text) }
        main.post { listeners.forEach { it.onStateChanged(issueId, state) } }
    }

    private fun notify(issueId: Int, intent: Intent, text: String) {
        val context = sdk.application
        val manager = context.getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        val pendingIntent = PendingIntent.getActivity(
            context, issueId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        @Suppress("DEPRECATION")
        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(context, CHANNEL) else Notification.Builder(context)
        manager.notify(issueId, builder.setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(text).setContentIntent(pendingIntent).setAutoCancel(true).build())
    }

    internal companion object {
        fun contentKey(issueId: Int) = "content_$issueId"
        const val KEY_DOWNLOADED = "downloaded_issues"
        const val CHANNEL = "calnovo_downloads"
    }
}

class Reader internal constructor(private val sdk: CalnovoSdk) {
    var lastOpenedIssueId: Int? = null; private set
    var lastOpenedArticleId: Int? = null; private set

    fun openIssue(issueId: Int) {
        val stories = content(issueId, ForbiddenDownloadException.SUBTYPE_ISSUE)
        lastOpenedIssueId = issueId
        lastOpenedArticleId = null
        Log.i(TAG, "Reader shows issue $issueId from its cover, ${stories.length()} articles")
        sdk.track("OpenIssue", issueId)
    }

    fun openArticle(issueId: Int, articleId: Int) {
        val stories = content(issueId, ForbiddenDownloadException.SUBTYPE_ARTICLE)
        val story = (0 until stories.length()).map { stories.getJSONObject(it) }.firstOrNull { it.getInt("id") == articleId }
            ?: throw IllegalArgumentException("Issue $issueId has no article $articleId")
        lastOpenedIssueId = issueId
        lastOpenedArticleId = articleId
        Log.i(TAG, "Reader shows article $articleId \"${story.getString("title")}\" of issue $issueId")
        sdk.track("OpenArticle", issueId, articleId = articleId)
    }

    private fun content(issueId: Int, subtype: Int): JSONArray {
        if (sdk.engine.getDownloadState(issueId) == DownloadState.DOWNLOADED) {
            return JSONArray(sdk.prefs.getString(DownloadEngine.contentKey(issueId), "[]"))
        }
        if (sdk.network() != null && sdk.mobileDataForbidden()) {
            throw ForbiddenDownloadException(ForbiddenDownloadException.CONTAINER_ISSUE, subtype)
        }
        return sdk.fetchStories(issueId)
    }

    fun clickConversionBox(context: Context?, information: ArticleInformation, openReader: Boolean) {
        sdk.track("ConversionBoxClick", information.issueId, information.publicationId, information.id)
        sdk.configuration.conversionBoxListener?.onConversionBoxClicked(context, information, openReader)
    }

    fun clickPaywallButton(context: Context?, information: PreviewArticleInformation) {
        sdk.track("PaywallClick", information.issueId, information.publicationId, information.id)
        sdk.configuration.paywallButtonClickListener?.onPaywallConversionButtonClicked(context, information)
    }

    fun pressThankYouButton(issueId: Int, publicationId: Int) {
        val action = sdk.preferences.thankYouAction ?: return
        action(CalnovoProPreferences.IssueViewIdentifier(issueId, publicationId))
        Log.i(TAG, sdk.application.getString(sdk.preferences.thankYouConfirmationMessage))
    }

    fun bookmarkArticle(issueId: Int, articleId: Int, title: String) {
        sdk.bookmarks.add(Bookmark(issueId, articleId, title))
    }
}

data class Bookmark(val issueId: Int, val articleId: Int, val title: String)

class Bookmarks internal constructor(private val sdk: CalnovoSdk) {
    fun getBookmarks(): List<Bookmark> {
        val array = JSONArray(sdk.prefs.getString(KEY, "[]"))
        return (0 until array.length()).map {
            val o = array.getJSONObject(it)
            Bookmark(o.getInt("issue"), o.getInt("article"), o.getString("title"))
        }
    }

    fun add(bookmark: Bookmark) {
        if (getBookmarks().none { it.issueId == bookmark.issueId && it.articleId == bookmark.articleId }) save(getBookmarks() + bookmark)
    }

    fun remove(issueId: Int, articleId: Int) = save(getBookmarks().filterNot { it.issueId == issueId && it.articleId == articleId })

    private fun save(list: List<Bookmark>) {
        val array = JSONArray()
        list.forEach { array.put(JSONObject().put("issue", it.issueId).put("article", it.articleId).put("title", it.title)) }
        sdk.prefs.edit().putString(KEY, array.toString()).apply()
    }

    private companion object {
        const val KEY = "bookmarks"
    }
}
