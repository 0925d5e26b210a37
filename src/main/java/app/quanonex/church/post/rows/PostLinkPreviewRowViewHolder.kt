/*
 * Shows a read-only preview of a post's first link in a list row, and forwards the preview click
 * handler to the embedded view when it is assigned.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostLinkPreviewBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.post.Post

class PostLinkPreviewRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    var onLinkPreviewButtonClicked: ((LinkPreviewResponse) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostLinkPreviewView.onLinkPreviewClicked = value
        }

    private val binding = RowPostLinkPreviewBinding.bind(itemView)

    fun updateWith(post: Post) {
        // Only the first stored link preview is used; any others are ignored.
        val preview = post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        // A post with no preview gives UNKNOWN with a null preview, so the view is never told that
        // a preview failed.
        val state = if (preview == null) LinkPreviewState.UNKNOWN else LinkPreviewState.SUCCEEDED

        binding.rowPostLinkPreviewView.isEditable = false
        binding.rowPostLinkPreviewView.updateWith(state, preview)
    }
}
