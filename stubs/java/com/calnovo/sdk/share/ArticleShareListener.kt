// Stand-in for the reader SDK (com.calnovo.sdk): called when the reader's share button is used on an article.
package com.calnovo.sdk.share

import android.content.Context
import com.calnovo.sdk.domain.model.external.ArticleInformation

interface ArticleShareListener {
    /** [link] is the SDK's plain article link: the configured share link followed by "/<article id>". */
    fun onShareArticle(context: Context, information: ArticleInformation, link: String)
}
