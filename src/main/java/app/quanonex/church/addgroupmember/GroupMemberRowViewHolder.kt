/*
 * Binds one chosen-member row, showing the thumbnail, first name and two delete controls. Taps on
 * either delete control go to the same handler as the whole row, so the activity's row selection
 * handles removal.
 */
package app.quanonex.church.addgroupmember

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupMemberBinding
import app.quanonex.church.user.MinimalUser

class GroupMemberRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    // region Properties

    private val binding: RowGroupMemberBinding =
        RowGroupMemberBinding.bind(itemView)

    // endregion

    // region BetterViewHolder

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.groupMemberThumbnailView.prepareForReuse()
        // Name and delete image button stay hidden until updateWith shows them again, so a
        // recycled row never shows the previous member.
        binding.deleteGroupMemberImageButton.isVisible = false
        binding.textView.isVisible = false
    }

    override fun setOnClickListener(onClickListener: ((view: View) -> Unit)?) {
        super.setOnClickListener(onClickListener)
        // Both delete controls call the row's listener, and a null listener makes their taps do
        // nothing.
        binding.deleteGroupMemberButton.setOnClickListener { onClickListener?.invoke(it) }
        binding.deleteGroupMemberImageButton.setOnClickListener { onClickListener?.invoke(it) }
    }

    // endregion

    fun updateWith(user: MinimalUser) {
        binding.groupMemberThumbnailView.updateWith(user)
        binding.textView.text = user.firstName
        binding.textView.isVisible = true
        // Both delete controls get an accessibility label built from the first name just
        // displayed.
        binding.deleteGroupMemberButton.contentDescription = getString(R.string.delete_member_named_x, binding.textView.text)
        binding.deleteGroupMemberImageButton.contentDescription = getString(R.string.delete_member_named_x, binding.textView.text)
        binding.deleteGroupMemberImageButton.isVisible = true
    }
}
