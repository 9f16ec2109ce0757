package app.core.billing.di

import android.app.Activity
import app.core.billing.StoreBillingClient
import dagger.Module
import dagger.Provides

/** The store's billing (Google in-app purchase), bound to the screen that launches it. */
@Module
class GiapActivityModule(private val activity: Activity) {
    @Provides
    fun provideStoreBillingClient(): StoreBillingClient = StoreBillingClient(activity)
}
