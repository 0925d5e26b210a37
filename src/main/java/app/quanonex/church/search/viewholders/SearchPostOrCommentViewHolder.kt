/*
 * Binds one search result, a post or a comment, into a row showing its date, its group caption,
 * and the creator name and message as spannable text. It then rebuilds an extra-content container
 * with an optional media strip, PDF view and link preview. updatedWith must run first. It
 * recreates those children and keeps references to the PDF and link-preview views, so updatePdf
 * and updateLinkPreview can refresh them in place without rebuilding. prepareForReuse drops those
 * references.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import app.quanonex.church.R
import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.media.PdfView
import app.quanonex.church.common.ui.media.horizontalMediaRecylerView.HorizontalMediaRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchPostOrCommentBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.linkpreview.LinkPreviewView
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.search.SearchPostOrCommentViewModel

class SearchPostOrCommentViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowSearchPostOrCommentBinding.bind(itemView)
    /**
     * Set only by addPdfViewIfNeeded, and stays null when the item has no PDF, which makes
     * updatePdf do nothing.
     */
    private var pdfView: PdfView? = null
    private var linkPreviewView: LinkPreviewView? = null
    /**
     * The three callbacks are copied into child views when those views are built, so changing one
     * after updatedWith does not reach children that already exist.
     */
    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null
    var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null
    var onPdfButtonClicked: ((Pdf) -> Unit)? = null

    /**
     * Clearing the references means updatePdf and updateLinkPreview do nothing on a recycled
     * holder until updatedWith builds new views.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()

        pdfView = null
        linkPreviewView = null
    }

    fun updatedWith(viewModel: SearchPostOrCommentViewModel) {
        val postOrComment = viewModel.postOrComment
        val type = postOrComment.type

        binding.createdAtTextView.text = postOrComment.createdAt.toLocalDate().toShortStyleString(
            itemView.context
        )
        // The caption is chosen by type, and the when covers both PostOrCommentType values.
        binding.messageInGroupTextView.text = when (type) {
            PostOrCommentType.POST -> getString(R.string.searchView_postInGroupMessage, postOrComment.groupName)
            PostOrCommentType.COMMENT -> getString(R.string.commentsActivity_commentInGroupTitle, postOrComment.groupName)
        }

        updateCreatorName(viewModel)
        updateMessage(viewModel)

        // Clearing first stops children from an earlier bind from piling up. The 16dp bottom
        // margin is the default kept when nothing is added.
        binding.extraContentContainer.removeAllViews()
        binding.extraContentContainer.setMargin(0, 0, 0, dp(16))

        // Call order sets the vertical order and the final margin, since each helper overwrites
        // it. With media only, the margin ends at 0; with media plus a PDF, it ends at 16dp top
        // and bottom.
        addHorizontalMediaRecyclerViewIfNeeded(viewModel)
        addPdfViewIfNeeded(viewModel)
        addLinkPreviewIfNeeded(viewModel)
    }

    fun updateCreatorName(viewModel: SearchPostOrCommentViewModel) {
        binding.creatorNameTextView.setText(viewModel.spannableCreatorName, TextView.BufferType.SPANNABLE)
    }

    fun updateMessage(viewModel: SearchPostOrCommentViewModel) {
        binding.messageTextView.setText(viewModel.spannableMessage, TextView.BufferType.SPANNABLE)
    }

    private fun addHorizontalMediaRecyclerViewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        val images = viewModel.postOrComment.images
        val videos = viewModel.postOrComment.videos

        // With both lists empty, nothing is added and the default margin stays.
        val isAbleToShow = images.isNotEmpty() || videos.isNotEmpty()
        if (!isAbleToShow) {
            return
        }

        val horizontalMediaRecyclerView = HorizontalMediaRecyclerView(context)

        // Videos come before images in the strip.
        val imagesAndVideos = videos + images
        horizontalMediaRecyclerView.updateWith(imagesAndVideos)
        horizontalMediaRecyclerView.setPadding(dp(12), dp(16), dp(12), dp(16))
        horizontalMediaRecyclerView.clipToPadding = false
        horizontalMediaRecyclerView.onImageOrVideoClicked = onImageOrVideoClicked

        binding.extraContentContainer.addView(horizontalMediaRecyclerView)
        // The width is set after addView, which is where the view receives its layout params.
        horizontalMediaRecyclerView.layoutWidth = WRAP_CONTENT
        // The strip's own 12dp/16dp padding replaces the container margin.
        binding.extraContentContainer.setMargin(0)
    }

    private fun addLinkPreviewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        // Only the first link preview is shown; any others are ignored.
        val linkPreview = viewModel.postOrComment.linkPreviews.firstOrNull() ?: return

        val view = LinkPreviewView(context)
        view.isEditable = false
        view.onLinkPreviewClicked = onLinkPreviewClicked
        // The state is always SUCCEEDED because stored preview data is shown directly, with the
        // view model's spannable title and description.
        view.updateWith(
            state = LinkPreviewState.SUCCEEDED,
            response = linkPreview.toWebLinkPreviewResponse(),
            spannableTitle = viewModel.spannableLinkPreviewTitle,
            spannableDescription = viewModel.spannableLinkPreviewDescription
        )

        binding.extraContentContainer.addView(view)
        binding.extraContentContainer.setMargin(0, dp(16), 0, dp(16))

        // Kept so updateLinkPreview can refresh this view later.
        linkPreviewView = view
    }

    private fun addPdfViewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        val pdfs = viewModel.postOrComment.pdfs
        // Only the first PDF is shown.
        val pdf = pdfs.firstOrNull() ?: return
        val view = PdfView(context)
        view.onPdfButtonClicked = onPdfButtonClicked
        view.isEditable = false
        view.updateWith(pdf, true, viewModel.spannablePdfName)

        binding.extraContentContainer.addView(view)
        binding.extraContentContainer.setMargin(0, dp(16), 0, dp(16))

        pdfView = view
    }

    /**
     * Re-renders the existing preview with the current spannables. It does nothing if the item has
     * no preview or updatedWith created no view.
     */
    fun updateLinkPreview(viewModel: SearchPostOrCommentViewModel) {
        val linkPreview = viewModel.postOrComment.linkPreviews.firstOrNull() ?: return
        linkPreviewView?.updateWith(
            state = LinkPreviewState.SUCCEEDED,
            response = linkPreview.toWebLinkPreviewResponse(),
            spannableTitle = viewModel.spannableLinkPreviewTitle,
            spannableDescription = viewModel.spannableLinkPreviewDescription
        )
    }

    /**
     * Same in-place refresh for the PDF name; it does nothing without a PDF or a stored view.
     */
    fun updatePdf(viewModel: SearchPostOrCommentViewModel) {
        val pdfs = viewModel.postOrComment.pdfs
        val pdf = pdfs.firstOrNull() ?: return
        pdfView?.updateWith(pdf, true, viewModel.spannablePdfName)
    }
}
