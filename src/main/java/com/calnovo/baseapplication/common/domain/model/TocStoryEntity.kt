package com.calnovo.baseapplication.common.domain.model

/** A story of an issue's table of contents. */
data class TocStoryEntity(
    val id: Int,
    val issueId: Int,
    val publicationId: Int,
    val title: String,
    val summary: String,
    val imageUrl: String?
)
