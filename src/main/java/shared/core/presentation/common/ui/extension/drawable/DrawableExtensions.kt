package shared.core.presentation.common.ui.extension.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** The drawable tinted with the colour; null when the drawable does not exist. */
fun Context.tintIcon(@DrawableRes iconRes: Int, @ColorRes colorRes: Int): Drawable? =
    ContextCompat.getDrawable(this, iconRes)?.mutate()?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(this, colorRes))
    }
