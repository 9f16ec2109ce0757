/*
 * Gives Dagger the activity it wraps under both AppCompatActivity and Activity, so either type can
 * be injected.
 */
package app.core.ui.common.presentation.di.dagger.module

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: AppCompatActivity) {
    @Provides fun appCompatActivity(): AppCompatActivity = activity
    @Provides fun activity(): Activity = activity
}
