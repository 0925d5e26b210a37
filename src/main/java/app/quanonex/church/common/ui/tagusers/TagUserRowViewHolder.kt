/*
 * Binds one tag-user row from a TagUserViewModel. updateWith fills the thumbnail, name, functions
 * and not-a-member marker, while updateGroupMember refreshes only the marker for partial rebinds.
 */
package app.quanonex.church.common.ui.tagusers

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowTagUserBinding

internal class TagUserRowViewHolder(itemView: View): BetterViewHolder(itemView) {

    private val binding = RowTagUserBinding.bind(itemView)

    // region Private

    private fun setFunctions(functions: List<String>) {
        // With an empty list the functions line is hidden rather than left blank, so it takes no
        // space in the row.
        binding.functionsView.isVisible = functions.isNotEmpty()
        binding.functionsView.text = functions.joinToString(", ")
    }

    private fun setIsGroupMember(isGroupMember: Boolean) {
        // The marker is shown only for users who are not group members.
        binding.noGroupMemberImageView.isVisible = isGroupMember.not()
    }

    private fun setName(firstName: String?, lastName: String?) {
        // Both names must be present: for example first "Ana" with a null last name falls back to
        // the application name string.
        binding.nameTextView.text = when {
            firstName != null && lastName != null -> "$firstName $lastName"
            else -> getString(R.string.application_name)
        }
    }

    // endregion

    // region BetterViewHolder

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Resets the thumbnail before the holder is rebound to another user.
        binding.thumbnailView.prepareForReuse()
    }

    // endregion

    // region Internal

    fun updateGroupMember(viewModel: TagUserViewModel) {
        setIsGroupMember(viewModel.isGroupMember)
    }

    fun updateWith(viewModel: TagUserViewModel) {
        val user = viewModel.user
        binding.thumbnailView.updateWith(user)
        setName(user.firstName, user.lastName)
        setFunctions(user.functions)
        setIsGroupMember(viewModel.isGroupMember)
    }

    // endregion
}
