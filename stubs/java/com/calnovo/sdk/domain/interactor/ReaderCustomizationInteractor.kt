// Stand-in for the reader SDK (com.calnovo.sdk): the reader's "how to navigate" help, after its configuration.
package com.calnovo.sdk.domain.interactor

import com.calnovo.sdk.CalnovoPro

class ReaderCustomizationInteractor {
    enum class HowToNavigateOption { TAP_ON, SWIPE, PDF_MODE, TEXT_MODE, TEXT_TOOLS, BOOKMARK, CONTENT_OVERVIEW }

    /** The gestures and modes the configured reader offers: the text modes only with the text-based reader. */
    fun getHowToNavigateOptions(): List<HowToNavigateOption> {
        val textReader = CalnovoPro.sdk().configuration.enableTextBasedReader
        return HowToNavigateOption.values().filter {
            textReader || (it != HowToNavigateOption.TEXT_MODE && it != HowToNavigateOption.TEXT_TOOLS)
        }
    }
}
