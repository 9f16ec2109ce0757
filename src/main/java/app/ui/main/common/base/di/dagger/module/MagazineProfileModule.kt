/*
 * Supplies the profile screen's view, held from construction, and hands
 * MagazineProfileInteractorImpl wherever a MagazineProfileInteractor is asked for, as
 * MagazineProfilePresenter's constructor does.
 */
package app.ui.main.common.base.di.dagger.module

import app.magazine.interactor.MagazineProfileInteractor
import app.magazine.interactor.MagazineProfileInteractorImpl
import app.ui.main.common.base.presentation.issue.MagazineProfileView
import dagger.Module
import dagger.Provides

@Module
class MagazineProfileModule(private val view: MagazineProfileView) {
    @Provides
    fun view(): MagazineProfileView = view

    @Provides
    fun interactor(interactor: MagazineProfileInteractorImpl): MagazineProfileInteractor = interactor
}
