/*
 * Contract for a photo-cropping screen: it reads optional parameters, gets the image from its data
 * source, reports back and done taps to its delegate, and closes through navigateBack.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.LocalImage

interface CropPhotoView : DonkeyView {

    val parameters: CropPhotoParameters?

    var delegate: Delegate
    var dataSource: DataSource

    interface Delegate {

        fun onBackButtonClicked()
        fun onDoneButtonClicked(croppedImageUri: Uri)
    }

    interface DataSource {

        fun localImage(): LocalImage?
    }

    fun navigateBack(closeAsModal: Boolean, localImage: LocalImage? = null, croppedImageUri: Uri? = null)
}
