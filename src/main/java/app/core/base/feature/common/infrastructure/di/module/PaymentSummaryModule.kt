package app.core.base.feature.common.infrastructure.di.module

import app.core.base.feature.common.profile.presenter.PaymentSummaryView
import dagger.Module
import dagger.Provides

@Module
class PaymentSummaryModule(private val view: PaymentSummaryView) {
    @Provides
    fun provideView(): PaymentSummaryView = view
}
