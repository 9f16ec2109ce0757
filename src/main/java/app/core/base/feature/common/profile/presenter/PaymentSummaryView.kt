package app.core.base.feature.common.profile.presenter

import app.core.base.feature.common.profile.model.PaymentProfile

interface PaymentSummaryView {
    val presenter: PaymentSummaryPresenter

    fun showLoading(isLoading: Boolean)
    fun hideLoading()
    fun onNetworkError()
    fun onUnexpectedError()
    fun onDeletePaymentMethodUnexpectedError()
    fun onDeletePaymentMethodNetworkError()
    fun showAutoRenewableSubscriptionAlert()
    fun showDeleteConfirmationDialog()
    fun showPaymentMethodCallToAction()
    fun onPaymentProfileReceived(paymentProfile: PaymentProfile?)
    fun onPaymentMethodDeleted()
}
