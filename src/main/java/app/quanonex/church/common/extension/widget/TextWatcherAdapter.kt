/*
 * A subclass can override only the callback it needs instead of all three.
 */
package app.quanonex.church.common.extension.widget

import android.text.Editable
import android.text.TextWatcher

// A TextWatcher whose callbacks do nothing unless overridden
open class TextWatcherAdapter : TextWatcher {

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit

    /**
     * Only this callback takes a nullable argument.
     */
    override fun afterTextChanged(editable: Editable?) = Unit
}
