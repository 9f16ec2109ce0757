package app.core.base.common.presentation.shared.di.components

import app.core.base.common.presentation.shared.di.modules.PurchaseConfirmationModule
import app.core.billing.di.GiapActivityModule
import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.common.presentation.di.dagger.module.ActivityModule
import com.calnovo.baseapplication.common.presentation.issue.view.activity.PurchaseConfirmationActivity
import dagger.Component

@Component(
    dependencies = [ApplicationComponent::class],
    modules = [ActivityModule::class, PurchaseConfirmationModule::class, GiapActivityModule::class]
)
interface PurchaseConfirmationComponent {
    fun inject(activity: PurchaseConfirmationActivity)

    companion object {
        fun builder(): DaggerPurchaseConfirmationComponent.Builder = DaggerPurchaseConfirmationComponent.builder()
    }
}
