/*
 * Takes an upload progress value, stores it in a copy of the controller's upload info, then asks
 * the view to redraw.
 */
package app.quanonex.church.main.calendar.createoredit

internal class CreateOrEditEventControllerCreateOrEditEventIfPossibleOnUploadProgressUpdatedClosure1x1(
    private val controller: CreateOrEditEventController
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        controller.uploadInfo = controller.uploadInfo.copy(uploadProgress = progress)
        controller.view.notifyDataChanged()
    }
}
