/*
 * Shows a PIN entry as a row of pinSize circles instead of text. Circles with a character at their
 * index use the cherry paint, and the rest use the white paint. The field disables its keyboard,
 * focus and cursor, so text is expected to be set from code. Assigning pinSize installs a length
 * filter and redraws.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.ui.widget.BetterEditText

class PinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterEditText(context, attrs, defStyleAttr) {
    /**
     * The default of 5 does not run the setter, so no length filter exists until pinSize is
     * assigned.
     */
    var pinSize = 5
        set(value) {
            field = value
            setMaxLength()
            invalidate()
        }

    private val fieldPaint = Paint()
    private val textPaint = Paint()
    private val radius = dp(10)

    init {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false)
        inputType = InputType.TYPE_NULL
        maxLines = 1
        isSingleLine = true
        isClickable = false
        isFocusable = false
        isCursorVisible = false

        with(fieldPaint) {
            color = this@PinField.color(R.color.white)
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        with(textPaint) {
            color = this@PinField.color(R.color.cherry)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    override fun onCheckIsTextEditor() = true

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Keeps the caret at the end of the text; plainText must not be null here.
        setSelection(plainText!!.length)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits one circle diameter plus 8dp.
        setMeasuredDimension(
            widthMeasureSpec, radius * 2 + dp(8)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The width is split into pinSize + 1 gaps: at width 600 with 5 places the margin is 100,
        // so the centers fall near 100 to 500 px, each shifted by half the radius.
        val margin = width / (pinSize + 1)

        for (i in 0 until pinSize) {
            val cx = margin * (i + 1) + radius / 2
            val cy = height / 2
            val paint = if (plainText?.getOrNull(i) != null) textPaint else fieldPaint

            canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), paint)
        }
    }

    private fun setMaxLength() {
        filters = arrayOf(InputFilter.LengthFilter(pinSize))
    }
}
