package app.api.repository

import com.calnovo.api.webservice.CalnovoWebService
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.api.webservice.model.response.NewsstandDto
import com.calnovo.api.webservice.model.response.StoryDto
import com.calnovo.api.webservice.model.response.SubscriptionDto
import javax.inject.Inject

/** The newsstands' catalogue on the web service (blocking: call on io; IOException offline). */
interface NewsstandsApiRepository {
    suspend fun getNewsstands(): List<NewsstandDto>
    suspend fun getIssue(newsstandId: Int, issueId: Int): IssueItemDto
    suspend fun getIssueToc(newsstandId: Int, issueId: Int, limit: Int): List<StoryDto>
    suspend fun getSubscriptions(newsstandId: Int, publicationId: Int): List<SubscriptionDto>
}

class NewsstandsApiRepositoryImpl @Inject constructor(private val webService: CalnovoWebService) : NewsstandsApiRepository {
    override suspend fun getNewsstands() = webService.getNewsstands()
    override suspend fun getIssue(newsstandId: Int, issueId: Int) = webService.getIssue(newsstandId, issueId)
    override suspend fun getIssueToc(newsstandId: Int, issueId: Int, limit: Int) =
        webService.getIssueToc(newsstandId, issueId, limit)
    override suspend fun getSubscriptions(newsstandId: Int, publicationId: Int) =
        webService.getSubscriptions(newsstandId, publicationId = publicationId)
}
