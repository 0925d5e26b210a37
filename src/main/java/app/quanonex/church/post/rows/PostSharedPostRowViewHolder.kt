/*
 * Shows a post that shares another post, handing all rendering to one embedded shared-post view.
 * Each of the eight callbacks is forwarded to that view when it is assigned, so the owner wires
 * media, PDF, link, group, discover-groups and giving actions in one place. A tap on the shared
 * message text goes to pressRowButton, prepareForReuse passes through to the view, and updateWith
 * passes the church and the shared post with three fixed false flags.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedPostBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.sharedPost

class PostSharedPostRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    var onWebLinkPreviewButtonClicked: ((LinkPreviewResponse) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onLinkPreviewButtonClicked = value
        }
    /**
     * One callback serves both the single-item tap and the show-more button, so both return an
     * ImageOrVideo.
     */
    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onImageOrVideoButtonClicked = value
            binding.rowPostSharedPostView.onShowMoreImagesOrVideosButtonClicked = value
        }
    var onPdfButtonClicked: ((Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onPdfButtonClicked = value
        }
    var onSharedGroupButttonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedGroupButtonClicked = value
        }
    var onSharedGroupActionButtonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedGroupActionButtonClicked = value
        }
    var onSharedDiscoverGroupsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedDiscoverGroupsButtonClicked = value
        }
    var onGiveToFundraiserButtonClicked: ((PostFundraiser) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onGiveToFundraiserButtonClicked = value
        }
    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onGiveToCharitiesButtonClicked = value
        }

    /**
     * Must stay above the init block that reads it, because property initializers and init blocks
     * run in declaration order; the callback setters run only after construction.
     */
    private val binding = RowPostSharedPostBinding.bind(itemView)

    init {
        // A tap on the shared message text counts as pressing the row's button through
        // pressRowButton.
        binding.rowPostSharedPostView.sharedPostMessageTextView.setOnClickListener {
            pressRowButton(binding.rowPostSharedPostView.sharedPostMessageTextView)
        }
    }

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostSharedPostView.prepareForReuse()
    }

    fun updateWith(church: Church, post: Post) {
        // post.sharedPost is the nested shared post, not this one, and all three booleans are
        // false for every row.
        binding.rowPostSharedPostView.updateWith(church, post.sharedPost, false, false, false)
    }
}
