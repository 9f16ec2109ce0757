package app.core.base.common.presentation.issue.model

import android.os.Parcel
import android.os.Parcelable
import app.core.billing.domain.model.ProductPurchaseType
import com.calnovo.api.webservice.model.response.SubscriptionDto

/**
 * The product that PurchaseConfirmationActivity confirms, handed over as EXTRA_PRODUCT_PURCHASE.
 * @property issueId the issue bought, or for a subscription its latest issue (0 when none).
 * @property subscriptionId the web service's subscription offer for a subscription or bundle.
 */
class ProductPurchaseView(
    val type: ProductPurchaseType,
    val publicationId: Int,
    val issueId: Int = 0,
    val subscriptionId: Int = 0,
    val publicationName: String? = null,
    val issuePurchaseView: IssuePurchaseView? = null,
    val subscriptionPurchaseView: SubscriptionPurchaseView? = null
) : Parcelable {

    class IssuePurchaseView(val coverImage: String?, val issueName: String?)

    class SubscriptionPurchaseView(val latestIssueCover: String?, val numberOfIssues: Int?)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(TYPES.indexOf(type))
        dest.writeInt(publicationId)
        dest.writeInt(issueId)
        dest.writeInt(subscriptionId)
        dest.writeString(publicationName)
        dest.writeInt(if (issuePurchaseView != null) 1 else 0)
        issuePurchaseView?.let { dest.writeString(it.coverImage); dest.writeString(it.issueName) }
        dest.writeInt(if (subscriptionPurchaseView != null) 1 else 0)
        subscriptionPurchaseView?.let { dest.writeString(it.latestIssueCover); dest.writeValue(it.numberOfIssues) }
    }

    override fun describeContents() = 0

    companion object {
        const val EXTRA_PRODUCT_PURCHASE = "EXTRA_PRODUCT_PURCHASE"
        private val TYPES = listOf(
            ProductPurchaseType.SingleIssue, ProductPurchaseType.Subscription, ProductPurchaseType.Bundle
        )

        /** A subscription offer, shown with its publication's latest issue. */
        fun subscription(offer: SubscriptionDto) = ProductPurchaseView(
            ProductPurchaseType.Subscription, offer.product.publicationId, offer.latestIssueId, offer.id, offer.publicationName,
            subscriptionPurchaseView = SubscriptionPurchaseView(offer.latestIssueCover, offer.product.credits)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductPurchaseView> {
            override fun createFromParcel(source: Parcel): ProductPurchaseView {
                val type = TYPES[source.readInt()]
                val publicationId = source.readInt()
                val issueId = source.readInt()
                val subscriptionId = source.readInt()
                val publicationName = source.readString()
                val issue = if (source.readInt() == 1) {
                    IssuePurchaseView(source.readString(), source.readString())
                } else null
                val subscription = if (source.readInt() == 1) {
                    SubscriptionPurchaseView(source.readString(), source.readValue(null) as Int?)
                } else null
                return ProductPurchaseView(
                    type, publicationId, issueId, subscriptionId, publicationName, issue, subscription
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductPurchaseView>(size)
        }
    }
}
