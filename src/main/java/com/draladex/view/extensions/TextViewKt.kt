package com.draladex.view.extensions

import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Sets the text with a leading margin for the first line and another one for the following lines.
 * @receiver TextView
 */
fun TextView.setIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int) {
    val result = SpannableString(text)
    // The span covers the whole text, so every paragraph gets its first-line margin and next-lines
    // margin. The margins are in pixels.
    result.setSpan(LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
            0,
            text.length,
            0)
    setText(result)
}

fun TextView.setIndentedTextResource(@StringRes textRes: Int, marginFirstLine: Int, marginNextLines: Int) {
    val result = SpannableString(context.getString(textRes))
    // The margins and span range follow the same rules as setIndentedText.
    result.setSpan(LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
            0,
            context.getString(textRes).length,
            0)
    setText(result)
}
