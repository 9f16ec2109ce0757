/*
 * Binds the storefront view given at construction, which StorefrontPresenter receives as its view.
 */
package app.core.ui.common.presentation.di.dagger.module

import app.core.ui.common.presentation.shop.storefront.StorefrontView
import dagger.Module
import dagger.Provides

@Module
class StorefrontModule(private val view: StorefrontView) {
    @Provides
    fun view(): StorefrontView = view
}
