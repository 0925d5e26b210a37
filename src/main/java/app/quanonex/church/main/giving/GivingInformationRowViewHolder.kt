/*
 * Binds one giving information item to a row: a title, styled when the item supplies a spannable
 * builder, and a description with an optional highlighted part.
 */
package app.quanonex.church.main.giving

import android.view.View

import app.quanonex.church.common.extension.widget.highlight
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingInformationBinding

class GivingInformationRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGivingInformationBinding.bind(itemView)

    fun updateWith(item: GivingInfoItem) {
        val titleTextView = binding.givingInformationRowTitleTextView
        // The builder receives the title view itself. When the builder is absent or returns null,
        // the plain title is used.
        titleTextView.text = item.getSpannableTitle?.invoke(titleTextView) ?: item.title
        binding.givingInformationRowDescriptionView.text = item.description
        item.partOfDescriptionToHightlight?.let { binding.givingInformationRowDescriptionView.highlight(it) }
    }
}
