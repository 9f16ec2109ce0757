package app.core.base.feature.common.infrastructure.di.component

import app.core.base.feature.common.infrastructure.di.module.PaymentSummaryModule
import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.common.presentation.di.dagger.module.ActivityModule
import com.calnovo.baseapplication.common.presentation.profile.view.activity.PaymentSummaryActivity
import dagger.Component

@Component(
    dependencies = [ApplicationComponent::class],
    modules = [ActivityModule::class, PaymentSummaryModule::class]
)
interface PaymentSummaryComponent {
    fun inject(activity: PaymentSummaryActivity)

    companion object {
        fun builder(): DaggerPaymentSummaryComponent.Builder = DaggerPaymentSummaryComponent.builder()
    }
}
