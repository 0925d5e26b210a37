/*
 * Gives the y offset of the top of the line holding the cursor, or 0 before layout exists.
 */
package app.quanonex.church.common.extension.widget

import android.widget.EditText

val EditText.cursorY: Int
    get() {
        var y = 0

        this.layout?.let {
            val line = this.layout.getLineForOffset(this.selectionStart)
            val baseline = this.layout.getLineBaseline(line)
            val ascent = this.layout.getLineAscent(line)
            // Ascent is negative, so adding it moves up from the baseline to the line's top.
            y = baseline + ascent
        }

        return y
    }
