package app.quanonex.church.common.ui.android

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * Link of a tagged user in a message, shown without underline
 */
class TagURLSpan(url: String) : URLSpan(url) {

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
    }
}
