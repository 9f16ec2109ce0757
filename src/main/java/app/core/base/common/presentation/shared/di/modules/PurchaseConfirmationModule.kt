package app.core.base.common.presentation.shared.di.modules

import app.core.base.common.presentation.issue.presenter.PurchaseConfirmationView
import dagger.Module
import dagger.Provides

@Module
class PurchaseConfirmationModule(private val view: PurchaseConfirmationView) {
    @Provides
    fun provideView(): PurchaseConfirmationView = view
}
