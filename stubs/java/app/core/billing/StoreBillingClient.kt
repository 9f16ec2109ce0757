// Stand-in for the store's in-app billing (Google Play Billing): no store runs here, so it logs the
// purchase sheet the store would show and always answers UNPAID.
package app.core.billing

import android.app.Activity
import android.util.Log

class StoreBillingClient(private val activity: Activity) {

    fun interface PurchaseListener {
        fun onPurchaseResult(productId: String, paid: Boolean)
    }

    /** The answer comes back on the activity's main looper, after the (absent) purchase sheet. */
    fun launchPurchase(productId: String, listener: PurchaseListener) {
        Log.i(TAG, "Store purchase sheet for $productId in ${activity.localClassName}: not paid")
        activity.window.decorView.post { listener.onPurchaseResult(productId, false) }
    }

    companion object {
        private const val TAG = "StoreBillingClient"
    }
}
