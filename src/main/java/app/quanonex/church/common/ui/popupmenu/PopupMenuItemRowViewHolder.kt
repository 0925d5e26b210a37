/*
 * Binds one popup menu row. It shows styled text and sends taps on the text through the row's own
 * click handling.
 */
package app.quanonex.church.common.ui.popupmenu

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPopupMenuItemBinding

class PopupMenuItemRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowPopupMenuItemBinding.bind(itemView)

    init {
        // Forward clicks on the text to the row itself
        binding.textView.setOnClickListener { itemView.callOnClick() }
    }

    fun updateWith(text: SpannableString) {
        // BufferType.SPANNABLE keeps the text's spans, such as colours or styles, when it is set.
        binding.textView.setText(text, TextView.BufferType.SPANNABLE)
    }
}
