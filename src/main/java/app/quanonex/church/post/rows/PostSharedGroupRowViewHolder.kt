/*
 * Shows a shared group in a read-only row, with separate callbacks for the group itself and for
 * its action button, each forwarded to the embedded view when it is assigned.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedGroupBinding
import app.quanonex.church.post.SharedGroup

class PostSharedGroupRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    var onSharedGroupClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedGroupView.onButtonClicked = value
        }
    var onActionButtonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedGroupView.onActionButtonClicked = value
        }

    private val binding = RowPostSharedGroupBinding.bind(itemView)

    /**
     * Passes reuse through to the view so state left from a previous group is handled before the
     * holder is bound again.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.rowPostSharedGroupView.prepareForReuse()
    }

    /**
     * A null group is passed straight to the view, and the second argument is always false from
     * this holder.
     */
    fun updateWith(sharedGroup: SharedGroup?) {
        binding.rowPostSharedGroupView.updateWith(sharedGroup, false)
    }
}
