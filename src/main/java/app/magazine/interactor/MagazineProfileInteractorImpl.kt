/*
 * Backs an issue profile screen by fetching its table of contents and recommendations, opening
 * content through the SDK and sending analytics. The fetch and open methods suspend, while
 * cancelDownload, the public trackShowRecommendActionEventYusp and the private Yusp helpers hand
 * their work to launch with a dispatchers object. Most tracking methods build a SparseArray keyed
 * by resource ids and pass it to calnovoAnalyticsRepository. trackOpenIssueProfileEvent instead
 * sends a string-keyed map to AnalyticsTracker. trackClickPurchase picks the single-issue or
 * subscription helper by purchase mode, and each helper sends two click events from one shared
 * parameter array.
 */
package app.magazine.interactor

import android.util.SparseArray
import app.core.analytics.tracking.main.AnalyticsTracker
import app.api.repository.NewsstandsApiRepository
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository
import core.coroutines.CoroutineDispatchers
import core.coroutines.launch
import app.core.common.util.isNullOrEmptyText
import app.database.repository.NewsstandsDatabaseRepository
import app.magazine.data.sdk.CalnovoSdkRepository
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.review.interactor.ReviewInteractor
import app.sharing.domain.repository.SharingRepository
import app.sharing.model.ShareMagazineRequest
import com.audiencemedia.app1976.R
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.api.webservice.model.PromotionType
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.api.webservice.model.response.SubscriptionDto
import com.calnovo.baseapplication.common.domain.mapper.IssueTocListMapper
import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList
import com.calnovo.sdk.R as SdkR
import javax.inject.Inject

/**
 * Holds no mutable state of its own: every field is an injected val, so behaviour depends only on
 * the repositories and interactors passed in.
 */
class MagazineProfileInteractorImpl @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val recommendationsInteractor: RecommendationsInteractor,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val resourcesRepository: ResourcesRepository,
    private val sharingRepository: SharingRepository,
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository,
    private val newsstandsApiRepository: NewsstandsApiRepository,
    private val reviewInteractor: ReviewInteractor,
    private val coroutineDispatchers: CoroutineDispatchers
) : MagazineProfileInteractor {

    /**
     * When newsstands are disabled this returns null without reaching the database or API;
     * otherwise it reads the current newsstand id from the database, requests the issue TOC with a
     * fixed third argument of 10, and maps the response with IssueTocListMapper.
     */
    override suspend fun getIssueTocInformationList(issueId: Int): CalnovoTocStoryList? =
        if (configurationRepository.isNewsstandsDisabled()) {
            null
        } else {
            IssueTocListMapper.transformToIssueTocList(
                newsstandsApiRepository.getIssueToc(
                    newsstandsDatabaseRepository.getCurrentNewsstand().id,
                    issueId,
                    10
                )
            )
        }

    /**
     * Yields null when recommendations are disabled; otherwise it returns whatever the interactor
     * gives for this issue, using fixed arguments 25 and 1 and the tray name "A_ITEM_YMAL", which
     * the show and click tracking below also use.
     */
    override suspend fun getRecommendations(issueId: Int): List<IssueItemDto>? {
        var recommendations: List<IssueItemDto>? = null
        if (recommendationsInteractor.areRecommendationsEnabled) {
            recommendations =
                recommendationsInteractor.getRecommendations(
                    issueId,
                    25,
                    1,
                    "A_ITEM_YMAL"
                )
        }
        return recommendations
    }

    /**
     * The SDK open runs before the review interactor is told that content was opened, the same
     * order openReader uses.
     */
    override suspend fun openArticle(issueId: Int, articleId: Int) {
        calnovoSdkRepository.openArticle(issueId, articleId)
        reviewInteractor.onContentOpened()
    }

    /**
     * Steps run in this order: open the reader, send the read click with its access type, send the
     * Yusp read event, then notify the review interactor. The publication id is turned into a
     * string for the click parameters.
     */
    override suspend fun openReader(issueId: Int, publicationId: Int, isCheckout: Boolean) {
        calnovoSdkRepository.openReader(issueId)
        trackOpenIssueClickEvent(issueId, publicationId.toString(), isCheckout)

        // USP Event
        trackReadEventYusp(issueId, publicationId)
        reviewInteractor.onContentOpened()
    }

    /**
     * Starts the SDK cancellation inside launch, so callers that are not suspending can use it.
     */
    override fun cancelDownload(issueId: Int) {
        launch({
            calnovoSdkRepository.cancelDownload(issueId)
        }, dispatchers = CoroutineDispatchers())
    }

    override fun shouldHandleGooglePurchase(): Boolean {
        return configurationRepository.isGoogleIapSupported()
    }

    /**
     * When sharing is disabled the request is dropped silently: nothing is shared and no error is
     * raised.
     */
    override fun shareMagazine(issueId: Int, issueName: String, publicationId: Int, publicationName: String) {
        if (configurationRepository.isSharingEnabled()) {
            sharingRepository.share(ShareMagazineRequest(issueId, issueName, publicationId, publicationName))
        }
    }

    /**
     * Mixes keys from the app's R and the SDK's SdkR; both are Int resource ids, so they share one
     * SparseArray.
     */
    override fun trackClickCheckout(publicationId: Int, issueId: Int, publicationName: String){
        val params = SparseArray<String>()
        params.put(R.string.an_param_publication_id, publicationId.toString())
        params.put(R.string.an_param_issue_id, issueId.toString())
        params.put(SdkR.string.an_param_publication_name, publicationName)

        calnovoAnalyticsRepository.trackEvent(R.string.an_click_issue_add_library, params)
    }

    /**
     * Sends the Yusp buy-init event with the issue id, then two clicks from one array. The
     * profile-buy click carries only the issue and publication ids. Source screen and the
     * single-issue item type are then added, and the purchase click is sent. For issue 5,
     * publication 9 and screen "home", the second click holds all four keys.
     */
    private fun trackOnClickSingleIssueEvents(issueId: Int, publicationId: Int, productType: Int, sourceScreen: String) {
        trackBuyInitEventYusp(publicationId, issueId, productType)
        val params: SparseArray<String> = SparseArray()
        params.put(R.string.an_param_issue_id, issueId.toString())
        params.put(R.string.an_param_publication_id, publicationId.toString())
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_profile_buy, params)

        params.put(SdkR.string.an_param_source_screen, sourceScreen)
        params.put(R.string.an_param_item_type, resourcesRepository.getString(R.string.an_param_item_type_single_issue))
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_purchase, params)
    }

    override fun trackOpenIssueProfileEvent(
        issueId: Int,
        publicationId: Int,
        publicationName: String,
        sourceScreen: String
    ) {
        // AnalyticsTracker takes string keys, so resource ids are resolved to their strings here.
        // The SparseArray events elsewhere are keyed by resource id instead.
        val params = HashMap<String, String>().apply {
            put(
                resourcesRepository.getString(R.string.an_param_publication_id),
                publicationId.toString()
            )
            put(resourcesRepository.getString(SdkR.string.an_param_publication_name), publicationName)
            put(resourcesRepository.getString(R.string.an_param_issue_id), issueId.toString())
            put(
                resourcesRepository.getString(SdkR.string.an_param_source_screen),
                sourceScreen
            )
        }
        // Resolves the event name to a string for AnalyticsTracker, then sends a Yusp view event
        // that carries only the publication id.
        AnalyticsTracker.trackEvent(resourcesRepository.getString(R.string.an_event_open_issue_profile), params)
        trackViewEventYusp(publicationId)
    }

    /**
     * publicationId arrives as a nullable String and is stored as given. The access type value
     * comes from calnovoAnalyticsRepository.getValue, using the checkout value when isCheckout is
     * true and the entitlement value when it is false.
     */
    private fun trackOpenIssueClickEvent(issueId: Int, publicationId: String?, isCheckout: Boolean) {
        val params = SparseArray<String>()
        params.put(R.string.an_param_publication_id, publicationId)
        params.put(R.string.an_param_issue_id, issueId.toString())

        if (isCheckout) {
            params.put(R.string.an_param_access_type, calnovoAnalyticsRepository.getValue(R.string.an_value_access_type_checkout))
        } else {
            params.put(R.string.an_param_access_type, calnovoAnalyticsRepository.getValue(R.string.an_value_access_type_entitlement))
        }

        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_profile_read, params)
    }

    /**
     * Both ids arrive as strings and are stored unchanged, unlike the Int-to-String conversions
     * elsewhere.
     */
    override fun trackOnOpenCategoryClick(issueId: String, publicationId: String) {
        val params: SparseArray<String> = SparseArray()
        params.put(R.string.an_param_issue_id, issueId)
        params.put(R.string.an_param_publication_id, publicationId)
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_category, params)
    }

    /**
     * Campaign id precedence: a non-empty bannerCampaignId wins. Otherwise, when subscriptionDto
     * is present, the coupon campaign code of the first price is used if it is non-empty. Because
     * this is an else-if, a non-empty bannerCampaignId also skips the subscription name, type,
     * renewal frequency and issue-count parameters.
     */
    private fun trackOnClickSubscriptionEvents(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        subscriptionDto: SubscriptionDto?,
        bannerCampaignId: String?,
        renewalFrequency: String?,
        sourceScreen: String?
    ) {
        // Subscriptions pass a null issue id to the Yusp buy-init event, whereas single-issue
        // purchases pass the real one.
        trackBuyInitEventYusp(publicationId, null, productType)
        val params: SparseArray<String> = SparseArray()
        params.put(R.string.an_param_issue_id, issueId.toString())
        params.put(R.string.an_param_publication_id, publicationId.toString())
        params.put(R.string.an_param_item_type, resourcesRepository.getString(R.string.an_param_item_type_subscription))
        params.put(SdkR.string.an_param_source_screen, sourceScreen)

        if (!isNullOrEmptyText(bannerCampaignId)) {
            params.put(SdkR.string.an_param_banner_campaign_id, bannerCampaignId)
        } else if (subscriptionDto != null) {
            subscriptionDto.prices?.firstOrNull()?.couponDto?.let { coupon ->
                if (!isNullOrEmptyText(coupon.campaignCode)) {
                    params.put(SdkR.string.an_param_banner_campaign_id, coupon.campaignCode)
                }
            }
            params.put(SdkR.string.an_param_subscription_name, subscriptionDto.product.name)
            // The numeric product type becomes an enum name: a type of 3 gives Time, so the string
            // "Time" is stored.
            val type = SubscriptionType.getType(subscriptionDto.product.type)
            params.put(R.string.an_param_subscription_type, type.name)
            params.put(SdkR.string.an_param_renewal_frequency, renewalFrequency)
            // A null credits value is recorded as "1"; for example, 12 credits is recorded as
            // "12".
            params.put(SdkR.string.an_param_campaign_num_issues, subscriptionDto.product.credits?.toString() ?: "1")
        }

        params.put(SdkR.string.an_param_source_screen, sourceScreen)
        // The subscribe click is sent before any promotion type is added. The purchase click below
        // reuses the same array, so it carries every subscribe parameter plus the promotion type
        // when one of the three offers matches. A null subscriptionDto yields a null promotionType
        // and falls to the else branch.
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_profile_subscribe, params)

        when (subscriptionDto?.promotionType) {
            PromotionType.FreeTrialOffer -> {
                params.put(R.string.an_param_promotion_type, calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_free_trial))
            }
            PromotionType.SinglePaymentIntroductoryOffer -> {
                params.put(R.string.an_param_promotion_type, calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_single_payment))
            }
            PromotionType.RecurrentPaymentIntroductoryOffer -> {
                params.put(R.string.an_param_promotion_type, calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_recurrent_payment))
            }
            else -> Unit
        }

        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_purchase, params)
    }

    /**
     * Sends its event by a literal name rather than a resource id, with no parameters.
     */
    override fun trackStartPurchase() {
        calnovoAnalyticsRepository.trackNamedEvent("ClickStartPurchase")
    }

    /**
     * Routes by purchase mode. SINGLE_ISSUE and SUBSCRIPTION each send their own events; any other
     * mode sends nothing at all.
     */
    override fun trackClickPurchase(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        publicationName: String,
        subscriptionDto: SubscriptionDto?,
        renewalFrequency: String,
        purchaseMode: PurchaseMode,
        bannerCampaignId: String?,
        sourceScreen: String
    ) {
        when (purchaseMode) {
            PurchaseMode.SINGLE_ISSUE ->
                trackOnClickSingleIssueEvents(
                    issueId,
                    publicationId,
                    productType,
                    sourceScreen
                )
            PurchaseMode.SUBSCRIPTION ->
                trackOnClickSubscriptionEvents(
                    issueId,
                    publicationId,
                    productType,
                    subscriptionDto,
                    bannerCampaignId,
                    renewalFrequency,
                    sourceScreen
                )
            else -> Unit
        }
    }

    /**
     * The article id is added only when it is non-null. A list name containing "Recommended", such
     * as "Recommended for you", also sends a Yusp click for tray "A_ITEM_YMAL" with a null rec id;
     * the check is case-sensitive.
     */
    override fun trackClickIssueProfileCard(
        publicationId: Int,
        issueId: Int,
        position: Int,
        listName: String,
        sourceScreen: String,
        articleId: Int?
    ) {
        val params = SparseArray<String>()
        params.put(R.string.an_param_publication_id, publicationId.toString())
        params.put(R.string.an_param_issue_id, issueId.toString())
        articleId?.let { params.put(R.string.zsdk_an_param_article_id, it.toString()) }
        params.put(R.string.an_param_clicked_card_position, position.toString())
        params.put(R.string.an_param_clicked_list_name, listName)
        params.put(SdkR.string.an_param_source_screen, sourceScreen)
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_profile_card, params)
        if (listName.contains("Recommended")) {
            trackRecClickEventYusp("A_ITEM_YMAL", publicationId, null)
        }
    }

    /**
     * The list type value comes from calnovoAnalyticsRepository.getValue rather than
     * resourcesRepository, the same as the access and promotion values.
     */
    override fun trackOpenTocListClickEvent(issueId: Int, publicationId: Int) {
        val params: SparseArray<String> = SparseArray()
        params.put(R.string.an_param_publication_id, publicationId.toString())
        params.put(R.string.an_param_issue_id, issueId.toString())
        params.put(R.string.an_param_list_type, calnovoAnalyticsRepository.getValue(R.string.an_value_issue_profile_list_type_articles))
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_profile_view_all, params)
    }

    override fun trackOpenIssueMoreInfoEvent(issueId: Int, publicationId: Int) {
        val params: SparseArray<String> = SparseArray()
        params.put(R.string.an_param_publication_id, publicationId.toString())
        params.put(R.string.an_param_issue_id, issueId.toString())
        calnovoAnalyticsRepository.trackClick(R.string.an_click_issue_detail_more, params)
    }

    /**
     * Maps the items to their publication ids, in list order and duplicates included, inside the
     * launched block, so the mapping runs there too.
     */
    override fun trackShowRecommendActionEventYusp(recommendations: List<IssueRecyclerItem>) {
        launch({
            val pubIds = recommendations.map { it.publicationId }
            recommendationsInteractor.trackShowRecommendActionEvent("A_ITEM_YMAL", pubIds)
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Each Yusp helper wraps a single recommendations-interactor call in launch with the injected
     * dispatchers, so the non-suspending tracking methods above can call it.
     */
    private fun trackBuyInitEventYusp(publicationId: Int, issueId: Int?, productType: Int) {
        launch({
            recommendationsInteractor.trackBuyInitEvent(publicationId, issueId, productType)
        }, dispatchers = coroutineDispatchers)
    }

    private fun trackViewEventYusp(publicationId: Int) {
        launch({
            recommendationsInteractor.trackViewEvent(publicationId)
        }, dispatchers = coroutineDispatchers)
    }

    private fun trackReadEventYusp(issueId: Int, publicationId: Int) {
        launch({
            recommendationsInteractor.trackReadEvent(publicationId, issueId)
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * recId is nullable; the only caller shown passes null.
     */
    private fun trackRecClickEventYusp(trayName: String, publicationId: Int, recId: Int?) {
        launch({
            recommendationsInteractor.trackRecClickEvent(trayName, publicationId, recId)
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Converts a subscription product's numeric type into a name for the subscription-type
     * analytics parameter.
     */
    enum class SubscriptionType {
        SingleIssue,
        Access,
        Time,
        Count;

        companion object {
            /**
             * Only 2, 3 and 4 have their own entries; every other value, such as 0, 1 or 7, maps
             * to SingleIssue.
             */
            fun getType(type: Int): SubscriptionType {
                return when (type) {
                    2 -> Count
                    3 -> Time
                    4 -> Access
                    else -> SingleIssue
                }
            }
        }
    }
}
