/*
 * Loads a PDF thumbnail at most once for this localPdf. It writes either the bitmap or the caught
 * exception into a copy in the controller's pdf list, and on both paths it refreshes the view.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.LocalPdf
import kotlinx.coroutines.CoroutineScope

internal class CreateOrEditEventControllerLoadPdfThumbnailIfNeededClosure(
    private val localPdf: LocalPdf,
    private val controller: CreateOrEditEventController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An existing bitmap means there is nothing to do, and returning here also skips the
        // refresh in finally.
        if (localPdf.bitmap != null) {
            return
        }
        try {
            val bitmap = controller.view.loadThumbnail(localPdf)
            // replaceElement receives the captured localPdf as the element to swap out, so the
            // copy takes its place in the list.
            controller.pdfs = controller.pdfs.replaceElement(localPdf, localPdf.copy(bitmap = bitmap))

        } catch (e: Exception) {
            // Keeping the exception on the pdf entry records the failure alongside the error
            // message shown to the user.
            controller.pdfs = controller.pdfs.replaceElement(localPdf, localPdf.copy(exception = e))
            controller.view.notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
        } finally {
            // Runs on both success and failure, so the view shows either the new thumbnail or the
            // failed state.
            controller.view.notifyDataChanged()
        }
    }
}
