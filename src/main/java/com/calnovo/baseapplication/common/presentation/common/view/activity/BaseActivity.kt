/*
 * Base for the app's activities: it gives each one a log tag, the application's DI component, one
 * ActivityModule and a single tracked error view with a retry action.
 */
package com.calnovo.baseapplication.common.presentation.common.view.activity

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.core.common.presentation.application.BaseApplication
import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.common.presentation.di.dagger.module.ActivityModule
import com.audiencemedia.app1976.R

open class BaseActivity : AppCompatActivity() {

    protected val TAG: String = javaClass.simpleName

    /**
     * Casts the application to BaseApplication, so the app must run with that Application class or
     * this getter throws.
     */
    val applicationComponent: ApplicationComponent
        get() = (application as BaseApplication).applicationComponent

    val activityModule: ActivityModule by lazy { ActivityModule(this) }

    /**
     * Only the latest shown view is tracked; showing a second one does not hide the first.
     */
    private var shownErrorView: View? = null

    fun showNetworkErrorView(errorView: View, retry: () -> Unit) =
        showErrorView(errorView, R.string.network_error, retry)

    fun showUnexpectedErrorView(errorView: View, retry: () -> Unit) =
        showErrorView(errorView, R.string.unexpected_error, retry)

    fun hideErrorView() {
        shownErrorView?.visibility = View.GONE
        shownErrorView = null
    }

    private fun showErrorView(errorView: View, @StringRes message: Int, retry: () -> Unit) {
        errorView.findViewById<TextView>(R.id.error_view_message)?.setText(message)
        // The click hides the view before calling retry, so a retry that fails again can show it
        // afresh.
        errorView.findViewById<View>(R.id.empty_state_view_cta_b)?.setOnClickListener {
            hideErrorView()
            retry()
        }
        errorView.visibility = View.VISIBLE
        shownErrorView = errorView
    }
}
