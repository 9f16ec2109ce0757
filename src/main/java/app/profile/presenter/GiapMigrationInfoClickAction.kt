package app.profile.presenter

import android.content.Context
import app.core.common.presentation.application.BaseApplication
import com.audiencemedia.app1976.R

/**
 * The payment-information row of accounts whose purchases moved to Google Play: tracks the click
 * and hands off to the migration info screen (outside this code).
 */
class GiapMigrationInfoClickAction(private val presenter: ProfilePresenter) : (Context) -> Unit {

    override fun invoke(context: Context) {
        presenter.trackClick(R.string.an_click_giap_migration_info)
        (context.applicationContext as BaseApplication).applicationComponent.appNavigator().handOff("GIAP_MIGRATION_INFO")
    }
}
