/*
 * Tracks one press at a time. ACTION_DOWN records which clickable span, if any, is under the
 * finger and schedules a long-press callback on the main looper after the system timeout. Moving
 * to another span, lifting the finger or cancelling clears the press through cancel(). On UP the
 * press counts as a click only if the long press has not fired and the finger is still over the
 * same span, or still off every span.
 */
package app.quanonex.church.common.ui.android

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * Tells clicks and long clicks on links and on the rest of the text apart. A listener returns true when it handled the link,
 * otherwise a click opens the link as usual.
 */
class BetterLinkMovementMethod : LinkMovementMethod() {

    var onLinkClickListener: ((TextView, String) -> Boolean)? = null
    var onLinkLongClickListener: ((TextView, String) -> Boolean)? = null

    // The text shown before ellipsizing and the ellipsis, as set by the text view
    var originalText: CharSequence? = null
    var ellipsis: CharSequence = "…"

    private var onTextClickListener: ((View) -> Unit)? = null
    private var onTextLongClickListener: ((View) -> Boolean?)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var pressedSpan: ClickableSpan? = null
    private var isTextPressed = false
    private var isLongPressed = false

    fun setOnTextClickListener(listener: (View) -> Unit) {
        onTextClickListener = listener
    }

    fun setOnTextLongClickListener(listener: (View) -> Boolean?) {
        onTextLongClickListener = listener
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val span = findClickableSpan(widget, buffer, event)
                // With no span under the finger and no text listeners, this returns false so the
                // touch is not consumed.
                if (span == null && onTextClickListener == null && onTextLongClickListener == null) return false
                pressedSpan = span
                isTextPressed = span == null
                isLongPressed = false
                // Runs after the long-press timeout unless cancel() removes it first. It sets
                // isLongPressed so the following UP is not taken as a click.
                handler.postDelayed({
                    isLongPressed = true
                    if (span != null) onLinkLongClickListener?.invoke(widget, span.url())
                    else onTextLongClickListener?.invoke(widget)
                }, ViewConfiguration.getLongPressTimeout().toLong())
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressedSpan == null && !isTextPressed) return false
                // Drops the press when the finger moves onto a different span or off the pressed
                // one; later moves then return false.
                if (findClickableSpan(widget, buffer, event) != pressedSpan) cancel()
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (pressedSpan == null && !isTextPressed) return false
                val span = pressedSpan
                // A tap lifted over the same link before the timeout is a click. Once the long
                // press has fired, isLongPressed stays true and nothing is clicked.
                val isClick = !isLongPressed && findClickableSpan(widget, buffer, event) == span
                cancel()
                if (isClick && span == null) {
                    onTextClickListener?.invoke(widget)
                } else if (isClick && span != null && onLinkClickListener?.invoke(widget, span.url()) != true) {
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
        isTextPressed = false
    }

    /**
     * A URLSpan gives its url; any other span gives its toString.
     */
    private fun ClickableSpan.url(): String = (this as? URLSpan)?.url ?: toString()

    private fun findClickableSpan(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        // Converts touch coordinates to layout coordinates by removing the padding and adding the
        // scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        // A touch past either end of the line's text finds no span, even though
        // getOffsetForHorizontal would snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
