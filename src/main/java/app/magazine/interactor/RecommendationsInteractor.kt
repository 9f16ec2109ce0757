/*
 * Fetches recommended issues from the web service and reports recommendation events to it. Each
 * tracking method builds name-value pairs and passes them to send, which checks the configuration
 * flag on every call. Fetching recommendations does not check the flag.
 */
package app.magazine.interactor

import com.calnovo.api.webservice.CalnovoWebService
import com.calnovo.api.webservice.model.response.IssueItemDto
import data.repository.ConfigurationRepository
import javax.inject.Inject

interface RecommendationsInteractor {
    val areRecommendationsEnabled: Boolean
    fun getRecommendations(issueId: Int, limit: Int, page: Int, trayName: String): List<IssueItemDto>
    fun trackShowRecommendActionEvent(trayName: String, publicationIds: List<Int>)
    fun trackBuyInitEvent(publicationId: Int, issueId: Int?, productType: Int)
    fun trackViewEvent(publicationId: Int)
    fun trackReadEvent(publicationId: Int, issueId: Int)
    fun trackRecClickEvent(trayName: String, publicationId: Int, recId: Int?)
}

/** Events are sent only while enabled. */
class RecommendationsInteractorImpl @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val webService: CalnovoWebService
) : RecommendationsInteractor {

    /**
     * Read from configuration on each access, so a change applies from the next event on.
     */
    override val areRecommendationsEnabled: Boolean
        get() = configurationRepository.isRecommendationsEnabled()

    override fun getRecommendations(issueId: Int, limit: Int, page: Int, trayName: String): List<IssueItemDto> =
        webService.getRecommendations(issueId, limit, page, trayName)

    /**
     * Publication ids are joined with commas, so [3, 8, 12] becomes "3,8,12" and an empty list
     * sends an empty string.
     */
    override fun trackShowRecommendActionEvent(trayName: String, publicationIds: List<Int>) =
        send("show", "tray" to trayName, "publication_ids" to publicationIds.joinToString(","))

    /**
     * A null issueId is sent as a null map value, not as the text "null"; the same holds for recId
     * below.
     */
    override fun trackBuyInitEvent(publicationId: Int, issueId: Int?, productType: Int) =
        send("buy_init", "publication_id" to "$publicationId", "issue_id" to issueId?.toString(), "product_type" to "$productType")

    override fun trackViewEvent(publicationId: Int) = send("view", "publication_id" to "$publicationId")

    override fun trackReadEvent(publicationId: Int, issueId: Int) =
        send("read", "publication_id" to "$publicationId", "issue_id" to "$issueId")

    override fun trackRecClickEvent(trayName: String, publicationId: Int, recId: Int?) =
        send("rec_click", "tray" to trayName, "publication_id" to "$publicationId", "rec_id" to recId?.toString())

    private fun send(eventName: String, vararg params: Pair<String, String?>) {
        // mapOf keeps the last value when a key repeats; none of the callers here repeat a key.
        if (areRecommendationsEnabled) webService.sendRecommendationEvent(eventName, mapOf(*params))
    }
}
