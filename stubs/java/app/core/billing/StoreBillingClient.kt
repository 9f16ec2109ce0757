// Stand-in for the store's in-app billing (Google Play Billing): no store runs here, so it logs the
// purchase sheet the store would show and answers UNPAID. Only test code may switch approval on.
package app.core.billing

import android.app.Activity
import android.util.Log
import androidx.annotation.VisibleForTesting

class StoreBillingClient(private val activity: Activity) {

    fun interface PurchaseListener {
        fun onPurchaseResult(productId: String, paid: Boolean)
    }

    /** The answer comes back on the activity's main looper, after the (absent) purchase sheet. */
    fun launchPurchase(productId: String, listener: PurchaseListener) {
        val paid = approvePurchases
        Log.i(TAG, "Store purchase sheet for $productId in ${activity.localClassName}: ${if (paid) "paid" else "not paid"}")
        activity.window.decorView.post { listener.onPurchaseResult(productId, paid) }
    }

    companion object {
        private const val TAG = "StoreBillingClient"

        @VisibleForTesting
        @JvmStatic
        var approvePurchases = false
    }
}
