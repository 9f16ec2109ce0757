package app.core.base.common.presentation.issue.presenter

import android.app.Activity
import app.core.base.common.presentation.payment.model.CreditCardProfile
import app.core.billing.domain.model.ProductPurchaseType
import app.navigation.AppNavigator
import com.audiencemedia.app1976.R
import com.braintreepayments.api.models.ThreeDSecureRequest
import com.calnovo.api.webservice.ApiException
import com.calnovo.api.webservice.CalnovoWebService
import com.calnovo.api.webservice.model.request.PurchaseMode
import com.calnovo.api.webservice.model.response.PaymentProfileDto
import com.calnovo.api.webservice.model.response.PriceInfoDto
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import domain.repository.user.UserRepository
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Confirms the purchase of view.productPurchaseView: loads the user's payment profile, then the price for the
 * profile's billing country (with the applied coupon), and pays through Braintree with 3-D Secure.
 */
class PurchaseConfirmationPresenter @Inject constructor(
    private val view: PurchaseConfirmationView,
    private val webService: CalnovoWebService,
    private val userRepository: UserRepository,
    private val appNavigator: AppNavigator,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    private var paymentProfile: PaymentProfileDto? = null
    private var price: PriceInfoDto? = null
    private var couponCode: String? = null

    private val product get() = view.productPurchaseView
    private val mode
        get() = when (product.type) {
            ProductPurchaseType.SingleIssue -> PurchaseMode.SINGLE_ISSUE
            ProductPurchaseType.Subscription -> PurchaseMode.SUBSCRIPTION
            ProductPurchaseType.Bundle -> PurchaseMode.BUNDLE
        }
    private val itemId get() = if (product.type == ProductPurchaseType.SingleIssue) product.issueId else product.subscriptionId
    private val user get() = userRepository.getUserId()
    private val country get() = paymentProfile?.countryCode.orEmpty()

    /** Signs the user in or asks for a payment method first; a loaded profile is kept unless forceRefresh. */
    fun getPaymentProfile(forceRefresh: Boolean = false) {
        when (product.type) {
            ProductPurchaseType.SingleIssue -> view.showToolbarIssue()
            ProductPurchaseType.Subscription -> view.showToolbarSubscription()
            ProductPurchaseType.Bundle -> view.showToolbarBundle()
        }
        if (!userRepository.isUserLogged()) {
            appNavigator.navigateToSignInForResult(view.getSignInTitle(), view.getPaymentUpdateSourceScreen(), REQUEST_UPDATE)
            return
        }
        if (paymentProfile != null && !forceRefresh) return loadPrice()
        view.showLoading(true)
        runTask(
            block = { webService.getPaymentProfile(user) },
            onSucceed = { profile ->
                paymentProfile = profile
                if (profile == null) {
                    view.hideLoading()
                    navigateToUpdatePaymentInfo("ActionAddPaymentMethod", REQUEST_UPDATE)
                } else {
                    showPaymentProfile(profile)
                    loadPrice()
                }
            },
            onError = {
                view.hideLoading()
                if (it is IOException) view.onPaymentProfileNetworkError() else view.onPaymentProfileUnexpectedError()
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /** The price follows the billing address, so a changed payment method means loading both again. */
    fun getUpdatedPrice() = getPaymentProfile(true)

    private fun showPaymentProfile(profile: PaymentProfileDto) {
        if (profile.type == PaymentProfileDto.TYPE_PAYPAL) {
            view.showPaypalPaymentProfile(profile.emailPaypal, profile.provider)
        } else {
            view.showCreditCardPaymentProfile(
                CreditCardProfile(profile.provider, profile.firstName.orEmpty(), profile.lastName.orEmpty(), profile.last4.orEmpty())
            )
        }
        view.showBillingInfo(profile.address.orEmpty(), profile.city.orEmpty(), profile.provinceCode.orEmpty(), country)
        view.hideState(profile.provinceCode.isNullOrEmpty())
    }

    private fun loadPrice() {
        view.showLoading(true)
        runTask(
            block = {
                val credits = if (mode == PurchaseMode.SUBSCRIPTION) webService.getSubscription(itemId).product.credits else null
                webService.getPrice(mode, itemId, country, couponCode) to credits
            },
            onSucceed = { (price, credits) ->
                view.hideLoading()
                credits?.let(view::showNumberOfIssues)
                showPrice(price)
                if (couponCode == null) view.showAddCouponCode() else showCoupon(price)
            },
            onError = {
                view.hideLoading()
                when {
                    it is ApiException && it.code == ApiException.RESTRICTED -> view.showDisclaimerPublicationRestricted()
                    it is IOException -> view.onPaymentProfileNetworkError()
                    else -> view.showPriceError()
                }
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    private fun showPrice(price: PriceInfoDto) {
        this.price = price
        view.showPriceInfo(price.format(price.price), price.format(price.tax), price.format(price.total), price.vatLabel)
    }

    private fun showCoupon(price: PriceInfoDto) = view.onCouponApplied(
        price.couponDto?.code ?: couponCode,
        price.discount.takeIf { it > 0 }?.let { "-" + price.format(it) },
        price.format(price.total)
    )

    /** A blank code removes the coupon and restores the price. */
    fun checkPriceWithCouponCode(couponCode: String) {
        runTask(
            block = { webService.getPrice(mode, itemId, country, couponCode) },
            onSucceed = { price ->
                view.hideLoading()
                this.couponCode = couponCode.takeIf { it.isNotBlank() }
                showPrice(price)
                if (this.couponCode != null) showCoupon(price)
            },
            onError = {
                view.hideLoading()
                if (it is ApiException && it.code == ApiException.INVALID_COUPON) view.onCouponNotApplied() else view.onCouponUnexpectedError()
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /** Nothing to pay (free, or a full coupon) needs no verification; otherwise the token starts 3-D Secure. */
    fun onClickPurchaseButton() {
        val price = price ?: return
        val profile = paymentProfile ?: return
        view.blockRotationUI()
        view.showLoading(true)
        if (price.total == 0.0) return doPurchase()
        runTask(
            block = { webService.getClientToken(user) },
            onSucceed = { token ->
                if (view.onBrainTreeTokenReceived(token) == null) {
                    onPurchaseError(IllegalStateException("No Braintree fragment"))
                } else {
                    view.performPaymentVerification(
                        ThreeDSecureRequest().nonce(profile.id.toString()).amount(String.format(Locale.US, "%.2f", price.total))
                    )
                }
            },
            onError = ::onPurchaseError,
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /** nonce: the 3-D Secure verified one; without it the server takes only a purchase with nothing to pay. */
    fun doPurchase(nonce: String? = null) {
        runTask(
            block = { webService.purchase(user, mode, itemId, country, couponCode, nonce) },
            onSucceed = {
                view.hideLoading()
                view.allowRotationUI()
                if (product.type == ProductPurchaseType.SingleIssue) {
                    view.notifyIssuePurchaseDone(product.issueId, product.publicationId)
                } else {
                    view.notifyMagazineSubscriptionPurchaseDone(product.issueId, product.publicationId)
                }
                appNavigator.finishWithResult(Activity.RESULT_OK)
            },
            onError = ::onPurchaseError,
            coroutineDispatchers = coroutineDispatchers
        )
    }

    private fun onPurchaseError(error: Throwable) {
        view.hideLoading()
        view.allowRotationUI()
        if (error is IOException) view.onPurchaseNetworkError() else view.onPurchaseUnexpectedError()
    }

    fun clickEditPaymentProfile() = navigateToUpdatePaymentInfo("ActionEditPaymentMethod", REQUEST_EDIT)

    private fun navigateToUpdatePaymentInfo(action: String, requestCode: Int) =
        appNavigator.navigateToUpdatePaymentInfo(action, view.getPaymentUpdateSourceScreen(), paymentProfile?.type, requestCode)

    fun openTermsOfService() = appNavigator.navigateToExternalUrl(R.string.sign_up_terms_of_service, R.string.purchase_terms_url)

    fun openCancelAnytime() = appNavigator.navigateToExternalUrl(R.string.cancel_anytime_item, R.string.purchase_cancel_anytime_url)

    companion object {
        const val REQUEST_EDIT = 1001
        const val REQUEST_UPDATE = 1003
    }
}
