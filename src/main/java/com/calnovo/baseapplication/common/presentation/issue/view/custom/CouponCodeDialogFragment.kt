/*
 * The submit button and error text live in fields filled by onCreateView. A submit shows progress
 * and calls the listener, and the caller then ends the exchange with onCouponCodeError or
 * dismissAfterCouponApplied.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.CouponLoadingButtonBinding
import com.audiencemedia.app1976.R

/** Asks for a coupon code and hands it to its listener; the listener's answer closes it or shows the error. */
class CouponCodeDialogFragment : DialogFragment() {

    interface CouponCodeActionsListener {
        fun onCouponCodeSubmitted(coupon: String)
    }

    private var listener: CouponCodeActionsListener? = null
    private var errorText: TextView? = null
    private var submitButton: CouponLoadingButtonBinding? = null

    fun setCouponCodeActionsListener(listener: CouponCodeActionsListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.purchase_coupon_dialog, container, false)
        val codeInput = view.findViewById<EditText>(R.id.purchase_coupon_input)
        errorText = view.findViewById(R.id.purchase_coupon_error)
        submitButton = CouponLoadingButtonBinding.bind(view.findViewById(R.id.purchase_coupon_submit)).apply {
            couponLoadingButton.setOnClickListener {
                // The code is trimmed and blank input is ignored, so typing only spaces does
                // nothing.
                val coupon = codeInput.text.toString().trim()
                if (coupon.isNotEmpty()) {
                    // Progress also disables the button, so a second submit can't start while one
                    // is pending.
                    showProgress(true)
                    errorText?.visibility = View.GONE
                    listener?.onCouponCodeSubmitted(coupon)
                }
            }
        }
        // The dialog opens with the button enabled and the spinner hidden.
        showProgress(false)
        return view
    }

    fun onCouponCodeError() {
        // The button is enabled again so another code can be tried.
        showProgress(false)
        errorText?.visibility = View.VISIBLE
    }

    fun dismissAfterCouponApplied() {
        // Dismissing is skipped when the fragment is no longer added to an activity.
        if (isAdded) dismiss()
    }

    private fun showProgress(show: Boolean) {
        // Does nothing before onCreateView has bound the button.
        submitButton?.apply {
            loadingProgress.visibility = if (show) View.VISIBLE else View.GONE
            couponLoadingButton.isEnabled = !show
        }
    }

    companion object {
        const val TAG = "CouponCodeDialogFragment"
    }
}
