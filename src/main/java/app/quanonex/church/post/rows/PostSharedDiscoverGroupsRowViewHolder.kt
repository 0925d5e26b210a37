/*
 * Row holder for shared discover-groups posts. Its view is made read-only once at construction,
 * and the action callback is forwarded to it when assigned. No per-post update method exists here.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedDiscoverGroupsBinding

class PostSharedDiscoverGroupsRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    private val binding = RowPostSharedDiscoverGroupsBinding.bind(itemView)
    var onDiscoverGroupsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedDiscoverGroupsView.onActionButtonClicked = value
        }

    init {
        binding.rowPostSharedDiscoverGroupsView.apply {
            isEditable = false
        }
    }
}
