/*
 * Injects a storefront fragment, combining app-level objects from ApplicationComponent with the
 * fragment and storefront view that its two modules supply.
 */
package app.core.ui.common.presentation.di.dagger.component

import app.core.ui.common.presentation.di.dagger.module.FragmentModule
import app.core.ui.common.presentation.di.dagger.module.StorefrontModule
import app.storefront.view.StorefrontFragment
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [FragmentModule::class, StorefrontModule::class])
interface StorefrontComponent {
    fun inject(fragment: StorefrontFragment)
}
