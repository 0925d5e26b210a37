/*
 * Binds one group row: a thumbnail, the name, a pluralized count of approved members and a check
 * mark shown only when the group is selected.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getPluralString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectGroupBinding
import app.quanonex.church.model.Group

class SelectGroupRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowSelectGroupBinding.bind(itemView)

    init {
        // Taps on the inner container are passed on as a click on itemView, so whatever listener
        // is set on the item view handles them.
        binding.selectRowContainer.setOnClickListener { itemView.callOnClick() }
    }

    fun updateWith(group: Group) {
        binding.selectGroupRowThumbnailView.updateWith(group)
        binding.selectGroupRowNameTextView.text = group.name
        binding.selectGroupRowMembersTextView.text = getPluralString(R.plurals.group_members_count, group.numberOfApprovedMembers)
        binding.selectGroupRowCheckBox.setVisibility(if (group.isSelected) View.VISIBLE else View.GONE)
    }

}
