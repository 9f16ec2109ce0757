// Stand-in for the web service's client (com.calnovo.api): the answers of CalnovoWebService.
package com.calnovo.api.webservice.model.response

import com.calnovo.api.webservice.model.PromotionType
import java.io.Serializable
import java.util.Locale

data class NewsstandDto(val id: Int, val name: String, val countryCode: String, val localeCode: String, val publicationIds: List<Int>) : Serializable

data class PublicationDto(val id: Int, val name: String, val category: String, val restrictedCountries: List<String>) : Serializable {
    fun isRestrictedIn(countryCode: String): Boolean = restrictedCountries.any { it.equals(countryCode, true) }
}

data class IssueItemDto(
    val id: Int,
    val publicationId: Int,
    val publicationName: String,
    val name: String,
    val coverUrl: String,
    val releaseDate: String,
    val category: String,
    val price: Double,
    val description: String
) : Serializable {
    val isFree: Boolean get() = price == 0.0
}

data class StoryDto(
    val id: Int, val issueId: Int, val publicationId: Int, val title: String, val summary: String, val page: Int, val imageUrl: String
) : Serializable

enum class BannerType { CATEGORY, ISSUE_LIST, CAMPAIGN_ISSUE_LIST, URL, PRODUCT, DEEP_LINK }

data class BannerDto(
    val id: Int,
    val type: BannerType,
    val title: String,
    val imageUrl: String,
    val targetResource: String?,
    val campaignCode: String?,
    val destScreen: String?,
    val issueId: Int?,
    val publicationId: Int?,
    val subscriptionType: Int?
) : Serializable

data class StorefrontListDto(
    val code: String, val title: String, val type: String,
    val issues: List<IssueItemDto>, val stories: List<StoryDto>, val banners: List<BannerDto>
) : Serializable

data class ProductDto(val id: Int, val name: String?, val type: Int, val credits: Int?, val publicationId: Int) : Serializable

data class CouponDto(val code: String, val campaignCode: String?, val discountPercent: Int) : Serializable

data class PriceDto(val amount: Double, val currency: String, val couponDto: CouponDto?) : Serializable

data class SubscriptionDto(
    val id: Int,
    val product: ProductDto,
    val prices: List<PriceDto>?,
    val promotionType: PromotionType?,
    val renewalFrequency: String,
    val publicationName: String,
    val latestIssueId: Int,
    val latestIssueCover: String
) : Serializable

data class BundleDto(val id: Int, val name: String, val issueIds: List<Int>, val price: Double, val currency: String) : Serializable

data class PriceInfoDto(
    val price: Double,
    val discount: Double,
    val tax: Double,
    val total: Double,
    val currency: String,
    val vatLabel: String?,
    val couponDto: CouponDto?
) : Serializable {
    fun format(amount: Double): String = String.format(Locale.US, "%s %.2f", currency, amount)
}

data class PaymentProfileDto(
    val id: Long,
    val type: String,
    val provider: String,
    val firstName: String?,
    val lastName: String?,
    val last4: String?,
    val emailPaypal: String?,
    val address: String?,
    val city: String?,
    val provinceCode: String?,
    val countryCode: String?
) : Serializable {
    companion object {
        const val TYPE_PAYPAL = "PayPal"
    }
}
