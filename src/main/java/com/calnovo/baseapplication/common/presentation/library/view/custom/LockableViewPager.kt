package com.calnovo.baseapplication.common.presentation.library.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping between pages can be locked. */
class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /** While true, touches do not move between pages. */
    var isLocked = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        !isLocked && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = !isLocked && super.onTouchEvent(event)
}
