package app.core.base.common.presentation.payment.model

/** The card of the user's payment profile as the purchase confirmation shows it. */
class CreditCardProfile(val provider: String, val firstName: String, val lastName: String, val last4: String)
