/*
 * Shows the order summary for a single issue, a subscription or a bundle, lets the presenter run
 * the payment, and writes the presenter's results back into the views. onCreate inflates the main
 * binding, binds the footer onto the same root, injects the presenter, wires the click listeners
 * and fills the cart from the ProductPurchaseView in the launching Intent. Only after all that
 * does it ask the presenter for the payment profile. The presenter then drives the screen through
 * the PurchaseConfirmationView callbacks, which update the payment, billing, price, coupon and
 * error views; finished purchases are posted on the default EventBus. For 3-D Secure, the
 * presenter supplies a Braintree token, this class keeps the resulting BraintreeFragment, and the
 * nonce or error Braintree returns goes back to presenter.doPurchase.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.audiencemedia.app1976.R
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.ThreeDSecure
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.models.ThreeDSecureRequest
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.baseapplication.common.presentation.issue.view.custom.CouponCodeDialogFragment
import com.calnovo.common.presentation.view.CalnovoToolbar
import com.calnovo.sdk.presentation.common.util.UIUtilsSDK
import app.ui.binding.ActivityPurchaseConfirmationBinding
import app.ui.binding.PurchaseConfirmationFooterBinding
import app.core.base.common.presentation.shared.di.components.PurchaseConfirmationComponent
import app.core.base.common.presentation.shared.di.modules.PurchaseConfirmationModule
import app.core.base.common.presentation.shared.utils.PaymentMethodFormatter
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.base.common.presentation.issue.presenter.PurchaseConfirmationPresenter
import app.core.base.common.presentation.issue.presenter.PurchaseConfirmationView
import app.core.base.common.presentation.issue.presenter.events.PurchaseDoneEvent
import app.core.base.common.presentation.payment.model.CreditCardProfile
import app.core.ui.extensions.helpers.ImageUtils
import app.core.ui.extensions.helpers.SnackbarHelper
import app.core.ui.extensions.helpers.StringHelper
import app.core.ui.extensions.helpers.TextHyperlinkUtils
import app.core.ui.extensions.helpers.ViewVisibilityUtils
import app.core.billing.di.GiapActivityModule
import app.core.billing.domain.model.ProductPurchaseType
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Because it implements BraintreeErrorListener and PaymentMethodNonceCreatedListener, the
 * BraintreeFragment created with this activity in onBrainTreeTokenReceived delivers its nonce and
 * error callbacks to this same instance.
 */
class PurchaseConfirmationActivity : BaseActivity(), PurchaseConfirmationView,
    CouponCodeDialogFragment.CouponCodeActionsListener, BraintreeErrorListener,
    PaymentMethodNonceCreatedListener {

    /**
     * Assigned by initializeInjector during onCreate and also exposed through the view interface;
     * any access before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: PurchaseConfirmationPresenter

    /**
     * Read once, on first access, from the launching Intent's extras under EXTRA_PRODUCT_PURCHASE;
     * the !! operators make missing extras or a missing parcel throw NullPointerException instead
     * of yielding null.
     */
    override val productPurchaseView: ProductPurchaseView by lazy {
        intent!!.extras!!.getParcelable<ProductPurchaseView>(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE)!!
    }

    /**
     * One dialog instance serves every coupon attempt, so onCouponApplied, onCouponNotApplied and
     * onCouponUnexpectedError all act on the same dialog that the add-coupon click showed.
     */
    private val couponCodeDialogFragment: CouponCodeDialogFragment by lazy {
        CouponCodeDialogFragment()
    }

    /**
     * Assigned only in setToolbarTitle, so it stays uninitialized until the presenter calls one of
     * the showToolbar methods.
     */
    private lateinit var toolbar: CalnovoToolbar
    /**
     * Stays null until onBrainTreeTokenReceived succeeds; performPaymentVerification treats null
     * as an unexpected error.
     */
    private var braintreeFragment: BraintreeFragment? = null
    private lateinit var purchaseConfirmationBinding: ActivityPurchaseConfirmationBinding
    private lateinit var purchaseConfirmationFooterBinding: PurchaseConfirmationFooterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseConfirmationBinding = ActivityPurchaseConfirmationBinding.inflate(layoutInflater)
        val root = purchaseConfirmationBinding.root

        // Bound to the same root as the main binding, so the footer views it addresses are those
        // already inside the activity layout, not a second inflated copy.
        purchaseConfirmationFooterBinding = PurchaseConfirmationFooterBinding.bind(root)

        setContentView(root)
        // Injection must come before presenter.getPaymentProfile, which would otherwise hit the
        // uninitialized lateinit presenter; the cart is filled first so that later presenter
        // callbacks such as showPriceInfo or showNumberOfIssues overwrite finished views.
        initializeInjector()
        initializeListeners()
        setInitialData()
        presenter.getPaymentProfile()
    }

    /**
     * The presenter toggles rotation through allowRotationUI and blockRotationUI; the actual
     * locking and restoring is done by PaymentMethodFormatter on this activity.
     */
    override fun allowRotationUI() {
        PaymentMethodFormatter.restoreRotation(this)
    }

    override fun blockRotationUI() {
        PaymentMethodFormatter.blockRotation(this)
    }

    /**
     * Strings handed to the presenter on request; getSourceScreen reads from the SDK's resource
     * class instead of the app's R.
     */
    override fun getSignInTitle() = getString(R.string.sign_in_button)
    override fun getPaymentUpdateSourceScreen(): String =
        getString(R.string.an_value_payment_info_source_screen_purchase_confirmation)

    override fun getSourceScreen(): String {
        return getString(com.calnovo.sdk.R.string.zsdk_an_value_sourcescreen_issue_profile)
    }

    private fun initializeListeners() {
        purchaseConfirmationFooterBinding.btnPurchase.setOnClickListener {
            presenter.onClickPurchaseButton()
        }
        purchaseConfirmationFooterBinding.btnCancel.setOnClickListener {
            // Cancel only finishes the activity; no result is set for the caller.
            finish()
        }
        // The listener is set again just before each show, so submissions from the dialog always
        // reach this activity's onCouponCodeSubmitted.
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.addCoupon.setOnClickListener {
            couponCodeDialogFragment.setCouponCodeActionsListener(this)
            couponCodeDialogFragment.show(supportFragmentManager, CouponCodeDialogFragment.TAG)
        }
        purchaseConfirmationBinding.purchasePaymentSummaryViewId.editPaymentInfo.setOnClickListener {
            presenter.clickEditPaymentProfile()
        }
        // Removing a coupon resets the coupon views locally and asks the presenter for a new price
        // through deleteCouponApplied.
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.deleteCoupon.setOnClickListener {
            deleteCouponApplied()
        }
    }

    private fun setInitialData() {
        // Missing nested values become empty strings and a missing issue count becomes 0, so the
        // show methods never receive null; for example, a Subscription without
        // subscriptionPurchaseView shows a subtitle built from 0 issues.
        when (productPurchaseView.type) {
            is ProductPurchaseType.SingleIssue -> {
                val coverImage = productPurchaseView.issuePurchaseView?.coverImage.orEmpty()
                val publicationName = productPurchaseView.publicationName.orEmpty()
                val issueName = productPurchaseView.issuePurchaseView?.issueName.orEmpty()

                showSingleIssueInfo(coverImage, publicationName, issueName)
            }
            is ProductPurchaseType.Subscription -> {
                val latestIssueCover = productPurchaseView.subscriptionPurchaseView?.latestIssueCover.orEmpty()
                val publicationName = productPurchaseView.publicationName.orEmpty()
                val subscription = productPurchaseView.subscriptionPurchaseView?.numberOfIssues ?: 0

                showSubscriptionInfo(latestIssueCover, publicationName, subscription)
            }
            is ProductPurchaseType.Bundle -> {
                showBundleInfo()
            }
        }
    }

    /**
     * Loads the cover with a corner radius from a dimension resource, fills title and subtitle,
     * sets the single-issue consent text with the application name inserted, then adds only the
     * terms-of-service link.
     */
    private fun showSingleIssueInfo(coverImage: String, title: String, subtitle: String) {
        ImageUtils.loadImage(
            purchaseConfirmationBinding.purchaseCartSummaryViewId.ivCover,
            StringHelper.getImageUrl(coverImage),
            RoundedCorners(resources.getDimensionPixelOffset(R.dimen.rounded_image_corner))
        )
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvCartTitle.text = title
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvCartSubtitle.text = subtitle
        purchaseConfirmationFooterBinding.purchaseConsent.text = getString(
            R.string.purchase_disclaimer_single_issue,
            getString(R.string.application_name)
        )
        addTextHyperlink()
    }

    /**
     * Callers set purchaseConsent's text before calling, and each link's click goes to the
     * presenter; showCancelAnytime defaults to false, so only showSubscriptionInfo adds the
     * cancel-anytime link in addition to the terms link.
     */
    private fun addTextHyperlink(showCancelAnytime: Boolean = false) {
        if (showCancelAnytime) {
            TextHyperlinkUtils.addHyperlink(
                purchaseConfirmationFooterBinding.purchaseConsent,
                getString(R.string.cancel_anytime_item)
            ) {
                presenter.openCancelAnytime()
            }
        }
        TextHyperlinkUtils.addHyperlink(
            purchaseConfirmationFooterBinding.purchaseConsent,
            getString(R.string.sign_up_terms_of_service)
        ) {
            presenter.openTermsOfService()
        }
    }

    /**
     * Unlike the single-issue path, the subtitle is a formatted count; for example, numberOfIssues
     * 12 is substituted into subscribe_description, and showNumberOfIssues can later overwrite the
     * same text with a count from the presenter.
     */
    private fun showSubscriptionInfo(
        coverImageUrl: String?,
        title: String,
        numberOfIssues: Int
    ) {
        if (coverImageUrl != null) {
            ImageUtils.loadImage(
                purchaseConfirmationBinding.purchaseCartSummaryViewId.ivCover,
                StringHelper.getImageUrl(coverImageUrl),
                RoundedCorners(resources.getDimensionPixelOffset(R.dimen.rounded_image_corner))
            )
        }
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvCartTitle.text = title
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvCartSubtitle.text =
            getString(R.string.subscribe_description, numberOfIssues)
        purchaseConfirmationFooterBinding.purchaseConsent.text = getString(
            R.string.purchase_disclaimer_subscription,
            getString(R.string.application_name)
        )
        addTextHyperlink(true)
    }

    /**
     * The third argument of PurchaseDoneEvent is true here and false in
     * notifyMagazineSubscriptionPurchaseDone, which is the only difference between the two
     * notifications.
     */
    override fun notifyIssuePurchaseDone(issueId: Int, publicationId: Int) {
        EventBus.getDefault().post(PurchaseDoneEvent(issueId, publicationId, true))
    }

    override fun notifyMagazineSubscriptionPurchaseDone(issueId: Int, publicationId: Int) {
        EventBus.getDefault().post(PurchaseDoneEvent(issueId, publicationId, false))
    }

    /**
     * Hides the second row and chooses what the first row shows: a masked email when the email is
     * non-empty, otherwise the label alone with its value hidden, otherwise nothing. For example,
     * a null email with label "Account" shows just "Account".
     */
    override fun showPaypalPaymentProfile(email: String?, label: String?) {
        purchaseConfirmationBinding.purchasePaymentSummaryViewId.paymentInfoView.apply {
            secondRow.visibility = View.GONE
            tvPaymentMethod.text = getString(R.string.payment_info_paypal)

            if (email != null && !StringHelper.isEmpty(email)) {
                tvFirstRowLabel.text = getString(R.string.payment_summary_email_address)
                tvFirstRowItem.text = PaymentMethodFormatter.maskEmail(email)
            } else if (label != null && !StringHelper.isEmpty(label)) {
                tvFirstRowLabel.text = label
                ViewVisibilityUtils.hide(tvFirstRowItem)
            } else {
                ViewVisibilityUtils.hide(tvFirstRowLabel)
                ViewVisibilityUtils.hide(tvFirstRowItem)
            }
        }
    }

    /**
     * Makes the second row visible again, since the PayPal variant hides it, then fills the
     * holder's first and last name and the card-number mask formatted with last4.
     */
    override fun showCreditCardPaymentProfile(creditCardProfile: CreditCardProfile) {
        purchaseConfirmationBinding.purchasePaymentSummaryViewId.paymentInfoView.apply {
            secondRow.visibility = View.VISIBLE
            tvPaymentMethod.text = getString(
                R.string.payment_summary_credit_card,
                creditCardProfile.provider
            )
            tvFirstRowLabel.text = getString(R.string.payment_summary_card_holder)
            tvFirstRowItem.text = "${creditCardProfile.firstName} ${creditCardProfile.lastName}"
            tvSecondRowLabel.text = getString(R.string.payment_summary_card_number)
            tvSecondRowItem.text = getString(R.string.payment_summary_credit_card_mask, creditCardProfile.last4)
        }
    }

    /**
     * Writes the four address parts unchanged; whether the state row is visible is controlled
     * separately by hideState.
     */
    override fun showBillingInfo(address: String, city: String, state: String, country: String) {
        purchaseConfirmationBinding.purchasePaymentSummaryViewId.paymentInfoView.apply {
            tvAddress.text = address
            tvCity.text = city
            tvState.text = state
            tvCountry.text = country
        }
    }

    /**
     * Writes the three price strings unchanged; the VAT label is shown with vatLabel's text only
     * when StringHelper.isEmpty reports it non-empty, and it is hidden otherwise.
     */
    override fun showPriceInfo(
        initialPrice: String,
        tax: String,
        totalPrice: String,
        vatLabel: String?
    ) {
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.apply {
            tvOrderPrice.text = initialPrice
            tvVat.text = tax
            tvTotal.text = totalPrice
            if (StringHelper.isEmpty(vatLabel)) {
                ViewVisibilityUtils.hide(tvVatLabel)
            } else {
                ViewVisibilityUtils.show(tvVatLabel)
                tvVatLabel.text = vatLabel
            }
        }
    }

    /**
     * Loading is shown through SnackbarHelper on this activity; hideLoading is a second way to
     * clear it besides showLoading(false).
     */
    override fun showLoading(show: Boolean) {
        SnackbarHelper.showLoading(this, show)
    }

    override fun hideLoading() {
        SnackbarHelper.hideLoading(this)
    }

    /**
     * Each showToolbar call reruns the whole toolbar setup in setToolbarTitle; the bundle and
     * subscription variants use the same subscribe title.
     */
    override fun showToolbarIssue() {
        setToolbarTitle(getString(R.string.purchase_payment_summary_buy_issue_title))
    }

    override fun showToolbarBundle() {
        setToolbarTitle(getString(R.string.purchase_payment_summary_subscribe_title))
    }

    override fun showToolbarSubscription() {
        setToolbarTitle(getString(R.string.purchase_payment_summary_subscribe_title))
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out, and the button both
     * dismisses the dialog and finishes the activity.
     */
    override fun showDisclaimerPublicationRestricted() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.publication_country_restricted)
            setPositiveButton(R.string.publication_country_restricted_understanding) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            setCancelable(false)
            create().show()
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden state row takes no space in the billing layout.
     */
    override fun hideState(hidden: Boolean) {
        purchaseConfirmationBinding.purchasePaymentSummaryViewId.paymentInfoView.rowState.visibility =
            if (hidden) View.GONE else View.VISIBLE
    }

    override fun showNumberOfIssues(numberOfIssues: Int) {
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvCartSubtitle.text =
            getString(R.string.subscribe_description, numberOfIssues)
    }

    /**
     * An indefinite snackbar whose retry reruns presenter.getPaymentProfile; the ?. skips both the
     * action and show if SnackbarHelper returns null.
     */
    override fun showPriceError() {
        SnackbarHelper.makeSnackbar(
            this,
            getString(R.string.product_price_error_message),
            Snackbar.LENGTH_INDEFINITE,
            resources.getInteger(R.integer.snackbar_max_lines)
        )?.apply {
            setAction(getString(R.string.retry)) { presenter.getPaymentProfile() }
            show()
        }
    }

    /**
     * Looks up the toolbar in the inflated layout and attaches it to this activity each time a
     * title is set, enabling the up button and a visible title.
     */
    private fun setToolbarTitle(title: String) {
        toolbar = findViewById(R.id.toolbar)
        toolbar.attachToActivity(this)
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitleVisible(true)
        toolbar.setTitleText(title)
    }

    /**
     * Swaps the title, subtitle and cover for the brand and description views, and uses the bundle
     * consent text with only the terms link.
     */
    private fun showBundleInfo() {
        val purchaseBundleView =
            purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId

        purchaseBundleView.apply {
            tvAycrBrand.visibility = View.VISIBLE
            tvCartTitle.visibility = View.GONE
            tvCartSubtitle.visibility = View.GONE
            tvAycrDesc.visibility = View.VISIBLE
        }

        purchaseConfirmationBinding.purchaseCartSummaryViewId.ivCover.visibility = View.GONE
        purchaseConfirmationFooterBinding.purchaseConsent.text = getString(
            R.string.purchase_disclaimer_bundle,
            getString(R.string.application_name)
        )
        addTextHyperlink()
        if (!UIUtilsSDK.isTablet(this)) {
            // On phones the cart view is re-anchored to the details card
            ConstraintSet().apply {
                // Copies the summary layout's current constraints, pins the cart view's top to the
                // bottom of details_card_view, and applies them back; the casts throw
                // ClassCastException if that view is not a ConstraintLayout.
                clone(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartSummaryView as ConstraintLayout)
                connect(
                    purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.root.id,
                    ConstraintSet.TOP,
                    R.id.details_card_view, ConstraintSet.BOTTOM
                )
                applyTo(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartSummaryView as ConstraintLayout)
            }
        }
    }

    /**
     * Called by the presenter and by deleteCouponApplied so that a new code can be entered.
     */
    override fun showAddCouponCode() {
        ViewVisibilityUtils.show(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.addCoupon)
    }

    private fun hideAddCouponCode() {
        ViewVisibilityUtils.hide(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.addCoupon)
    }

    /**
     * Hides the add-coupon button, shows the code when present, shows the discount row only when
     * discountTotal is non-null, replaces the total, reveals the applied title and container, then
     * lets the dialog close itself. A null discountTotal still shows the container but hides
     * couponAppliedTotal.
     */
    override fun onCouponApplied(
        appliedCoupon: String?,
        discountTotal: String?,
        totalPrice: String
    ) {
        hideAddCouponCode()
        appliedCoupon?.let {
            purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponApplied.text = appliedCoupon
        }
        discountTotal?.let {
            ViewVisibilityUtils.show(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponAppliedTotal)
            purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponAppliedTotal.text = discountTotal
        } ?: ViewVisibilityUtils.hide(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponAppliedTotal)
        purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.tvTotal.text = totalPrice
        ViewVisibilityUtils.show(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponCodeAppliedTitle)
        ViewVisibilityUtils.show(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponAppliedContainer)
        couponCodeDialogFragment.dismissAfterCouponApplied()
    }

    /**
     * Restores the add-coupon button, requests a fresh price through checkPriceWithCouponCode,
     * shows loading and hides the applied rows; the displayed prices stay unchanged until the
     * presenter answers with showPriceInfo or onCouponApplied.
     */
    private fun deleteCouponApplied() {
        showAddCouponCode()
        presenter.checkPriceWithCouponCode("")
        showLoading(true)
        ViewVisibilityUtils.hide(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponAppliedContainer)
        ViewVisibilityUtils.hide(purchaseConfirmationBinding.purchaseCartSummaryViewId.purchaseCartViewId.couponCodeAppliedTitle)
    }

    /**
     * Validation happens in the presenter, which answers through onCouponApplied,
     * onCouponNotApplied or onCouponUnexpectedError.
     */
    override fun onCouponCodeSubmitted(coupon: String) {
        presenter.checkPriceWithCouponCode(coupon)
    }

    /**
     * How the error is shown is left to the dialog's onCouponCodeError.
     */
    override fun onCouponNotApplied() {
        couponCodeDialogFragment.onCouponCodeError()
    }

    override fun onCouponUnexpectedError() {
        // Dismisses only when the dialog is both found by tag and added, so a dialog that was
        // never shown or has already been removed is left alone.
        if (supportFragmentManager.findFragmentByTag(CouponCodeDialogFragment.TAG) != null && couponCodeDialogFragment.isAdded) {
            couponCodeDialogFragment.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_EDIT with RESULT_OK reloads the profile with true and also removes any applied
        // coupon, which then has to be entered again; other results are ignored. REQUEST_UPDATE
        // with RESULT_OK fetches a new price, and any other result closes this screen.
        when (requestCode) {
            PurchaseConfirmationPresenter.REQUEST_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getPaymentProfile(true)
                    deleteCouponApplied()
                }
            }
            PurchaseConfirmationPresenter.REQUEST_UPDATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getUpdatedPrice()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * BRAINTREE
     */
    override fun onBrainTreeTokenReceived(token: String): BraintreeFragment? {
        // If creation throws InvalidArgumentException, the exception is logged and the current
        // field value is returned instead, which is null unless an earlier token succeeded.
        try {
            braintreeFragment = BraintreeFragment.newInstance(this, token)
        } catch (e: InvalidArgumentException) {
            Log.e(TAG, "InvalidArgumentException: $e")
        }

        return braintreeFragment
    }

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        // The nonce that Braintree produced is the value passed on to doPurchase.
        presenter.doPurchase(paymentMethodNonce.nonce)
    }

    override fun onError(e: Exception?) {
        // Any Braintree error is logged, and the purchase still continues through doPurchase
        // called without a nonce.
        Log.e(
            TAG,
            "Unexpected error performing 3DS verification: " + e?.message
        )
        presenter.doPurchase()
    }

    override fun performPaymentVerification(threeDSecureRequest: ThreeDSecureRequest) {
        // Needs an earlier successful onBrainTreeTokenReceived; with no fragment it logs and shows
        // the unexpected purchase error snackbar instead.
        braintreeFragment?.let {
            ThreeDSecure.performVerification(it, threeDSecureRequest)
        } ?: run {
            Log.e(TAG, "Braintree is null")
            onPurchaseUnexpectedError()
        }
    }

    fun onVerificationUnexpectedError() {
        // Shows the same LENGTH_LONG snackbar as onPurchaseUnexpectedError, with no retry.
        onPurchaseUnexpectedError()
    }
    /**
     * BRAINTREE
     */

    fun initializeInjector() {
        // Builds the component from the base activity's applicationComponent and activityModule
        // plus two modules that take this activity, then injects the presenter field.
        PurchaseConfirmationComponent.builder()
            .applicationComponent(applicationComponent)
            .activityModule(activityModule)
            .purchaseConfirmationModule(PurchaseConfirmationModule(this))
            .giapActivityModule(GiapActivityModule(this))
            .build()
            .inject(this)
    }

    /**
     * NETWORK ERROR
     */
    override fun onPaymentProfileNetworkError() {
        // Indefinite, with a retry that reruns getPaymentProfile, unlike the purchase errors
        // below, which use LENGTH_LONG and offer no action.
        SnackbarHelper.makeSnackbar(
            this,
            getString(R.string.network_error),
            Snackbar.LENGTH_INDEFINITE,
            resources.getInteger(R.integer.snackbar_max_lines)
        )?.apply {
            setAction(getString(R.string.retry)) { presenter.getPaymentProfile() }
            show()
        }
    }

    override fun onPaymentProfileUnexpectedError() {
        // Same indefinite snackbar and retry as the network case, but with the unexpected_error
        // message.
        SnackbarHelper.makeSnackbar(
            this,
            getString(R.string.unexpected_error),
            Snackbar.LENGTH_INDEFINITE,
            resources.getInteger(R.integer.snackbar_max_lines)
        )?.apply {
            setAction(getString(R.string.retry)) { presenter.getPaymentProfile() }
            show()
        }
    }

    override fun onPurchaseNetworkError() {
        // No retry action is attached, so the user has to press the purchase button again.
        SnackbarHelper.makeSnackbar(
            this,
            getString(R.string.network_error),
            Snackbar.LENGTH_LONG,
            resources.getInteger(R.integer.snackbar_max_lines)
        )?.show()
    }

    override fun onPurchaseUnexpectedError() {
        // Also reached from performPaymentVerification when no BraintreeFragment exists and from
        // onVerificationUnexpectedError.
        SnackbarHelper.makeSnackbar(
            this,
            getString(R.string.unexpected_error),
            Snackbar.LENGTH_LONG,
            resources.getInteger(R.integer.snackbar_max_lines)
        )?.show()
    }
    /**
     * NETWORK ERROR
     */
}
