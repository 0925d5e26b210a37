/*
 * Renders a fundraiser as read-only content: a title, a linkified description, its videos and
 * images, at most one PDF and at most one web link preview. updateWith is the single entry point
 * and fills every part in turn. Each part hides its child view when the fundraiser has nothing for
 * it. The click callbacks are delegated properties that read and write the matching child view's
 * own callback, so setting one here wires that child directly.
 */
package app.quanonex.church.fundraiser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.databinding.FundraiserContentViewBinding
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.toWebLinkPreviewResponse

class FundraiserContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FundraiserContentViewBinding.inflate(
        layoutInflater,
        this,
        true
    )

    /**
     * No copy is kept here, so an assignment made before or after updateWith takes effect either
     * way.
     */
    var onShowMoreImagesOrVideosButtonClicked by binding.fundraiserContentViewImageOrVideoView::onShowMoreImagesOrVideosButtonClicked

    var onImageOrVideoButtonClicked by binding.fundraiserContentViewImageOrVideoView::onImageOrVideoButtonClicked

    var onPdfButtonClicked by binding.fundraiserContentViewPdfView::onPdfButtonClicked

    var onWebLinkPreviewButtonClicked by binding.fundraiserContentViewWebLinkPreview::onLinkPreviewClicked

    private fun setImagesOrVideos(fundraiser: Fundraiser) {
        val images = fundraiser.images
        val videos = fundraiser.videos
        // Videos come before images in the shared list; for example, 2 videos and 3 images give
        // five entries with both videos first.
        val combined = videos + images
        binding.fundraiserContentViewImageOrVideoView.isVisible = combined.isNotEmpty()
        // Display is read-only, with the play button turned on.
        binding.fundraiserContentViewImageOrVideoView.isEditable = false
        binding.fundraiserContentViewImageOrVideoView.showPlayButton = true
        binding.fundraiserContentViewImageOrVideoView.setImagesAndVideos(combined)
    }

    private fun setMessage(fundraiser: Fundraiser) {
        // Get the input string
        val inputString = fundraiser.description

        // Check if the string is not null or blank and show the TextView accordingly
        binding.fundraiserContentViewMessageTextView.isVisible = inputString.isNotNullOrBlank()
        binding.fundraiserContentViewMessageTextView.isLinkifyEnabled = true
        // Whether links can be clicked follows the isClickable value the text view already has;
        // this method never changes it.
        val isClickable = binding.fundraiserContentViewMessageTextView.isClickable

        binding.fundraiserContentViewMessageTextView.canClickLinks = isClickable

        // Set the new text
        binding.fundraiserContentViewMessageTextView.setText(inputString)
    }

    private fun setPdf(fundraiser: Fundraiser) {
        // Step 1 - Only support 1 pdf
        val pdf = fundraiser.pdfs.firstOrNull() as RemotePdf?

        // Step 2 - Update the view
        binding.fundraiserContentViewPdfView.isVisible = pdf != null
        binding.fundraiserContentViewPdfView.isEditable = false
        pdf?.let { binding.fundraiserContentViewPdfView.updateWith(it) }
    }

    private fun setTitle(fundraiser: Fundraiser) {
        binding.fundraiserContentViewTitleTextView.text = fundraiser.name
    }

    private fun setWebLinkPreview(linkPreviews: List<LinkPreview>) {
        // Step 1 - Only support 1 web link preview
        val linkPreview = linkPreviews.firstOrNull()

        // A null conversion result leaves the state UNKNOWN; any other result counts as SUCCEEDED.
        val linkPreviewResponse = linkPreview
            ?.let { linkPreview -> linkPreview.toWebLinkPreviewResponse() }

        val linkPreviewState = when (linkPreviewResponse) {
            null -> LinkPreviewState.UNKNOWN
            else -> LinkPreviewState.SUCCEEDED
        }

        // Step 2 - Update the view
        binding.fundraiserContentViewWebLinkPreview.isVisible = linkPreview != null

        binding.fundraiserContentViewWebLinkPreview.updateWith(
            state = linkPreviewState,
            response = linkPreviewResponse
        )

        binding.fundraiserContentViewWebLinkPreview.isEditable = false
    }

    /**
     * Each setter writes only its own child view, so the order of these calls does not affect the
     * result.
     */
    fun updateWith(fundraiser: Fundraiser) {
        setTitle(fundraiser)
        setMessage(fundraiser)
        setImagesOrVideos(fundraiser)
        setPdf(fundraiser)
        setWebLinkPreview(fundraiser.linkPreviews)
    }
}
