/*
 * Makes the fragment it wraps injectable as Fragment, for example into StorefrontPresenter.
 */
package app.core.ui.common.presentation.di.dagger.module

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {
    @Provides
    fun fragment(): Fragment = fragment
}
