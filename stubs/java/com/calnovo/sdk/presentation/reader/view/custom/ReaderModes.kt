// Stand-in for the reader SDK (com.calnovo.sdk): the reader's auto-delete and reading modes.
package com.calnovo.sdk.presentation.reader.view.custom

enum class AutoDeleteMode { NEVER, WEEK, MONTH }

enum class ReadMode(val value: Int) { PDF(0), TEXT(1) }
