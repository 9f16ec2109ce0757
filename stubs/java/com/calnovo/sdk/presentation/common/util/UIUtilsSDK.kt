// Stand-in for the reader SDK (com.calnovo.sdk): its UI helpers.
package com.calnovo.sdk.presentation.common.util

import android.content.Context

object UIUtilsSDK {
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
