package app.core.base.common.presentation.issue.presenter

import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.base.common.presentation.payment.model.CreditCardProfile
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.models.ThreeDSecureRequest

interface PurchaseConfirmationView {
    val presenter: PurchaseConfirmationPresenter
    val productPurchaseView: ProductPurchaseView

    fun allowRotationUI()
    fun blockRotationUI()
    fun getSignInTitle(): String
    fun getPaymentUpdateSourceScreen(): String
    fun getSourceScreen(): String
    fun notifyIssuePurchaseDone(issueId: Int, publicationId: Int)
    fun notifyMagazineSubscriptionPurchaseDone(issueId: Int, publicationId: Int)
    fun showPaypalPaymentProfile(email: String?, label: String?)
    fun showCreditCardPaymentProfile(creditCardProfile: CreditCardProfile)
    fun showBillingInfo(address: String, city: String, state: String, country: String)
    fun showPriceInfo(initialPrice: String, tax: String, totalPrice: String, vatLabel: String?)
    fun showLoading(show: Boolean)
    fun hideLoading()
    fun showToolbarIssue()
    fun showToolbarBundle()
    fun showToolbarSubscription()
    fun showDisclaimerPublicationRestricted()
    fun hideState(hidden: Boolean)
    fun showNumberOfIssues(numberOfIssues: Int)
    fun showPriceError()
    fun showAddCouponCode()
    fun onCouponApplied(appliedCoupon: String?, discountTotal: String?, totalPrice: String)
    fun onCouponNotApplied()
    fun onCouponUnexpectedError()
    fun onBrainTreeTokenReceived(token: String): BraintreeFragment?
    fun performPaymentVerification(threeDSecureRequest: ThreeDSecureRequest)
    fun onPaymentProfileNetworkError()
    fun onPaymentProfileUnexpectedError()
    fun onPurchaseNetworkError()
    fun onPurchaseUnexpectedError()
}
