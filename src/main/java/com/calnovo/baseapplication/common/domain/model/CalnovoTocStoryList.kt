package com.calnovo.baseapplication.common.domain.model

/** An issue's table of contents, in page order. */
data class CalnovoTocStoryList(val items: List<TocStoryEntity>)
