/*
 * Contract for the create-profile screen: input flows out through Delegate, displayed state is
 * pulled on demand from DataSource, and the two navigation methods accept an (Any) -> Unit handler
 * for preparing the next screen's controller.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.model.LocalImage

interface CreateProfileView : DonkeyMediaView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onFirstNameChanged(firstName: String)
        fun onLastNameChanged(lastName: String)
        fun onChooseProfilePictureButtonClicked()
        /**
         * Receives both the original local image and the Uri of its cropped copy.
         */
        fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri)
        fun onFinishButtonClicked()
    }

    interface DataSource {
        fun firstName(): String
        fun lastName(): String
        fun profilePicture(): Uri?
        fun isUpdatingUser(): Boolean
        fun canFinish(): Boolean
        fun isSigningIn(): Boolean
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToWelcomePage(controllerPreparationHandler: (Any) -> Unit)
}
