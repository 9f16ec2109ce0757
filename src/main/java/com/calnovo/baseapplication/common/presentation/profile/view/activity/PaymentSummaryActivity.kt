/*
 * Shows the user's saved payment method (PayPal or credit card plus billing address) and lets them
 * add, edit or delete it. It returns to its caller whether an edit succeeded. onCreate injects the
 * presenter through a Dagger component, then asks it to fetch the profile. The presenter answers
 * through the PaymentSummaryView callbacks, which switch between the progress bar, the summary,
 * the add call-to-action and the error view. The profile id and type kept from the last received
 * profile feed the delete dialog, the snackbar retry and the navigation calls. isPaymentUpdated
 * becomes RESULT_OK when the user leaves by back or up.
 */
package com.calnovo.baseapplication.common.presentation.profile.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.core.analytics.tracking.main.AnalyticsTracker
import app.ui.binding.PaymentSummaryBinding
import app.core.base.feature.common.infrastructure.di.component.PaymentSummaryComponent
import app.core.base.feature.common.infrastructure.di.module.PaymentSummaryModule
import app.core.base.common.presentation.shared.utils.PaymentMethodFormatter
import app.core.base.feature.common.profile.model.PaymentProfile
import app.core.base.feature.common.profile.presenter.PaymentSummaryPresenter
import app.core.base.feature.common.profile.presenter.PaymentSummaryView
import app.core.ui.extensions.view.createSnackbar
import app.core.ui.extensions.view.hide
import app.core.ui.extensions.view.show
import com.audiencemedia.app1976.R
import com.google.android.material.snackbar.Snackbar
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.common.presentation.view.CalnovoToolbar
import javax.inject.Inject

class PaymentSummaryActivity : BaseActivity(), PaymentSummaryView {
    
    /**
     * Filled by setupComponent in onCreate, so it must not be touched before that call.
     */
    @Inject
    override lateinit var presenter: PaymentSummaryPresenter
    
    private lateinit var paymentSummaryBinding: PaymentSummaryBinding
    private lateinit var toolbar: CalnovoToolbar
    
    /**
     * Becomes true after the update screen returns RESULT_OK and never goes back to false;
     * returnIfPaymentUpdated reads it.
     */
    private var isPaymentUpdated = false
    /**
     * Stays empty unless the starting intent carries the source-screen extra, and is passed as-is
     * to navigation and tracking calls.
     */
    private var sourceScreen: String = ""
    
    /**
     * -1L means no profile is loaded; onPaymentMethodDeleted resets it to this value.
     */
    private var userPaymentProfileId: Long = -1L
    /**
     * Holds a localized analytics label from resources, not the raw provider string, and is empty
     * while no profile is loaded.
     */
    private var userPaymentProfileType: String = ""
    
    private var rootView: View? = null
    
    /**
     * Built lazily on first show and then reused; the confirm lambda reads the id and type fields
     * at click time, so it always deletes the most recently received profile.
     */
    private val deletionDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.payment_summary_delete))
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                presenter.deletePaymentMethod(userPaymentProfileId, userPaymentProfileType)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .create()
    }
    
    /**
     * Only informs the user: OK dismisses the dialog and no delete is started from it.
     */
    private val renewableSubscriptionsDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.payment_summary_auto_renewable_subscription,
                getString(R.string.application_name)))
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Kept only so the delete-error snackbar is skipped when no content view was found.
        rootView = findViewById(android.R.id.content)
        
        // Must run before anything that uses the presenter, including the fetch below and every
        // click listener.
        setupComponent()
        
        paymentSummaryBinding = PaymentSummaryBinding.inflate(layoutInflater)
        setContentView(paymentSummaryBinding.root)
        
        setToolbar()
        setListeners()
        
        presenter.fetchUserPaymentProfile()
        
        trackScreen()
        
        // The listeners read sourceScreen when clicked, so setting it after they are attached
        // still reaches them.
        if (intent.hasExtra("EXTRA_PARAM_PAYMENT_SOURCE_SCREEN")) {
            sourceScreen = intent.getStringExtra("EXTRA_PARAM_PAYMENT_SOURCE_SCREEN") ?: ""
        }
    }
    
    private fun setupComponent() {
        PaymentSummaryComponent.builder()
            .applicationComponent(applicationComponent)
            .activityModule(activityModule)
            .paymentSummaryModule(PaymentSummaryModule(this))
            .build()
            .inject(this)
    }
    
    private fun setToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.attachToActivity(this)
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.setHomeButtonEnabled(true)
        toolbar.setTitleText(getString(R.string.payment_info_title))
    }
    
    private fun setListeners() {
        paymentSummaryBinding.paymentMethodCallToActionId.addPaymentButton.setOnClickListener {
            presenter.navigateToUpdatePaymentInfo("ActionAddPaymentMethod", sourceScreen, userPaymentProfileType)
            presenter.trackClickPaymentMethod("ClickAddPaymentMethod", sourceScreen)
        }
        
        paymentSummaryBinding.paymentSummaryViewId.btnUpdate.setOnClickListener {
            presenter.navigateToUpdatePaymentInfo("ActionEditPaymentMethod", sourceScreen, userPaymentProfileType)
        }
        
        // This click does not delete; deletePaymentMethod is only called from the confirm dialog
        // or the snackbar retry.
        paymentSummaryBinding.paymentSummaryViewId.btnDelete.setOnClickListener {
            presenter.fetchAutoRenewableSubscriptions()
            presenter.trackClickPaymentMethod("ClickDeletePaymentMethod", sourceScreen, userPaymentProfileType)
        }
        
        // The retry button on the full-screen error view repeats the initial fetch.
        paymentSummaryBinding.errorViewId.emptyStateViewCtaB.setOnClickListener {
            presenter.fetchUserPaymentProfile()
        }
    }
    
    private fun setupPaypalFields(paymentProfile: PaymentProfile) {
        with(paymentSummaryBinding.paymentSummaryViewId.paymentInformationViewId) {
            // The second row is hidden because PayPal shows only the email; when emailPaypal is
            // null, the first row keeps its earlier text.
            secondRow.hide()
            tvPaymentMethod.text = getString(R.string.payment_info_paypal)
            tvFirstRowLabel.text = getString(R.string.payment_summary_email_address)
            if (paymentProfile.emailPaypal != null) {
                tvFirstRowItem.text = PaymentMethodFormatter
                    .maskEmail(paymentProfile.emailPaypal ?: "")
            }
        }
    }
    
    private fun setupCreditCardFields(paymentProfile: PaymentProfile) {
        with(paymentSummaryBinding.paymentSummaryViewId.paymentInformationViewId) {
            // Shown again because the same views are reused, and a PayPal profile may have hidden
            // this row on an earlier render.
            secondRow.show()
            tvPaymentMethod.text = getString(R.string.payment_summary_credit_card,
                paymentProfile.provider)
            tvFirstRowLabel.text = getString(R.string.payment_summary_card_holder)
        
            // For example, "Ana" and "Lee" give "Ana Lee".
            val cardHolderName = paymentProfile.firstName + " " + paymentProfile.lastName
        
            tvFirstRowItem.text = cardHolderName
            tvSecondRowLabel.text = getString(R.string.payment_summary_card_number)
        
            // An all-zero suffix is shown with the fully masked card number
            if ("0000" == paymentProfile.last4) {
                tvSecondRowItem.text = getString(R.string.payment_summary_credit_all_card_mask)
            } else {
                tvSecondRowItem.text = getString(R.string.payment_summary_credit_card_mask,
                    paymentProfile.last4)
            }
        }
    }
    
    /**
     * Runs for both PayPal and card profiles, after the type-specific rows are filled.
     */
    private fun setupBillingInfoFields(paymentProfile: PaymentProfile) {
        with(paymentSummaryBinding.paymentSummaryViewId.paymentInformationViewId) {
            tvAddress.text = paymentProfile.address
            tvCity.text = paymentProfile.city
            tvState.text = paymentProfile.provinceCode
            tvCountry.text = paymentProfile.countryCode
        }
    }
    
    /**
     * Used only for the non-delete errors; delete failures keep the screen and show a retry
     * snackbar instead.
     */
    private fun showErrorView() {
        paymentSummaryBinding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        paymentSummaryBinding.paymentSummaryViewId.paymentSummaryRoot.hide()
        paymentSummaryBinding.errorViewId.errorView.show()
    }
    
    /**
     * The retry action re-sends the delete with the id and type current at tap time, not those
     * from the failed call.
     */
    private fun showDeletePaymentSnackbarWithMessage(message: String) {
        rootView?.let {
            createSnackbar(message, Snackbar.LENGTH_INDEFINITE,
                resources.getInteger(R.integer.snackbar_max_lines))
                ?.setAction(getString(R.string.retry)) {
                    presenter.deletePaymentMethod(userPaymentProfileId, userPaymentProfileType)
                }
                ?.show()
        }
    }
    
    override fun onDeletePaymentMethodUnexpectedError() {
        showDeletePaymentSnackbarWithMessage(getString(R.string.unexpected_error))
    }
    
    override fun onDeletePaymentMethodNetworkError() {
        showDeletePaymentSnackbarWithMessage(getString(R.string.network_error))
    }
    
    override fun onNetworkError() = showErrorView()
    
    override fun onUnexpectedError() = showErrorView()
    
    /**
     * Hides every content block, so the callback that follows decides which one becomes visible
     * again.
     */
    override fun showLoading(isLoading: Boolean) {
        paymentSummaryBinding.progressBar.show()
        paymentSummaryBinding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        paymentSummaryBinding.paymentSummaryViewId.paymentSummaryRoot.hide()
        paymentSummaryBinding.errorViewId.errorView.hide()
    }
    
    override fun showAutoRenewableSubscriptionAlert() {
        renewableSubscriptionsDialog.show()
    }
    
    /**
     * Reveals only the summary; the empty case is switched to the call-to-action by
     * showPaymentMethodCallToAction.
     */
    override fun hideLoading() {
        paymentSummaryBinding.progressBar.hide()
        paymentSummaryBinding.paymentSummaryViewId.paymentSummaryRoot.show()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // A later cancelled return keeps the flag, so a successful edit is still reported.
        if (requestCode == PaymentSummaryPresenter.REQUEST_UPDATE_PAYMENT && resultCode == Activity.RESULT_OK) {
            // Reloads the profile so the summary shows the edited method.
            presenter.fetchUserPaymentProfile()
            isPaymentUpdated = true
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result is set before finishing, and the event is consumed by returning true.
        return if (item.itemId == android.R.id.home) {
            returnIfPaymentUpdated()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * The result set here is what the caller receives once this activity finishes.
     */
    private fun returnIfPaymentUpdated() {
        if (isPaymentUpdated) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
    }
    
    override fun onBackPressed() {
        returnIfPaymentUpdated()
        // The result is set before the super call, because the default back handling finishes the
        // activity.
        super.onBackPressed()
    }
    
    override fun showDeleteConfirmationDialog() {
        deletionDialog.show()
    }
    
    override fun showPaymentMethodCallToAction() {
        paymentSummaryBinding.progressBar.hide()
        paymentSummaryBinding.paymentSummaryViewId.paymentSummaryRoot.hide()
        paymentSummaryBinding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.show()
    }
    
    /**
     * The summary root is not shown here; hideLoading does that. A null profile changes no fields
     * and leaves the stored id and type as they were.
     */
    override fun onPaymentProfileReceived(paymentProfile: PaymentProfile?) {
        paymentSummaryBinding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        paymentSummaryBinding.errorViewId.errorView.hide()
        
        paymentProfile?.let {
            userPaymentProfileId = paymentProfile.id
            // The provider is compared ignoring case, so "paypal" or "PAYPAL" take the PayPal
            // branch, while any other value, such as "Visa", is rendered as a card.
            if (paymentProfile.provider.equals("PayPal", true)) {
                userPaymentProfileType =
                    getString(R.string.an_value_payment_method_type_paypal)
                setupPaypalFields(paymentProfile)
            } else {
                userPaymentProfileType =
                    getString(R.string.an_value_payment_method_type_creditcard)
                setupCreditCardFields(paymentProfile)
            }
            
            setupBillingInfoFields(paymentProfile)
        }
    }
    
    override fun onPaymentMethodDeleted() {
        // Clearing the id and type stops a stale retry or confirm from using the deleted profile,
        // and showing the call-to-action makes the add button reachable again.
        userPaymentProfileId = -1L
        userPaymentProfileType = ""
        paymentSummaryBinding.paymentSummaryViewId.paymentSummaryRoot.hide()
        paymentSummaryBinding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.show()
    }
    
    fun trackScreen(vararg params: String) {
        // Always reports the same pair of resource-based names for this screen.
        AnalyticsTracker.trackScreen(getString(R.string.an_more), getString(R.string.an_payment_info))
    }
}
