/*
 * Supplies the table-of-contents view given at construction, and MagazineProfileInteractorImpl as
 * the MagazineProfileInteractor, the same interactor type the profile screen uses.
 */
package app.ui.main.common.base.di.dagger.module

import app.magazine.interactor.MagazineProfileInteractor
import app.magazine.interactor.MagazineProfileInteractorImpl
import app.ui.main.common.base.presentation.issue.TocListView
import dagger.Module
import dagger.Provides

@Module
class TocListModule(private val view: TocListView) {
    @Provides
    fun view(): TocListView = view

    @Provides
    fun interactor(interactor: MagazineProfileInteractorImpl): MagazineProfileInteractor = interactor
}
