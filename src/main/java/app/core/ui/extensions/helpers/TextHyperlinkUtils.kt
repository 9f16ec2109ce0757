/*
 * Turns every match of a substring in a TextView's text into a clickable span that runs a
 * callback. It copies the current text and its spans into a SpannableString, marks the matches,
 * writes the text back and turns on link movement so the spans get taps.
 */
package app.core.ui.extensions.helpers

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object TextHyperlinkUtils {
    /** Makes every occurrence of linkText in the view's text a link that runs onClick; earlier links stay. */
    fun addHyperlink(textView: TextView, linkText: String, onClick: () -> Unit) {
        val text = SpannableString(textView.text)
        var start = text.indexOf(linkText)
        // An empty linkText matches at index 0 with zero length and would never advance; the check
        // ends the loop at once.
        while (linkText.isNotEmpty() && start >= 0) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick.invoke()
            }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search restarts after the end of this match, so matches don't overlap: in "aaa"
            // with "aa" only index 0 is linked.
            start = text.indexOf(linkText, start + linkText.length)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
