/*
 * Contract between the profile screen and its controller: the screen pulls state through
 * DataSource, reports taps and results through Delegate, and the controller drives navigation and
 * redraws through the remaining methods.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.editprofile.EditProfileParameters

interface UserProfileView : DonkeyMediaView {

    interface DataSource {
        fun canSeeGroups(): Boolean
        fun groups(): List<Group>
        fun user(): User?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onChangeProfilePictureButtonClicked()
        fun onEditProfileButtonClicked()
        fun onGroupSelected(group: Group)
        fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri)
        fun onProfileEdited(updateUserProperties: UpdateUserProperties)
        fun onSettingsButtonClicked()
    }

    /**
     * Both are set by the controller when it is constructed.
     */
    var dataSource: DataSource
    var delegate: Delegate

    // region Navigation

    fun navigateBack()
    fun navigateToEditProfilePage(parameters: EditProfileParameters)
    /**
     * The handler receives an object to prepare before the page is shown.
     */
    fun navigateToGroupDetailsPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToSettingsPage()

    // endregion

    // Notify

    fun notifyImageChanged(image: Image? = null, uri: Uri? = null)
}
