/*
 * Binds a PDF list row by forwarding edit mode, data and tap callbacks to the row's embedded PDF
 * view.
 */
package app.quanonex.church.common.ui.media

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPdfBinding
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf

class PdfRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    // Binding

    private val binding = RowPdfBinding.bind(itemView)

    // Listeners

    var onDeletePdfButtonClicked: ((pdf: Pdf) -> Unit)? = null
        set(value) {
            field = value
            // Each setter also hands the callback to the inner view, so it takes effect whether it
            // is assigned before or after updateWith.
            binding.rowPdfView.onDeletePdfButtonClicked = value
        }

    var onPdfButtonClicked: ((pdf: Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPdfView.onPdfButtonClicked = value
        }

    // UI updates

    fun updateWith(pdf: Pdf, isEditable: Boolean = false) {
        binding.rowPdfView.isEditable = isEditable
        // A remote PDF offers download only when the row is not editable. A Pdf of neither kind
        // leaves the view's content unchanged.
        if (pdf is RemotePdf) binding.rowPdfView.updateWith(pdf, canDownload = !isEditable)
        else if (pdf is LocalPdf) binding.rowPdfView.updateWith(pdf)
    }
}
