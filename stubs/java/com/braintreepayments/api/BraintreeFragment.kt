// Stand-in for Braintree (com.braintreepayments.api): the client bound to an activity and a client token. It takes
// no payment itself; see ThreeDSecure.
package com.braintreepayments.api

import androidx.appcompat.app.AppCompatActivity
import com.braintreepayments.api.exceptions.InvalidArgumentException

class BraintreeFragment private constructor(val activity: AppCompatActivity) {
    companion object {
        @JvmStatic
        @Throws(InvalidArgumentException::class)
        fun newInstance(activity: AppCompatActivity, authorization: String): BraintreeFragment {
            if (authorization.isBlank()) throw InvalidArgumentException("Tokenization key or client token was invalid")
            return BraintreeFragment(activity)
        }
    }
}
