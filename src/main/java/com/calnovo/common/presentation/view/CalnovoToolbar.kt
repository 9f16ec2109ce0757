/*
 * Installs the toolbar as an activity's support action bar and forwards display settings to that
 * action bar once it is attached.
 */
package com.calnovo.common.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The app's toolbar as the activity's action bar.
 */
class CalnovoToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    /**
     * Null until attachToActivity; until then the setters below do nothing.
     */
    private var activity: AppCompatActivity? = null

    fun attachToActivity(activity: AppCompatActivity) {
        activity.setSupportActionBar(this)
        this.activity = activity
    }

    fun setDisplayHomeAsUpEnabled(enabled: Boolean) {
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    fun setHomeButtonEnabled(enabled: Boolean) {
        activity?.supportActionBar?.setHomeButtonEnabled(enabled)
    }

    fun setTitleVisible(visible: Boolean) {
        activity?.supportActionBar?.setDisplayShowTitleEnabled(visible)
    }

    fun setTitleText(text: String) {
        val actionBar = activity?.supportActionBar
        // Before attachment there is no action bar, so the title goes on the toolbar itself.
        if (actionBar != null) actionBar.title = text else title = text
    }
}
