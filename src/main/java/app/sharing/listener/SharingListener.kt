/*
 * Defines the article share callback and the shareText helper, which sends text through the
 * Android chooser. Both listeners build a two-line text from the article title and a link and pass
 * it to shareText. They differ only in where the link comes from.
 */
package app.sharing.listener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calnovo.sdk.domain.model.external.ArticleInformation
import com.calnovo.sdk.share.ArticleShareListener

interface SharingListener : ArticleShareListener

fun shareText(context: Context, subject: String, text: String) {
    // ACTION_SEND with a text/plain type lets any app that takes plain text receive it.
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    // Wrapping the intent in a chooser makes the app list appear each time, with the subject as
    // its title.
    val chooser = Intent.createChooser(send, subject)
    // Starting an activity from a context that is not an Activity, such as the application, needs
    // a new task; an Activity starts the chooser in its own task.
    if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}

/**
 * Shares the article's link on the app's sharing domain.
 */
class DomainSharingListener(private val sharingDomain: String) : SharingListener {
    override fun onShareArticle(context: Context, information: ArticleInformation, link: String) {
        // The link the reader passes in is ignored, and an https link on the sharing domain is
        // built in its place; for example, article id 7 gives the path article/7.
        val domainLink = Uri.Builder().scheme("https").authority(sharingDomain)
            .appendPath("article").appendPath(information.id.toString()).build().toString()
        shareText(context, information.title, "${information.title}\n$domainLink")
    }
}

/**
 * Shares the plain article link the reader gives.
 */
class DefaultSharingListener : SharingListener {
    override fun onShareArticle(context: Context, information: ArticleInformation, link: String) {
        // Sends the title and the given link as two lines.
        shareText(context, information.title, "${information.title}\n$link")
    }
}
