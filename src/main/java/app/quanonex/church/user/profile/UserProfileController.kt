/*
 * Backs the user profile screen: it sets itself as the view's data source and delegate, answers
 * the view's queries from the session's signed-in user and the group repository, and turns taps
 * into navigation or updates. A profile edit is shown at once by serving an edited copy of the
 * user from user() while the session update runs on the IO dispatcher, then clearing that copy.
 * Observers are added in onViewCreate and removed in onViewDestroy, and repository changes lead to
 * notifyDataChanged or an image refresh.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.isHome
import app.quanonex.church.model.toUser
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.editprofile.EditProfileParameters
import kotlinx.coroutines.Dispatchers

class UserProfileController(
    private val view: UserProfileView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    UserProfileView.DataSource,
    UserProfileView.Delegate,
    UserRepository.Observer,
    GroupRepository.Observer {

    /**
     * Non-null only while updateUser is running; user() prefers it over the session user so the
     * view shows the pending values.
     */
    private var editedUser: User? = null

    init {
        // Assigned at construction, so the view can already query and call back before
        // onViewCreate.
        view.dataSource = this
        view.delegate = this
    }

    private val canSeeGroups: Boolean
        get() {
            // Comparing with true makes a missing signed-in user count as false.
            return signedInUser?.canSeeGroups == true
        }

    private val groups: List<Group>
        get() {
            // Leaves out every group whose isHome is true from the repository's list.
            return groupRepository.myGroupsWithoutMyChurch.filter { !it.isHome }
        }

    private val signedInUser: SignedInUser?
        get() {
            return sessionRepository.signedInUser
        }

    // region Navigation

    private fun navigateToChangeProfilePicturePage() {
        view.navigateToChooseMediaPage(
            ChooseMediaParameters(
                false,
                true,
                true,
            )
        )
    }

    private fun navigateToEditProfilePage() {
        val user = signedInUser?.toUser()
        // With no signed-in user the tap does nothing.
        if (user != null) {
            view.navigateToEditProfilePage(EditProfileParameters(user))
        }
    }

    private fun navigateToGroupDetailsPage(group: Group) {
        val groupDetailParameters = GroupDetailParameters(group = group)
        view.navigateToGroupDetailPage(groupDetailParameters, TransitionType.MODAL_PUSH)
    }

    // endregion

    private fun setEditedUser(user: User?) {
        editedUser = user
        view.notifyDataChanged()
    }

    private fun updateUser(updateUserProperties: UpdateUserProperties) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Show the edited values right away while the update is in flight
            val editedUser = signedInUser?.toUser()?.copyProperties(updateUserProperties)
            setEditedUser(editedUser)
            try {
                sessionRepository.updateUser(updateUserProperties)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Runs whether the update succeeded or threw, so user() goes back to the session user;
            // after a failure the view reverts to the old values once the error is reported.
            setEditedUser(null)
        }
    }

    private fun uploadProfilePicture(localImage: LocalImage, croppedImage: Uri) {
        // The first callback re-shows the session user's current image in place of the cropped
        // preview; the second receives the full-size and thumbnail files to store.
        photoToFullSizeAndThumbnailFileAsync(localImage, croppedImage, {
            view.notifyImageChanged(signedInUser?.image)
        }, { files ->
            sessionRepository.removeObserver(this)
            sessionRepository.updateUserImage(localImage, files.fullSize, files.thumbnail)
            sessionRepository.addObserver(this)
        })
    }

    // DataSource

    override fun canSeeGroups(): Boolean {
        return canSeeGroups
    }

    override fun groups(): List<Group> {
        return groups
    }

    override fun user(): User? {
        // A pending edit wins over the stored user.
        return editedUser ?: signedInUser?.toUser()
    }

    // Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onChangeProfilePictureButtonClicked() {
        navigateToChangeProfilePicturePage()
    }

    override fun onEditProfileButtonClicked() {
        navigateToEditProfilePage()
    }

    override fun onGroupSelected(group: Group) {
        navigateToGroupDetailsPage(group)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        // Shows the cropped picture before the upload begins.
        view.notifyImageChanged(uri = croppedImage)
        uploadProfilePicture(localImage, croppedImage)
    }

    override fun onProfileEdited(updateUserProperties: UpdateUserProperties) {
        updateUser(updateUserProperties)
    }

    override fun onSettingsButtonClicked() {
        view.navigateToSettingsPage()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        // Only an image that differs from the one the session repository currently holds triggers
        // an image refresh.
        if (user.image != signedInUser?.image) {
            view.notifyImageChanged(image = user.image)
        }
    }

    // Lifecycle

    override fun onViewCreate() {
        super.onViewCreate()
        // Paired with the removals in onViewDestroy so no callbacks reach a destroyed view.
        sessionRepository.addObserver(this)
        groupRepository.addObserver(this)
        view.notifyDataChanged()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        sessionRepository.removeObserver(this)
        groupRepository.removeObserver(this)
    }

    // GroupRepository.Observer

    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction,
    ) {
        // Any group change, whatever the action, redraws the whole screen.
        view.notifyDataChanged()
    }
}
