/*
 * Shows a post's images and videos in one media view inside a read-only list row. Click handlers
 * set on the holder are forwarded to that view when they are assigned. prepareForReuse passes
 * reuse through to the view, and updateWith sets visibility, edit mode, play-button state and the
 * media list in one pass.
 */
package app.quanonex.church.post.rows

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.databinding.RowPostImagesAndVideosBinding
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.Post
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.imagesAndVideos

class PostImageAndVideoRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    /**
     * One callback serves both the single-item tap and the show-more button, so both return an
     * ImageOrVideo to the caller.
     */
    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostImageAndVideoView.onImageOrVideoButtonClicked = value
            binding.rowPostImageAndVideoView.onShowMoreImagesOrVideosButtonClicked = value
        }

    /**
     * The callbacks above are declared earlier but can read this safely, because their setters
     * only run on assignment after construction finishes.
     */
    private val binding = RowPostImagesAndVideosBinding.bind(itemView)

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.rowPostImageAndVideoView.prepareForReuse()
    }

    fun updateWith(post: Post) {
        binding.rowPostImageAndVideoView.isVisible = post.hasImagesAndVideos
        binding.rowPostImageAndVideoView.isEditable = false
        // The play button shows only when the post is neither a concept nor being edited; for
        // example, isConcept=true hides it whatever isEditing is.
        binding.rowPostImageAndVideoView.showPlayButton = !post.isConcept && !post.isEditing
        binding.rowPostImageAndVideoView.setImagesAndVideos(post.imagesAndVideos)
    }
}
