package com.calnovo.baseapplication.common.presentation.library.view.model

import androidx.annotation.StringRes
import com.audiencemedia.app1976.R

/** The tabs of the library, in the order the tab bar shows them. */
enum class LibraryTab(@StringRes val title: Int) {
    ISSUES(R.string.library_tab_issues),
    BOOKMARKS(R.string.library_tab_bookmarks),
    DOWNLOADED(R.string.library_tab_downloaded),
    ARCHIVED(R.string.library_tab_archived)
}
