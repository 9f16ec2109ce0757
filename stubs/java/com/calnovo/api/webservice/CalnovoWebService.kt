// Stand-in for the web service (com.calnovo.api: client and server): answers from calnovo_api.json on the class path,
// keeps each user's state in SharedPreferences "calnovo_api_server"; blocking, IOException while offline.
package com.calnovo.api.webservice

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.braintreepayments.api.ThreeDSecure
import com.calnovo.api.webservice.model.PromotionType
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.api.webservice.model.response.*
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToLong

class ApiException(val code: Int, message: String) : RuntimeException(message) {
    companion object {
        const val UNAUTHORIZED = 401
        const val PAYMENT_REFUSED = 402
        const val NOT_FOUND = 404
        const val CONFLICT = 409
        const val INVALID_COUPON = 422
        const val RESTRICTED = 451
    }
}

class CalnovoWebService(context: Context) {
    private val context = context.applicationContext
    private val users = this.context.getSharedPreferences("calnovo_api_server", Context.MODE_PRIVATE)
    private val currency = data.getString("currency")

    val sentRecommendationEvents = CopyOnWriteArrayList<Pair<String, Map<String, String?>>>()

    fun getNewsstands(): List<NewsstandDto> = call { objects("newsstands").map(::newsstandDto) }

    fun getStorefront(newsstandId: Int): List<StorefrontListDto> = call {
        newsstand(newsstandId)
        val lists = data.getJSONObject("storefronts").optJSONArray(newsstandId.toString()) ?: JSONArray()
        objects(lists).map { l ->
            val ids = list(l.getJSONArray("items")).map { it as Int }
            val type = l.getString("type")
            StorefrontListDto(
                l.getString("code"), l.getString("title"), type,
                if (type == "issues" || type == "recommendations") ids.map(::issue) else emptyList(),
                if (type == "stories") ids.map { story(find("stories", it)) } else emptyList(),
                if (type == "banners") ids.map { banner(find("banners", it)) } else emptyList()
            )
        }
    }

    fun getIssue(newsstandId: Int, issueId: Int): IssueItemDto = call { issueIn(newsstandId, issueId) }

    fun getIssues(newsstandId: Int, publicationId: Int): List<IssueItemDto> = call {
        if (publicationId !in newsstand(newsstandId).publicationIds) throw notFound("publication", publicationId)
        issuesOf(publicationId)
    }

    fun getIssueToc(newsstandId: Int, issueId: Int, limit: Int): List<StoryDto> = call {
        issueIn(newsstandId, issueId)
        objects("stories").filter { it.getInt("issue") == issueId }.map(::story).sortedBy { it.page }.take(limit)
    }

    fun getRecommendations(issueId: Int, limit: Int, page: Int, trayName: String): List<IssueItemDto> = call {
        val origin = issue(issueId)
        Log.i(TAG, "Recommendations for issue $issueId in tray $trayName")
        objects("issues").map { issue(it.getInt("id")) }
            .filter { it.publicationId != origin.publicationId }
            .sortedWith(compareByDescending<IssueItemDto> { it.category == origin.category }.thenByDescending { it.releaseDate })
            .drop((page - 1) * limit).take(limit)
    }

    fun sendRecommendationEvent(eventName: String, params: Map<String, String?>) = call {
        sentRecommendationEvents.add(eventName to params.toMap())
        Unit
    }

    fun getSubscriptions(newsstandId: Int, publicationId: Int? = null, subscriptionType: Int? = null): List<SubscriptionDto> = call {
        val publications = newsstand(newsstandId).publicationIds
        objects("subscriptions").map(::subscription).filter {
            it.product.publicationId in publications && (publicationId == null || it.product.publicationId == publicationId) &&
                (subscriptionType == null || it.product.type == subscriptionType)
        }
    }

    fun getSubscription(subscriptionId: Int): SubscriptionDto = call { subscription(find("subscriptions", subscriptionId)) }

    fun getPrice(mode: PurchaseMode, itemId: Int, countryCode: String, couponCode: String? = null): PriceInfoDto =
        call { price(mode, itemId, countryCode, couponCode) }

    fun getClientToken(user: String): String = call { userState(user); "client-token-" + UUID.randomUUID() }

    fun purchase(user: String, mode: PurchaseMode, itemId: Int, countryCode: String, couponCode: String?, nonce: String?) =
        call {
            val state = userState(user)
            val price = price(mode, itemId, countryCode, couponCode)
            if (price.total > 0 && !ThreeDSecure.consumeVerifiedNonce(nonce)) {
                throw ApiException(ApiException.PAYMENT_REFUSED, "Payment refused: no verified payment method")
            }
            val issueIds = when (mode) {
                PurchaseMode.SINGLE_ISSUE -> listOf(issue(itemId).id)
                PurchaseMode.BUNDLE -> bundle(itemId).issueIds
                PurchaseMode.SUBSCRIPTION -> {
                    val product = subscription(find("subscriptions", itemId)).product
                    val renewing = state.getJSONArray("subscriptions")
                    if (product.type != 2 && itemId !in list(renewing)) renewing.put(itemId)
                    issuesOf(product.publicationId).map { it.id }.take(product.credits ?: Int.MAX_VALUE)
                }
            }
            val library = state.getJSONArray("library")
            issueIds.filter { id -> id !in list(library) }.forEach { library.put(it) }
            save(user, state)
        }

    fun getPaymentProfile(user: String): PaymentProfileDto? = call { userState(user).optJSONObject("profile")?.let(::profile) }

    fun updatePaymentProfile(user: String, profile: PaymentProfileDto): PaymentProfileDto = call {
        val state = userState(user)
        val saved = if (profile.id != 0L) profile else profile.copy(id = (state.optJSONObject("profile")?.getLong("id") ?: 7000L) + 1)
        state.put(
            "profile", JSONObject().put("id", saved.id).put("type", saved.type).put("provider", saved.provider)
                .put("firstName", saved.firstName).put("lastName", saved.lastName).put("last4", saved.last4)
                .put("email", saved.emailPaypal).put("address", saved.address).put("city", saved.city)
                .put("province", saved.provinceCode).put("country", saved.countryCode)
        )
        save(user, state)
        saved
    }

    fun deletePaymentProfile(user: String, profileId: Long, type: String) = call {
        val state = userState(user)
        val profile = state.optJSONObject("profile")
        if (profile == null || profile.getLong("id") != profileId || !profile.getString("type").equals(type, true)) {
            throw notFound("payment profile", profileId)
        }
        if (state.getJSONArray("subscriptions").length() > 0) {
            throw ApiException(ApiException.CONFLICT, "Payment profile pays auto-renewable subscriptions")
        }
        state.remove("profile")
        save(user, state)
    }

    fun getAutoRenewableSubscriptions(user: String): List<SubscriptionDto> = call {
        list(userState(user).getJSONArray("subscriptions")).map { subscription(find("subscriptions", it as Int)) }
    }

    fun getUserLibrary(user: String): List<IssueItemDto> = call {
        list(userState(user).getJSONArray("library")).map { issue(it as Int) }
    }

    private fun <T> call(block: () -> T): T {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        if (manager.activeNetworkInfo?.isConnected != true) throw IOException("No network connection")
        return synchronized(users) { block() }
    }

    private fun userState(user: String): JSONObject {
        if (user.isBlank()) throw ApiException(ApiException.UNAUTHORIZED, "No user")
        val stored = users.getString(user, null) ?: data.getJSONObject("users").optJSONObject(user)?.toString() ?: "{}"
        return JSONObject(stored).apply {
            for (key in listOf("library", "subscriptions")) if (!has(key)) put(key, JSONArray())
        }
    }

    private fun save(user: String, state: JSONObject) = users.edit().putString(user, state.toString()).apply()

    private fun price(mode: PurchaseMode, itemId: Int, countryCode: String, couponCode: String?): PriceInfoDto {
        val (amount, publicationIds) = when (mode) {
            PurchaseMode.SINGLE_ISSUE -> issue(itemId).let { it.price to listOf(it.publicationId) }
            PurchaseMode.SUBSCRIPTION -> subscription(find("subscriptions", itemId)).let { it.prices!!.first().amount to listOf(it.product.publicationId) }
            PurchaseMode.BUNDLE -> bundle(itemId).let { b -> b.price to b.issueIds.map { issue(it).publicationId } }
        }
        publicationIds.map(::publication).firstOrNull { it.isRestrictedIn(countryCode) }?.let {
            throw ApiException(ApiException.RESTRICTED, "${it.name} is not sold in $countryCode")
        }
        val applied = couponCode?.takeIf { it.isNotBlank() }?.let {
            coupon(it) ?: throw ApiException(ApiException.INVALID_COUPON, "Unknown coupon $it")
        }
        val discount = round(amount * (applied?.discountPercent ?: 0) / 100.0)
        val tax = data.getJSONObject("taxes").optJSONArray(countryCode.uppercase())
        val taxAmount = round((amount - discount) * (tax?.getDouble(0) ?: 0.0))
        return PriceInfoDto(amount, discount, taxAmount, round(amount - discount + taxAmount), currency, tax?.str(1), applied)
    }

    private fun round(value: Double) = (value * 100).roundToLong() / 100.0

    private fun coupon(code: String) = objects("coupons").firstOrNull { it.getString("code").equals(code.trim(), true) }?.let {
        CouponDto(it.getString("code"), it.str("campaign"), it.getInt("percent"))
    }

    private fun newsstand(id: Int) = newsstandDto(find("newsstands", id))

    private fun newsstandDto(o: JSONObject) = NewsstandDto(
        o.getInt("id"), o.getString("name"), o.getString("country"), o.getString("locale"),
        list(o.getJSONArray("publications")).map { it as Int }
    )

    private fun publication(id: Int) = find("publications", id).let {
        PublicationDto(id, it.getString("name"), it.getString("category"), list(it.getJSONArray("restricted")).map { c -> c as String })
    }

    private fun issue(id: Int): IssueItemDto {
        val o = find("issues", id)
        val pub = publication(o.getInt("pub"))
        return IssueItemDto(
            id, pub.id, pub.name, o.getString("name"), "$IMAGES/covers/$id.jpg", o.getString("date"),
            pub.category, o.getDouble("price"), o.getString("desc")
        )
    }

    private fun issueIn(newsstandId: Int, issueId: Int) = issue(issueId).also {
        if (it.publicationId !in newsstand(newsstandId).publicationIds) throw notFound("issue", issueId)
    }

    private fun issuesOf(publicationId: Int) =
        objects("issues").filter { it.getInt("pub") == publicationId }.map { issue(it.getInt("id")) }.sortedByDescending { it.releaseDate }

    private fun story(o: JSONObject): StoryDto {
        val id = o.getInt("id")
        return StoryDto(id, o.getInt("issue"), issue(o.getInt("issue")).publicationId, o.getString("title"),
            o.getString("summary"), o.getInt("page"), "$IMAGES/stories/$id.jpg")
    }

    private fun banner(o: JSONObject): BannerDto {
        val id = o.getInt("id")
        val issueId = if (o.has("issue")) o.getInt("issue") else null
        return BannerDto(
            id, BannerType.valueOf(o.getString("type")), o.getString("title"), "$IMAGES/banners/$id.jpg",
            o.str("target"), o.str("campaign"), o.str("dest"), issueId, issueId?.let { issue(it).publicationId },
            if (o.has("subType")) o.getInt("subType") else null
        )
    }

    private fun subscription(o: JSONObject): SubscriptionDto {
        val pub = publication(o.getInt("pub"))
        val latest = issuesOf(pub.id).first()
        val credits = if (o.isNull("credits")) null else o.getInt("credits")
        return SubscriptionDto(
            o.getInt("id"), ProductDto(o.getInt("id"), o.getString("name"), o.getInt("type"), credits, pub.id),
            listOf(PriceDto(o.getDouble("price"), currency, o.str("coupon")?.let(::coupon))),
            PromotionType.valueOf(o.getString("promotion")), o.getString("renewal"), pub.name, latest.id, latest.coverUrl
        )
    }

    private fun bundle(id: Int) = find("bundles", id).let {
        BundleDto(id, it.getString("name"), list(it.getJSONArray("issues")).map { i -> i as Int }, it.getDouble("price"), currency)
    }

    private fun profile(o: JSONObject) = PaymentProfileDto(
        o.getLong("id"), o.getString("type"), o.getString("provider"), o.str("firstName"), o.str("lastName"), o.str("last4"),
        o.str("email"), o.str("address"), o.str("city"), o.str("province"), o.str("country")
    )

    private fun find(kind: String, id: Int): JSONObject =
        objects(kind).firstOrNull { it.getInt("id") == id } ?: throw notFound(kind, id)

    private fun notFound(kind: String, id: Number) = ApiException(ApiException.NOT_FOUND, "No $kind $id")

    private fun objects(name: String) = objects(data.getJSONArray(name))

    private fun objects(array: JSONArray) = list(array).map { it as JSONObject }

    private fun list(array: JSONArray): List<Any> = (0 until array.length()).map { array.get(it) }

    private fun JSONObject.str(key: String): String? = if (isNull(key)) null else getString(key)

    private fun JSONArray.str(index: Int): String? = if (isNull(index)) null else getString(index)

    private companion object {
        const val TAG = "CalnovoWebService"
        const val IMAGES = "https://img.example.com"
        val data: JSONObject by lazy {
            JSONObject(CalnovoWebService::class.java.getResourceAsStream("/calnovo_api.json")!!.bufferedReader().use { it.readText() })
        }
    }
}
