package app.core.billing.domain.model

/** What a purchase buys: one issue, a subscription, or the bundle of every publication. */
sealed class ProductPurchaseType {
    object SingleIssue : ProductPurchaseType()
    object Subscription : ProductPurchaseType()
    object Bundle : ProductPurchaseType()
}
