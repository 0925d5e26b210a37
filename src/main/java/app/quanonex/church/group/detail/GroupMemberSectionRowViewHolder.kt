/*
 * View holder for a section title row: it binds the row layout once at construction, sets the
 * title on each updateWith call, and turns the divider off.
 */
package app.quanonex.church.group.detail

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupMemberSectionBinding

class GroupMemberSectionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding: RowGroupMemberSectionBinding =
        RowGroupMemberSectionBinding.bind(itemView)

    override var hasDivider = false

    fun updateWith(title: String) {
        binding.groupMemberSectionTitle.text = title
    }
}
