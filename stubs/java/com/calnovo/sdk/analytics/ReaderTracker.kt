// Stand-in for the reader SDK (com.calnovo.sdk): receives every event of the reader (the app's ArticleTracker implements it).
package com.calnovo.sdk.analytics

interface ReaderTracker {
    fun onReaderEvent(eventName: String, params: Map<String, String>)
}
