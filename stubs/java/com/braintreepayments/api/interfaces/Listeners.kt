// Stand-in for Braintree (com.braintreepayments.api): the listeners an activity implements to get the results.
package com.braintreepayments.api.interfaces

import com.braintreepayments.api.models.PaymentMethodNonce

interface BraintreeErrorListener {
    fun onError(error: Exception?)
}

interface PaymentMethodNonceCreatedListener {
    fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce)
}
