/*
 * Binds a section header row that has no divider and shows the section title.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUnapprovedSectionBinding

class UnapprovedUserSectionViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    override var hasDivider: Boolean = false

    private val binding = RowUnapprovedSectionBinding.bind(itemView)

    fun updateWith(
        viewModel: UnapprovedUserSectionViewModel
    ) {
        // An empty title falls back to the R.string.church text, so the header is never blank.
        binding.unapprovedSectionRowTextView.text =
            if (viewModel.title.isEmpty()) {
                getString(R.string.church)
            } else {
                viewModel.title
            }
    }
}
