/*
 * Dagger component for the magazine profile screen: it draws bindings from ApplicationComponent,
 * ActivityModule and MagazineProfileModule and injects them into MagazineProfileActivity.
 */
package app.ui.main.common.base.di.dagger.component

import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.common.presentation.di.dagger.module.ActivityModule
import app.ui.main.common.base.di.dagger.module.MagazineProfileModule
import com.calnovo.baseapplication.common.presentation.issue.view.activity.MagazineProfileActivity
import dagger.Component

@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class, MagazineProfileModule::class])
interface MagazineProfileComponent {
    fun inject(activity: MagazineProfileActivity)

    companion object {
        // MagazineProfileModule takes the view in its constructor, so the builder must be handed
        // an instance of it before build().
        fun builder(): DaggerMagazineProfileComponent.Builder = DaggerMagazineProfileComponent.builder()
    }
}
