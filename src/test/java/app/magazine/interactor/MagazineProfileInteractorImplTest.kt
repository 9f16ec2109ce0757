/*
 * Checks the magazine profile interactor's analytics and table-of-contents rules under
 * Robolectric, building each interactor from the running application's dependency component. Tests
 * call interactor methods and read the results back from the analytics events held by the
 * RecordedEvents rule, or from the recommendation events the web service was sent. subscribe
 * clears the recorded events first, so the events of one purchase click can be picked out with
 * single. The component and web service are read through getters, so each use comes from the
 * current application.
 */
package app.magazine.interactor

import app.core.common.presentation.application.BaseApplication
import app.magazine.interactor.MagazineProfileInteractorImpl.SubscriptionType
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.sdk.R as SdkR
import data.repository.ConfigurationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.RecordedEvents
import testutil.waitUntil

/** The interactor's rules, built from the application's real component. */
@RunWith(RobolectricTestRunner::class)
class MagazineProfileInteractorImplTest {

    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val component get() = app.applicationComponent
    private val webService get() = component.calnovoWebService()
    /**
     * Entries are read as pairs of event name and parameter map; the rule supplies a fresh
     * recorder for each test.
     */
    @get:Rule val recorded = RecordedEvents()
    private val events get() = recorded.events


    /**
     * The default is the component's real configuration; a test passes a delegating object to
     * change a single flag.
     */
    private fun interactor(configuration: ConfigurationRepository = component.configurationRepository()) = with(component) {
        MagazineProfileInteractorImpl(
            configuration, recommendationsInteractor(), calnovoSdkRepository(), calnovoAnalyticsRepository(),
            resourcesRepository(), sharingRepository(), newsstandsDatabaseRepository(), newsstandsApiRepository(),
            reviewInteractor(), coroutineDispatchers()
        )
    }

    /** The subscribe and purchase events of subscribing to offer [subscriptionId]. */
    private fun subscribe(subscriptionId: Int, bannerCampaignId: String? = null): Pair<Map<String, String>, Map<String, String>> {
        // Clearing is needed because single throws when an event appears twice, which would happen
        // on a second subscribe in the same test.
        events.clear()
        // The offer is fetched from the web service by id, so each id brings its own prices and
        // subscription type into the events.
        interactor().trackClickPurchase(
            1002, 101, 2, "Garden Life", webService.getSubscription(subscriptionId), "monthly",
            PurchaseMode.SUBSCRIPTION, bannerCampaignId, "shop"
        )
        // The first map is the subscribe event and the second the purchase event; single also
        // throws if either one was not recorded.
        return events.single { it.first == "ClickIssueProfileSubscribe" }.second to events.single { it.first == "ClickIssuePurchase" }.second
    }

    /**
     * Analytics parameter names are string resources, so keys are looked up by id rather than
     * written out.
     */
    private fun key(id: Int) = app.getString(id)

    @Test
    fun subscriptionAnalyticsWithAndWithoutBannerCampaign() {
        // With a banner campaign id passed in, that id is reported and no subscription name
        // parameter is added.
        val (withBanner, _) = subscribe(2001, bannerCampaignId = "SUMMER")
        assertEquals("SUMMER", withBanner[key(SdkR.string.an_param_banner_campaign_id)])
        assertFalse(withBanner.containsKey(key(SdkR.string.an_param_subscription_name)))

        // The same offer again, this time without a banner campaign id.
        val (withoutBanner, _) = subscribe(2001)
        assertEquals("SPRING", withoutBanner[key(SdkR.string.an_param_banner_campaign_id)]) // the first price's coupon
        assertEquals("Count", withoutBanner["subscription_type"])
        assertEquals("12", withoutBanner[key(SdkR.string.an_param_campaign_num_issues)])
        assertEquals("monthly", withoutBanner[key(SdkR.string.an_param_renewal_frequency)])
        assertEquals("subscription", withoutBanner["item_type"])
    }

    @Test
    fun promotionTypeGoesOnlyOnThePurchaseEvent() {
        // Offer 2004 has no promotion, so its purchase event must lack the key; a missing key
        // reads as null from the map.
        val expected = mapOf(2001 to "free_trial", 2002 to "single_payment", 2003 to "recurrent_payment", 2004 to null)
        expected.forEach { (subscriptionId, promotion) ->
            val (subscribeEvent, purchaseEvent) = subscribe(subscriptionId)
            // For all four offers, the subscribe event never carries the promotion type.
            assertNull(subscribeEvent["promotion_type"])
            assertEquals(promotion, purchaseEvent["promotion_type"])
        }
    }

    @Test
    fun subscriptionTypeCodes() {
        // Codes 1 to 4 map in order to SingleIssue, Count, Time and Access; the unknown code 99
        // falls back to SingleIssue.
        assertEquals(
            listOf(SubscriptionType.SingleIssue, SubscriptionType.Count, SubscriptionType.Time, SubscriptionType.Access, SubscriptionType.SingleIssue),
            listOf(1, 2, 3, 4, 99).map(SubscriptionType::getType)
        )
    }

    @Test
    fun onlyCardClicksOnRecommendedListsReportARecommendationClick() {
        val interactor = interactor()
        // Only the second click, on the list titled "Recommended for you", is expected to send
        // rec_click, with publication_id "102".
        interactor.trackClickIssueProfileCard(101, 1002, 0, "recommended_issues", "shop", null)
        interactor.trackClickIssueProfileCard(102, 1004, 1, "Recommended for you", "shop", null)
        // The recommendation event reaches the web service asynchronously, so the test polls for
        // it before asserting.
        waitUntil { webService.sentRecommendationEvents.any { it.first == "rec_click" } }
        assertEquals(listOf("102"), webService.sentRecommendationEvents.filter { it.first == "rec_click" }.map { it.second["publication_id"] })
        // Both clicks still record the card analytics event, whichever list they came from.
        assertEquals(2, events.count { it.first == "ClickIssueProfileCard" })
    }

    @Test
    fun newsstandsDisabledGiveNoTableOfContents() = runBlocking {
        val real = component.configurationRepository()
        // Kotlin delegation forwards every call to the real configuration except the overridden
        // flag.
        val disabled = object : ConfigurationRepository by real {
            override fun isNewsstandsDisabled() = true
        }
        // With newsstands disabled, issue 1001 gets null; with the real configuration it gets
        // three items with ids 5001 to 5003.
        assertNull(interactor(disabled).getIssueTocInformationList(1001))
        assertEquals(listOf(5001, 5002, 5003), interactor().getIssueTocInformationList(1001)!!.items.map { it.id })
    }
}
