/*
 * Shows the local state of a post being created or edited: a compression-then-upload progress
 * display or, once the post carries an exception, an error panel with delete, edit and retry
 * buttons. updateWith is the entry point; it sets the view's own visibility and then runs both
 * binders with the same error flag, which switches between the activity panel and the error panel.
 * Button taps reach the three nullable callbacks with the post from the latest update.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.core.firstKeyOrNull
import app.quanonex.church.common.extension.core.formatShortFileSize
import app.quanonex.church.databinding.PostConceptViewBinding
import app.quanonex.church.donkey.DonkeyException
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException

class PostConceptView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var onDeletePostButtonClicked: ((Post) -> Unit)? = null
    var onEditPostButtonClicked: ((Post) -> Unit)? = null
    var onTryAgainButtonClicked: ((Post) -> Unit)? = null

    private val binding = PostConceptViewBinding.inflate(layoutInflater, this, true)

    init {
        binding.postConceptViewContainer.clipToOutline = true
    }

    // Compression lasts until the number of media at progress 100 equals the count of local
    // videos, images and PDFs. Example: with 3 local files, one at 100 and one at 40, the bar
    // shows 40 and the text shows file 2 of 3; with all 3 at 100 the bar shows uploadProgress
    // instead.
    private fun setActivityIndicator(post: Post, hasError: Boolean) {
        val totalLocalVideoCount = post.localVideos.size
        val totalLocalImageCount = post.localImages.size
        val totalLocalFileThumbnailCount = post.localPdfs.size
        val totalLocalFileCount =
            totalLocalImageCount + totalLocalVideoCount + totalLocalFileThumbnailCount
        // The media that is currently being compressed (progress between 1 and 99)
        val compressingLocalFile =
            post.compressProgressByMedia.firstKeyOrNull { _, compressProgress ->
                compressProgress != null && compressProgress in 1..99
            }
        val finishedCompressingCount = post.compressProgressByMedia.count { it.value == 100 }
        // Falls back to 0 when no media is mid-compression, such as between one file finishing and
        // the next starting.
        val compressProgress = post.compressProgressByMedia[compressingLocalFile] ?: 0
        // With no local media both counts are 0, so the view goes straight to the upload phase.
        val isCompressingFiles = finishedCompressingCount != totalLocalFileCount
        val isUploadFinished = post.uploadProgress == 100

        binding.postConceptActivityIndicatorView.visibility = if (hasError) GONE else VISIBLE
        binding.postConceptProgressIndicator.progress =
            if (isCompressingFiles) compressProgress else post.uploadProgress
        binding.postConceptProgressIndicator.visibility =
            if (isCompressingFiles || !isUploadFinished) VISIBLE else GONE
        // Once uploadProgress reaches 100 and compression is over, the determinate bar hides and
        // this indicator takes its place.
        binding.postConceptActivityIndicator.visibility = if (isUploadFinished) VISIBLE else GONE
        binding.postConceptProgressExplanationTextView.visibility =
            if (binding.postConceptProgressIndicator.visibility == VISIBLE) VISIBLE else GONE
        binding.postConceptProgressExplanationTextView.text =
            if (isCompressingFiles)
                getString(
                    R.string.compressing_file_x_of_y,
                    finishedCompressingCount + 1,
                    totalLocalFileCount
                )
            else getString(R.string.uploading)
    }

    private fun setError(post: Post, hasError: Boolean) {
        val uploadException = post.exception

        binding.postConceptErrorView.visibility = if (hasError) VISIBLE else GONE
        // A DonkeyException supplies its own localized title. Any other exception gets a generic
        // failure text, and the two size-limit exceptions replace the subtitle with a maximum-size
        // hint.
        binding.postConceptErrorTitleTextView.text =
            if (uploadException is DonkeyException) {
                uploadException.localizedMessage(context)
            } else {
                getString(R.string.post_upload_failed)
            }
        binding.postConceptErrorSubtitleTextView.text =
            if (uploadException is FileTooLargeException || uploadException is FilesTooLargeException) {
                getString(
                    R.string.max_file_size_x,
                    50_000_000L.formatShortFileSize(context)
                )
            } else {
                getString(R.string.try_again_or_edit_post)
            }

        binding.postConceptDeletePostButton.visibility =
            if (post.isExistingButEditingPost) GONE else VISIBLE
        binding.postConceptDeletePostButton.setOnClickListener {
            onDeletePostButtonClicked?.invoke(post)
        }
        binding.postConceptEditPostButton.visibility = if (hasError) VISIBLE else GONE
        binding.postConceptEditPostButton.setOnClickListener {
            onEditPostButtonClicked?.invoke(post)
        }
        binding.postConceptTryAgainButton.visibility = if (hasError) VISIBLE else GONE
        binding.postConceptTryAgainButton.setOnClickListener {
            onTryAgainButtonClicked?.invoke(post)
        }
    }

    fun updateWith(post: Post) {
        val isConcept = post.isConcept
        val isError = post.exception != null
        val isVisible = isConcept || post.isEditing
        // When the view is hidden the binders are skipped, so the child views keep the state left
        // by the last visible post.
        visibility = if (isVisible) VISIBLE else GONE
        if (isVisible) {
            setActivityIndicator(post, isError)
            setError(post, isError)
        }
    }
}
