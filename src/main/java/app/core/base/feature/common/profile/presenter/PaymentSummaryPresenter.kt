package app.core.base.feature.common.profile.presenter

import app.core.analytics.tracking.main.AnalyticsTracker
import app.core.base.feature.common.profile.model.PaymentProfile
import app.navigation.AppNavigator
import com.audiencemedia.app1976.R
import com.calnovo.api.webservice.CalnovoWebService
import core.coroutines.CoroutineDispatchers
import core.presenter.BasePresenter
import data.repository.resources.ResourcesRepository
import domain.repository.user.UserRepository
import java.io.IOException
import javax.inject.Inject

/** Loads, deletes and hands off the editing of the signed-in user's payment method. */
class PaymentSummaryPresenter @Inject constructor(
    private val view: PaymentSummaryView,
    private val webService: CalnovoWebService,
    private val userRepository: UserRepository,
    private val appNavigator: AppNavigator,
    private val resourcesRepository: ResourcesRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) : BasePresenter() {

    fun fetchUserPaymentProfile() {
        view.showLoading(true)
        runTask(
            block = { webService.getPaymentProfile(userRepository.getUserId()) },
            onSucceed = { dto ->
                if (dto == null) {
                    view.showPaymentMethodCallToAction()
                } else {
                    view.hideLoading()
                    view.onPaymentProfileReceived(
                        PaymentProfile(
                            dto.id, dto.provider, dto.emailPaypal, dto.firstName, dto.lastName, dto.last4,
                            dto.address, dto.city, dto.provinceCode, dto.countryCode
                        )
                    )
                }
            },
            onError = {
                view.hideLoading()
                if (it is IOException) view.onNetworkError() else view.onUnexpectedError()
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /** A payment method that pays auto-renewable subscriptions cannot be deleted: the alert says so. */
    fun fetchAutoRenewableSubscriptions() {
        runTask(
            block = { webService.getAutoRenewableSubscriptions(userRepository.getUserId()) },
            onSucceed = { if (it.isEmpty()) view.showDeleteConfirmationDialog() else view.showAutoRenewableSubscriptionAlert() },
            onError = { if (it is IOException) view.onNetworkError() else view.onUnexpectedError() },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    fun deletePaymentMethod(paymentProfileId: Long, paymentProfileType: String) {
        view.showLoading(true)
        runTask(
            block = { webService.deletePaymentProfile(userRepository.getUserId(), paymentProfileId, paymentProfileType) },
            onSucceed = {
                view.hideLoading()
                view.onPaymentMethodDeleted()
            },
            onError = {
                view.hideLoading()
                if (it is IOException) view.onDeletePaymentMethodNetworkError() else view.onDeletePaymentMethodUnexpectedError()
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    fun navigateToUpdatePaymentInfo(action: String, sourceScreen: String, paymentMethodType: String) =
        appNavigator.navigateToUpdatePaymentInfo(action, sourceScreen, paymentMethodType, REQUEST_UPDATE_PAYMENT)

    fun trackClickPaymentMethod(eventName: String, sourceScreen: String, paymentMethodType: String? = null) {
        val params = mutableMapOf(resourcesRepository.getString(com.calnovo.sdk.R.string.an_param_source_screen) to sourceScreen)
        paymentMethodType?.let { params[resourcesRepository.getString(R.string.an_param_payment_method_type)] = it }
        AnalyticsTracker.trackEvent(eventName, params)
    }

    companion object {
        const val REQUEST_UPDATE_PAYMENT = 1003
    }
}
