package app.quanonex.church.search

import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import kotlinx.coroutines.CoroutineScope

internal class SearchControllerOnPdfSelectedClosure(
    private val pdf: Pdf,
    private val controller: SearchController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only remote PDFs need to be downloaded before they can be opened
        if (pdf !is RemotePdf) {
            return
        }

        controller.pdfRepository.downloadOrOpenPdf(
            controller.view,
            pdf
        )
    }
}
