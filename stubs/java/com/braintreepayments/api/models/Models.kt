// Stand-in for Braintree (com.braintreepayments.api): the nonce of a payment method and a 3-D Secure request.
package com.braintreepayments.api.models

open class PaymentMethodNonce(val nonce: String)

class ThreeDSecureRequest {
    var nonce: String? = null; private set
    var amount: String? = null; private set

    fun nonce(nonce: String?) = apply { this.nonce = nonce }
    fun amount(amount: String?) = apply { this.amount = amount }
}
