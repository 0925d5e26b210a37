/*
 * URLSpan whose underline follows showUnderline, which is off by default.
 */
package app.quanonex.church.common.ui.android

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * Support Android standard links
 */
class BetterURLSpan(url: String) : URLSpan(url) {

    var showUnderline: Boolean = false

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // Set after super so it overrides the base span's underline.
        textPaint.isUnderlineText = showUnderline
    }
}
