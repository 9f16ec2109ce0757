/*
 * Dagger component for the table-of-contents screen, combining ApplicationComponent with
 * ActivityModule and TocListModule to inject TocListActivity.
 */
package app.ui.main.common.base.di.dagger.component

import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.common.presentation.di.dagger.module.ActivityModule
import app.ui.main.common.base.di.dagger.module.TocListModule
import com.calnovo.baseapplication.common.presentation.issue.view.activity.TocListActivity
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class, TocListModule::class])
interface TocListComponent {
    fun inject(activity: TocListActivity)

    companion object {
        // The builder must receive a TocListModule constructed with the screen's TocListView.
        fun builder(): DaggerTocListComponent.Builder = DaggerTocListComponent.builder()
    }
}
