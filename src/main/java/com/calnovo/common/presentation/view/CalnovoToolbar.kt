package com.calnovo.common.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The app's toolbar as the activity's action bar. Each operation is available under every name the screens
 * call it by.
 */
class CalnovoToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    private var activity: AppCompatActivity? = null

    fun attachToActivity(activity: AppCompatActivity) {
        activity.setSupportActionBar(this)
        this.activity = activity
    }

    fun setupWithActivity(activity: AppCompatActivity) = attachToActivity(activity)

    fun showBackButton(activity: AppCompatActivity) {
        attachToActivity(activity)
        setDisplayHomeAsUpEnabled(true)
    }

    fun setDisplayHomeAsUpEnabled(enabled: Boolean) {
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    fun setHomeAsUpEnabled(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

    fun setBackButtonVisible(visible: Boolean) = setDisplayHomeAsUpEnabled(visible)

    fun setHomeButtonEnabled(enabled: Boolean) {
        activity?.supportActionBar?.setHomeButtonEnabled(enabled)
    }

    fun setTitleVisible(visible: Boolean) {
        activity?.supportActionBar?.setDisplayShowTitleEnabled(visible)
    }

    fun setTitleEnabled(enabled: Boolean) = setTitleVisible(enabled)

    fun setTitleText(text: String) {
        val actionBar = activity?.supportActionBar
        if (actionBar != null) actionBar.title = text else title = text
    }

    fun setToolbarTitle(text: String) = setTitleText(text)
}
