/*
 * Row for a fundraiser post. On top of the base row bindings, it shows a read-only fundraiser
 * view, forwards the give-button callback to it, and resets that view on reuse. This updateWith
 * takes only the fundraiser, while the base updateWith with church and post binds the shared
 * parts, so both need calling.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostFundraiserBinding
import app.quanonex.church.model.PostFundraiser

class PostFundraiserRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostFundraiserBinding.bind(itemView)

    init {
        binding.rowPostGivingFundraiserView.isEditable = false
    }

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostGivingFundraiserView.prepareForReuse()
    }

    var onGiveToFundraiserButtonClicked: ((PostFundraiser) -> Unit)? = null
        set(value) {
            field = value

            binding.rowPostGivingFundraiserView.onGiveButtonClicked =
                onGiveToFundraiserButtonClicked
        }

    fun updateWith(fundraiser: PostFundraiser) {
        binding.rowPostGivingFundraiserView.updateWith(fundraiser)
    }
}
