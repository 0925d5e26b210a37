/*
 * Replaces a run of text with the same text drawn over a filled rectangle, rounded when
 * cornerRadius is above zero. getSize reports the measured text width, so the layout reserves
 * exactly that space.
 */
package app.quanonex.church.common.ui.android

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws the text on a (rounded) background of [color]
 */
class HighlightSpan(@ColorInt private val color: Int, private val cornerRadius: Int = 0) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copies the paint's font metrics into fm so the line keeps the text's normal height.
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val textColor = paint.color
        paint.color = color
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text, start, end), bottom.toFloat())
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // Restores the paint's original color so the text draws in it and the caller's paint is
        // left as it was.
        paint.color = textColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
