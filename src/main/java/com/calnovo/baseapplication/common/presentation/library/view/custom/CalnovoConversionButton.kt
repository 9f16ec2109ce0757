package com.calnovo.baseapplication.common.presentation.library.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The app's call-to-action button. */
class CalnovoConversionButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
