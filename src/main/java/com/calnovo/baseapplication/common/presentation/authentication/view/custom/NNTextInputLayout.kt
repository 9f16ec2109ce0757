package com.calnovo.baseapplication.common.presentation.authentication.view.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** The input layout of the sign-up form's fields. */
class NNTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs)
