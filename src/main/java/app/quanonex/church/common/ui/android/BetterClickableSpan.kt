/*
 * A clickable span that runs a lambda on click and draws its text underlined or not, as asked.
 */
package app.quanonex.church.common.ui.android

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class BetterClickableSpan(
    private val onClickListener: () -> Unit,
    private val isUnderlineText: Boolean = false
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickListener()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // Set after the super call, which turns underlining on.
        textPaint.isUnderlineText = isUnderlineText
    }
}
