/*
 * Shows one PDF attachment as a card with a thumbnail, title, size label, delete button and a
 * download button with a progress bar. Callers fill it through one of two updateWith overloads,
 * one for a local file and one for a remote file. Each overload stores the shown Pdf so the click
 * handlers can pass it to onPdfButtonClicked or onDeletePdfButtonClicked. hasWhiteBackground swaps
 * the card's drawables so it contrasts with its parent.
 */
package app.quanonex.church.common.ui.media

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.font
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.formatFileSize
import app.quanonex.church.common.extension.core.formatShortFileSize
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.PdfViewBinding
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.isDownloading
import com.bumptech.glide.RequestManager

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onDeletePdfButtonClicked: ((Pdf) -> Unit)? = null
    var onPdfButtonClicked: ((Pdf) -> Unit)? = null
    /**
     * The initializer sets the backing field without running the setter, so binding, declared
     * below, is not touched during construction. The drawables change only when a caller assigns a
     * value; true and false swap the rounded and plain gray backgrounds between container and
     * thumbnail.
     */
    var hasWhiteBackground = false
        set(value) {
            field = value
            binding.pdfViewContainer.background =
                drawable(if (value) R.drawable.gray_rounded_button_background else R.drawable.gray_background)
            binding.pdfImageView.background =
                drawable(if (value) R.drawable.gray_background else R.drawable.gray_rounded_button_background)
            binding.downloadPdfButton.background =
                drawable(if (value) R.drawable.gray_button_background else R.drawable.ripple_post_background)
            binding.downloadPdfProgressBar.progressDrawable = drawable(
                if (value) R.drawable.progress_bar_background_gray else R.drawable.progress_bar_background
            )
        }

    private val binding = PdfViewBinding.inflate(layoutInflater, this, true)
    private var pdf: Pdf? = null
    private var requestManager: RequestManager? = null
    /**
     * Like hasWhiteBackground, the initial true does not run the setter, so the delete button
     * keeps its layout visibility until a caller assigns this.
     */
    var isEditable = true
        set(value) {
            field = value
            binding.deletePdfButton.isVisible = value
        }

    init {
        // Clips the thumbnail to its background's outline, so images take the rounded corners.
        binding.pdfImageView.clipToOutline = true

        binding.button.setOnClickListener { onPdfButtonClick() }
        binding.deletePdfButton.setOnClickListener { onDeleteButtonClick() }
    }

    /**
     * Clicks are handled by the inner button, not this FrameLayout, so clickability and focus are
     * forwarded to it.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.button.apply {
            isClickable = clickable
            isFocusable = clickable
        }
    }

    //region Public
    fun prepareForReuse() {
        binding.pdfImageView.clear(requestManager)
    }

    /**
     * When the limit is exceeded the text reads "<size> (max. <maxSize>)" in red semibold;
     * otherwise it is just the size in regular black.
     */
    fun setSize(
        maxSizeExceeded: Boolean,
        size: Long,
        maxSize: Long? = null
    ) {
        val formattedSize = size.formatFileSize(context)
        val formattedMaxSize = maxSize?.formatShortFileSize(context)
        binding.sizeTextView.text = when {
            maxSizeExceeded -> "$formattedSize (max. $formattedMaxSize)"
            else -> formattedSize
        }
        binding.sizeTextView.setTextColor(
            color(if (maxSizeExceeded) R.color.red else R.color.black)
        )
        binding.sizeTextView.typeface = font(
            if (maxSizeExceeded) R.font.ibm_plex_sans_semibold else R.font.ibm_plex_sans
        )
    }

    fun updateWith(
        localPdf: LocalPdf,
        maxSize: Long? = null
    ) {
        // A null maxSize means no limit. The check is strictly greater, so with maxSize 10 a size
        // of 10 still counts as within the limit.
        val maxSizeExceeded = maxSize != null && localPdf.size > maxSize
        val hasImage = localPdf.bitmap != null
        val hasError = localPdf.exception != null

        // Store the PDF reference
        pdf = localPdf

        binding.titleTextView.text = localPdf.name
        binding.pdfImageView.setImageBitmap(localPdf.bitmap)
        // The spinner shows only while the thumbnail bitmap is still missing and neither an error
        // nor the size limit applies.
        binding.pdfImageActivityIndicator.isVisible = !maxSizeExceeded && !hasError && !hasImage
        binding.pdfErrorImageView.isVisible = hasError || maxSizeExceeded
        // Local PDFs never offer downloading, so both download controls are hidden.
        binding.downloadPdfButton.isVisible = false
        binding.downloadPdfProgressBar.isVisible = false

        setSize(
            maxSizeExceeded = maxSizeExceeded,
            size = localPdf.size,
            maxSize = maxSize
        )
    }

    fun updateWith(
        remotePdf: RemotePdf,
        canDownload: Boolean = true,
        spannableName: SpannableString? = null
    ) {
        // Counts the file as present once it has a uri or its download progress has reached 100.
        val imageExists = remotePdf.uri != null || remotePdf.downloadProgress == 100

        binding.pdfImageView.loadImage(
            remotePdf.imageUrl,
            transformation = CenterCrop(),
            crossFade = true
        )

        // Store the PDF reference
        pdf = remotePdf

        binding.pdfImageActivityIndicator.isVisible = false
        binding.pdfErrorImageView.isVisible = false

        if (spannableName != null) {
            binding.titleTextView.setText(spannableName, TextView.BufferType.SPANNABLE)
        } else {
            binding.titleTextView.text = remotePdf.name
        }

        // Example: canDownload true, uri null, progress 40 gives a visible button, because the
        // file is not yet present.
        binding.downloadPdfButton.isVisible = canDownload && (remotePdf.isDownloading || !imageExists)
        // The icon is set only when the button shows and cleared otherwise, so a reused view keeps
        // no stale icon.
        binding.downloadPdfButton.setImageDrawable(
            if (binding.downloadPdfButton.isVisible) {
                drawable(R.drawable.download)
            } else null
        )
        // Rebound on each update to capture this remotePdf. It fires the same callback as the main
        // button, so callers must tell a download from an open by the Pdf's state.
        binding.downloadPdfButton.setOnClickListener { onRemotePdfDownloadClick(remotePdf) }
        // The progress bar appears and disappears together with the download button.
        binding.downloadPdfProgressBar.isVisible = binding.downloadPdfButton.isVisible
        binding.downloadPdfProgressBar.progress = remotePdf.downloadProgress
        setSize(
            maxSizeExceeded = false,
            size = remotePdf.size
        )
    }
    //endregion

    //region Private
    private fun onPdfButtonClick() {
        // Guard that `pdf` exists
        val pdf = pdf ?: return

        // Does nothing before the first updateWith call, since no Pdf is stored yet.
        onPdfButtonClicked?.invoke(pdf)
    }

    private fun onRemotePdfDownloadClick(remotePdf: RemotePdf) {
        // Passes the captured remotePdf rather than the stored pdf field.
        onPdfButtonClicked?.invoke(remotePdf)
    }

    private fun onDeleteButtonClick() {
        // Guard that `pdf` exists
        val pdf = pdf ?: return

        onDeletePdfButtonClicked?.invoke(pdf)
    }
    //endregion
}
