package com.calnovo.baseapplication.common.presentation.library.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The search screen's pager; nothing locks it, so it pages like a plain ViewPager. */
class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
