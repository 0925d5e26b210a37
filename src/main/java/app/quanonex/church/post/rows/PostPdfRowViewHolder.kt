/*
 * Shows a post's first PDF in a read-only list row, forwards the PDF click handler to the embedded
 * view when it is assigned, and passes reuse through to that view.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostPdfBinding
import app.quanonex.church.model.Pdf
import app.quanonex.church.post.Post

class PostPdfRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView) {

    var onPdfButtonClicked: ((Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostPdfView.onPdfButtonClicked = value
        }

    private val binding = RowPostPdfBinding.bind(itemView)

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.rowPostPdfView.prepareForReuse()
    }

    fun updateWith(post: Post) {
        val isConcept = post.isConcept
        val localPdf = post.localPdfs.firstOrNull()
        val pdf = post.pdfs.firstOrNull()

        binding.rowPostPdfView.isEditable = false

        // A concept post prefers its first local PDF; otherwise the first stored PDF is used. For
        // example, a concept with no local PDFs and pdfs [a] shows a. If neither exists, the view
        // is not updated at all.
        if (isConcept && localPdf != null) {
            binding.rowPostPdfView.updateWith(localPdf)
        } else if (pdf != null) {
            binding.rowPostPdfView.updateWith(pdf, true)
        }
    }
}
