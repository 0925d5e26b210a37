/*
 * View holder for a "show all" row whose label comes from a format string filled with a member
 * count. The layout is bound once at construction.
 */
package app.quanonex.church.group.detail

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowShowMoreBinding

class ShowMoreRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding: RowShowMoreBinding =
        RowShowMoreBinding.bind(itemView)

    fun updateWith(numberOfMembers: Int) {
        // The count fills the show_all_x_members format string, so updateWith(12) puts 12 into the
        // label text.
        binding.showAllMembersTextView.text = getString(R.string.show_all_x_members, numberOfMembers)
    }
}
