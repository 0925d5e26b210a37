/*
 * Fills a rectangle on the canvas with one solid color, using a fresh Paint for each call.
 */
package app.quanonex.church.common.extension.android

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

fun Canvas.fillRect(rect: Rect, color: Int) {
    drawRect(rect, Paint().apply {
        style = Paint.Style.FILL
        this.color = color
    })
}
