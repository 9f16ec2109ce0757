/*
 * Dagger wiring for LibraryFragment. The component takes ApplicationComponent as a dependency, and
 * LibraryModule supplies the fragment as the LibraryView that LibraryPresenter's constructor asks
 * for.
 */
package com.calnovo.baseapplication.common.presentation.library.di

import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import com.calnovo.baseapplication.common.presentation.library.presenter.LibraryView
import com.calnovo.baseapplication.common.presentation.library.view.fragment.LibraryFragment
import dagger.Component
import dagger.Module
import dagger.Provides

@Component(dependencies = [ApplicationComponent::class], modules = [LibraryModule::class])
interface LibraryComponent {
    fun inject(fragment: LibraryFragment)
}

@Module
class LibraryModule(private val view: LibraryView) {
    @Provides
    fun view(): LibraryView = view
}
