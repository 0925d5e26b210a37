package app.quanonex.church.common.extension.widget

import android.widget.EditText

// Top of the line the cursor is on, relative to the edit text
fun EditText.getCursorY(): Int {
    val layout = layout ?: return 0
    return layout.getLineTop(layout.getLineForOffset(selectionStart)) + paddingTop
}
