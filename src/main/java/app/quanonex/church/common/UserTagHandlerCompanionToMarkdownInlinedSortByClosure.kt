/*
 * Orders TagURLSpan objects by their start offset in the given Editable, earliest first; a
 * detached span reports -1 and sorts first.
 */
package app.quanonex.church.common

import android.text.Editable
import app.quanonex.church.common.ui.android.TagURLSpan

class UserTagHandlerCompanionToMarkdownInlinedSortByClosure(private val text: Editable) : Comparator<TagURLSpan> {

    override fun compare(a: TagURLSpan, b: TagURLSpan) =
        compareValues(text.getSpanStart(a), text.getSpanStart(b))
}
