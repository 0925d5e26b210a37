/*
 * Checks BetterLinkMovementMethod and two span classes on a real, laid-out TextView.
 * textViewWithLink builds text with one URLSpan and lays it out. tap sends a down and an up event
 * straight to the movement method. linkX and plainTextX choose x positions on the first line.
 * Whether a link opened is read from the shadow activity's next started activity.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.quanonex.church.common.ui.android.BetterClickableSpan
import app.quanonex.church.common.ui.android.BetterLinkMovementMethod
import app.quanonex.church.common.ui.android.TagURLSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpanAndLinkTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun textViewWithLink(movementMethod: BetterLinkMovementMethod) = TextView(activity).apply {
        // The span covers everything after "open ", from index 5 to the end.
        text = SpannableString("open https://example.org").apply {
            setSpan(URLSpan("https://example.org"), 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.movementMethod = movementMethod
        // Measuring and laying out gives the view a non-null layout for the x positions. The width
        // is fixed at 1000, and the height is at most 200.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, measuredHeight)
    }

    private fun TextView.tap(x: Float) {
        // Both events share one time and use y 5, which lies in the first line.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time, action, x, 5f, 0)
            // The movement method is called directly, not through the view's touch dispatch, so
            // only its own handling is tested.
            movementMethod.onTouchEvent(this, text as Spannable, event)
            event.recycle()
        }
    }

    // The link is at the end of the line, the plain text at its start
    private val TextView.linkX get() = layout.getLineRight(0) - 0.5f
    private val TextView.plainTextX get() = layout.getLineLeft(0) + 0.5f

    @Test
    fun aHandledLinkClickDoesNotOpenTheLink() {
        var clickedLink: String? = null
        val textView = textViewWithLink(BetterLinkMovementMethod().apply {
            // Returning true marks the click as handled, so no VIEW intent may follow.
            onLinkClickListener = { _, link -> clickedLink = link; true }
        })
        textView.tap(textView.linkX)
        assertEquals("https://example.org", clickedLink)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anUnhandledLinkClickOpensTheLinkAndTextClicksGoToTheTextListener() {
        var textClicks = 0
        val movementMethod = BetterLinkMovementMethod().apply {
            // Returning false leaves the link unhandled, so the movement method opens it with
            // ACTION_VIEW.
            onLinkClickListener = { _, _ -> false }
            setOnTextClickListener { textClicks++ }
        }
        val textView = textViewWithLink(movementMethod)
        textView.tap(textView.linkX)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        textView.tap(textView.plainTextX)
        // Only the plain-text tap is counted, so the earlier link tap did not reach the text
        // listener.
        assertEquals(1, textClicks)
    }

    @Test
    fun clickableAndTagSpansDrawWithoutUnderline() {
        var clicks = 0
        val clickableSpan = BetterClickableSpan({ clicks++ })
        clickableSpan.onClick(View(activity))
        assertEquals(1, clicks)
        listOf(clickableSpan, TagURLSpan("https://example.org/user")).forEach { span ->
            val paint = TextPaint().apply { isUnderlineText = true }
            span.updateDrawState(paint)
            assertFalse(paint.isUnderlineText)
        }
    }
}
