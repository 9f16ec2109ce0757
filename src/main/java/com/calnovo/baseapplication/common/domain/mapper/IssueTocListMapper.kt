package com.calnovo.baseapplication.common.domain.mapper

import com.calnovo.api.webservice.model.response.StoryDto
import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity

/** Web-service stories to the table of contents, in the order given. */
object IssueTocListMapper {
    fun transformToIssueTocList(stories: List<StoryDto>): CalnovoTocStoryList = CalnovoTocStoryList(
        stories.map { TocStoryEntity(it.id, it.issueId, it.publicationId, it.title, it.summary, it.imageUrl) }
    )
}
