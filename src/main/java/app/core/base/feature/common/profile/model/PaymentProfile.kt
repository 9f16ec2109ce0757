package app.core.base.feature.common.profile.model

/** The user's saved payment method: a PayPal account (emailPaypal) or a card, with its billing address. */
class PaymentProfile(
    val id: Long,
    val provider: String?,
    val emailPaypal: String?,
    val firstName: String?,
    val lastName: String?,
    val last4: String?,
    val address: String?,
    val city: String?,
    val provinceCode: String?,
    val countryCode: String?
)
