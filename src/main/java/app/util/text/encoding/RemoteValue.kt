package app.util.text.encoding

/**
 * The value as the web service takes it: stored values are handed on unchanged.
 */
fun String.asRemoteValue(): String = this
