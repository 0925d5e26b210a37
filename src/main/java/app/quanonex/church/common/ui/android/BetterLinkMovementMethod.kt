package app.quanonex.church.common.ui.android

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * Tells clicks and long clicks on links apart. A listener returns true when it handled the link,
 * otherwise a click opens the link as usual.
 */
class BetterLinkMovementMethod : LinkMovementMethod() {

    var onLinkClickListener: ((TextView, String) -> Boolean)? = null
    var onLinkLongClickListener: ((TextView, String) -> Boolean)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var pressedSpan: ClickableSpan? = null
    private var isLongPressed = false

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val span = findClickableSpan(widget, buffer, event) ?: return false
                pressedSpan = span
                isLongPressed = false
                handler.postDelayed({
                    isLongPressed = true
                    widget.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
                    onLinkLongClickListener?.invoke(widget, span.url())
                }, ViewConfiguration.getLongPressTimeout().toLong())
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val span = pressedSpan ?: return false
                if (findClickableSpan(widget, buffer, event) != span) cancel()
                return true
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan ?: return false
                val isClick = !isLongPressed && findClickableSpan(widget, buffer, event) == span
                cancel()
                if (isClick && onLinkClickListener?.invoke(widget, span.url()) != true) {
                    span.onClick(widget)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                cancel()
                return false
            }
        }
        return false
    }

    private fun cancel() {
        handler.removeCallbacksAndMessages(null)
        pressedSpan = null
    }

    private fun ClickableSpan.url(): String = (this as? URLSpan)?.url ?: toString()

    private fun findClickableSpan(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
