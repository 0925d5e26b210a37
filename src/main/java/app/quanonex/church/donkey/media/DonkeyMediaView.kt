/*
 * A navigation contract for media screens: choosing images or videos, cropping a photo, selecting
 * a PDF and taking a picture.
 */
package app.quanonex.church.donkey.media

import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.donkey.DonkeyView

interface DonkeyMediaView : DonkeyView {

    fun navigateToChooseMediaPage(parameters: ChooseMediaParameters? = null)

    fun navigateToCropPhotoPage(parameters: CropPhotoParameters)

    fun navigateToSelectPdfPage()

    fun navigateToTakePicturePageIfPossible()
}
