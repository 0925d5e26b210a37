/*
 * Binds a group name header row through RowGroupNameBinding. It writes the given name into its
 * text view and turns off the row divider.
 */
package app.quanonex.church.group.accessrequests

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupNameBinding

class GroupNameRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    override var hasDivider = false

    private val binding = RowGroupNameBinding.bind(itemView)

    fun updateWith(name: String) {
        binding.groupNameRowTextView.text = name
    }
}
