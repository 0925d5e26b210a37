/*
 * Drives the crop photo screen as both its data source and its delegate. It takes the image from
 * the screen's parameters and serves it back to the view. When the user taps done, it returns the
 * image together with the cropped file's URI. The image is saved to and restored from the view
 * state under one shared key.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.LocalImage
import app.quanonex.church.repository.SessionRepository

class CropPhotoController(
    private val view: CropPhotoView,
    sessionRepository: SessionRepository
) : DonkeyController(
    view,
    sessionRepository
), CropPhotoView.DataSource, CropPhotoView.Delegate {

    private val parameters = view.parameters

    /**
     * Stays null when the screen was opened without parameters.
     */
    private var localImage: LocalImage? = parameters?.cropImageItem?.toLocalImage()

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * DataSource
     */

    override fun localImage(): LocalImage? {
        return localImage
    }

    /**
     * Delegate
     */

    override fun onBackButtonClicked() {
        // Back closes the screen without passing an image or crop result.
        view.navigateBack(closeAsModal = false)
    }

    override fun onDoneButtonClicked(croppedImageUri: Uri) {
        // Closes as a modal and passes back the original image with the crop result.
        view.navigateBack(closeAsModal = true, localImage, croppedImageUri)
    }

    /**
     * Lifecycle
     */

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Must use the same key that onViewSave writes.
        localImage = savedState.get<LocalImage>(
            key = "localImage",
            default = null
        )!!
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        localImage.let {
            state.set(
                key = "localImage",
                value = it
            )
        }
    }

}
