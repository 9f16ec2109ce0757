package com.calnovo.baseapplication.common.presentation.library.view.model

import com.calnovo.sdk.DownloadState

/** A row of the library: an issue, or a bookmarked article of an issue when articleId is set. */
data class LibraryItem(
    val issueId: Int,
    val title: String,
    val subtitle: String,
    val archived: Boolean,
    val downloadState: DownloadState,
    val articleId: Int? = null
)
