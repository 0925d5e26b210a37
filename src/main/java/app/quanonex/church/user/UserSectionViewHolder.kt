/*
 * Shows a section title row in a user list; hasDivider is overridden with a false default, so
 * headers start without a divider.
 */
package app.quanonex.church.user

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUserSectionBinding

class UserSectionViewHolder(itemView: View) : BetterViewHolder(itemView = itemView) {

    private val binding = RowUserSectionBinding.bind(itemView)

    fun updateWith(title: String) {
        binding.userRowSectionTextView.text = title
    }

    override var hasDivider: Boolean = false
}
