/*
 * Binds one PostLike to a liker row. The thumbnail gets a minimal user built from the like, the
 * icon shows the like type's small drawable, and then the name and function lines are filled.
 * updateWith sets every view on each call, so a reused row keeps nothing from its previous like,
 * and prepareForReuse also resets the thumbnail view.
 */
package app.quanonex.church.post.likerssheet

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPostLikeBinding
import app.quanonex.church.model.smallDrawable
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.toMinimalUser

class PostLikeRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowPostLikeBinding.bind(itemView)

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.rowPostLikeUserThumbnailView.prepareForReuse()
    }

    private fun setFunctions(functions: List<String>) {
        // An empty functions list hides the view but still sets its text to an empty string; a
        // list such as ["Pastor", "Elder"] shows "Pastor, Elder".
        val hideFunctionsView = functions.isEmpty()
        binding.rowPostLikeFunctionsView.isVisible = !hideFunctionsView

        binding.rowPostLikeFunctionsView.text = functions.joinToString(", ")
    }

    private fun setName(firstName: String?, lastName: String?) {
        binding.rowPostLikeNameTextView.text =
            if (firstName != null && lastName != null) {
                "$firstName $lastName"
            } else {
                getString(R.string.label_without_name)
            }
    }

    fun updateWith(postLike: PostLike) {
        binding.rowPostLikeUserThumbnailView.updateWith(postLike.toMinimalUser())
        binding.rowPostLikeImageView.setImageDrawable(drawable(postLike.type.smallDrawable))

        setName(postLike.firstName, postLike.lastName)
        setFunctions(postLike.functions)
    }
}
