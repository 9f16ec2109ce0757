/*
 * Serializable banner models. BaseBanner holds the id and image URL, and each subclass adds what a
 * click needs: a target resource, a campaign code, an issue and publication, or a destination
 * screen with a subscription type.
 */
package com.calnovo.baseapplication.common.domain.model

import java.io.Serializable

/** A banner of a storefront banner list; the subclasses say where a click leads. */
abstract class BaseBanner(private val id: Int, val imageUrl: String?) : Serializable {
    fun getId(): Int = id
}

class CategoryBannerEntity(id: Int, imageUrl: String?, val targetResource: String?) : BaseBanner(id, imageUrl)

open class IssueListBannerEntity(id: Int, imageUrl: String?, val targetResource: String?) : BaseBanner(id, imageUrl)

/**
 * A campaign banner is also an IssueListBannerEntity, so type checks for the parent class match it
 * too.
 */
class CampaignIssueListBannerEntity(id: Int, imageUrl: String?, targetResource: String?, val campaignCode: String?) :
    IssueListBannerEntity(id, imageUrl, targetResource)

class UrlBannerEntity(id: Int, imageUrl: String?, val targetResource: String?) : BaseBanner(id, imageUrl)

class ProductBannerEntity(id: Int, imageUrl: String?, val issueId: Int, val publicationId: Int) : BaseBanner(id, imageUrl)

class DeepLinkBannerEntity(id: Int, imageUrl: String?, val destScreen: String, val subscriptionType: Int) :
    BaseBanner(id, imageUrl)
