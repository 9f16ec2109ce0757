// Stand-in for Braintree (com.braintreepayments.api): 3-D Secure verification. It answers UNPAID: by default every
// verification is refused and ends in the activity's BraintreeErrorListener. Only test code may replace [verifier].
package com.braintreepayments.api

import android.os.Handler
import android.os.Looper
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.models.ThreeDSecureRequest
import java.util.Collections
import java.util.UUID

object ThreeDSecure {
    fun interface Verifier {
        fun verify(request: ThreeDSecureRequest): Boolean
    }

    @JvmField
    val REFUSING = Verifier { false }

    /** TEST HOOK: tests set an approving verifier and put REFUSING back afterwards. */
    @Volatile
    var verifier: Verifier = REFUSING

    private val verifiedNonces = Collections.synchronizedSet(HashSet<String>())

    /** Answers on the main looper: a verified nonce to the activity's nonce listener, or an error to its error listener. */
    @JvmStatic
    fun performVerification(fragment: BraintreeFragment, request: ThreeDSecureRequest) {
        val activity = fragment.activity
        Handler(Looper.getMainLooper()).post {
            if (verifier.verify(request)) {
                val nonce = "3ds-verified-" + UUID.randomUUID()
                verifiedNonces.add(nonce)
                (activity as? PaymentMethodNonceCreatedListener)?.onPaymentMethodNonceCreated(PaymentMethodNonce(nonce))
            } else {
                (activity as? BraintreeErrorListener)?.onError(Exception("3-D Secure verification was refused"))
            }
        }
    }

    /** For the web-service stand-in (the gateway's side): true once for a nonce this verification issued. */
    @JvmStatic
    fun consumeVerifiedNonce(nonce: String?): Boolean = nonce != null && verifiedNonces.remove(nonce)
}
