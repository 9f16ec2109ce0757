/*
 * Treats null text and zero-length text alike as empty.
 */
package app.core.common.util

fun isNullOrEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()
