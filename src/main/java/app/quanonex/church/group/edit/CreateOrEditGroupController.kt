/*
 * Drives a screen that either creates a new group or edits an existing one, acting as both the
 * data source the view reads from and the delegate that receives its events. Edit mode simply
 * means a group is held, taken from the parameters at construction or from saved state. Without a
 * group, the screen collects a name, description, admin flags and a cropped picture, then hands
 * them to the add-member page. In edit mode, finish sends the text and flags to the repository and
 * navigates back with the result and the picked picture. Each field change is followed by
 * view.notifyDataChanged so the view re-reads the getters, and all fields round-trip through a
 * bundle on save and restore.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.isStart
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class CreateOrEditGroupController(
    private val view: CreateOrEditGroupView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CreateOrEditGroupView.DataSource, CreateOrEditGroupView.Delegate {

    // region Private properties

    /** The props that were sent to this controller, if any. */
    private val parameters = view.parameters

    /** The max length for a group description. */
    private val maxLengthDescription = 320

    /** A flag that indicates whether a group is currently being updated. */
    private var isUpdating = false

    /** The existing group that is being updated. */
    private var group: Group? = null

    /** Indicates whether the group is a 'start' group. */
    private var isStart = false

    /** Indicates whether the group is a 'restricted' group. */
    private var isRestricted = false

    /** The name of the group. */
    private var name: String? = null

    /** The description of the group. */
    private var description: String? = null

    /** The local image picked by the user. */
    private var edittedImage: LocalImage? = null

    /** The cropped image URI of the [edittedImage]. */
    private var edittedCroppedImage: Uri? = null

    // endregion

    // region Initializers

    init {
        view.dataSource = this
        view.delegate = this

        // If a group was sent in the parameters, use this group. This is the case
        // when the user is editing an already existing group.
        setGroup(parameters?.group)
    }

    // endregion

    // region DataSource implementation

    override fun description(): String? = _description

    /**
     * The existing picture comes only from the group, so in create mode this is null; a newly
     * picked picture is reported separately by selectedImage.
     */
    override fun existingImage(): Image? = group?.image

    override fun maxLengthDescription(): Int = _maxLengthDescription

    override fun name(): String? = _name

    override fun canContinue(): Boolean = _canContinue

    override fun canEditAdminSettings(): Boolean = _canEditAdminSettings

    override fun canFinish(): Boolean = _canFinish

    override fun isInEditMode(): Boolean = _isInEditMode

    override fun isUpdating(): Boolean = _isUpdating

    override fun selectedImage(): Uri? = _selectedImage

    // endregion

    // region Delegate implementation

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChooseGroupPictureButtonClicked() {
        navigateToChooseMediaPage()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    /**
     * Only stores the text; the length limit is applied through hasValidDescription, which
     * disables continue and finish while it is exceeded.
     */
    override fun onDescriptionChanged(description: String) {
        this.description = description
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        finishIfPossible()
    }

    override fun onGroupAdminSettingsButtonClicked() {
        navigateToGroupAdminSettingsPageIfAllowed()
    }

    /**
     * Receives the values chosen on the admin settings page; they overwrite whatever setGroup or a
     * restore had put in place.
     */
    override fun onGroupAdminSettingsChanged(isStart: Boolean, isRestricted: Boolean) {
        this.isStart = isStart
        this.isRestricted = isRestricted
        view.notifyDataChanged()
    }

    override fun onNameChanged(name: String) {
        this.name = name
        view.notifyDataChanged()
    }

    /**
     * The local image is passed on to the add-member page and to the result of finish, while the
     * cropped URI is what the view shows through selectedImage.
     */
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri) {
        edittedImage = localImage
        edittedCroppedImage = croppedImageUri
        view.notifyDataChanged()
    }

    // endregion

    // region Interface

    override fun onViewCreate() {
        super.onViewCreate()

        // The elvis keeps a name or description that was already restored or typed, so the group's
        // stored values only fill fields that are still null.
        name = name ?: group?.name
        description = description ?: group?.description
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // setGroup runs first and may copy the flags from the group, but the two lines after it
        // overwrite them with the saved flags, which default to false if the keys are absent. A
        // parse failure is printed and rethrown, so restore fails instead of continuing without
        // the group.
        setGroup(savedState.bundle.getString(GROUP, null)?.let {
            try {
                getMoshi().adapter(Group::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        })
        isStart = savedState.bundle.getBoolean(IS_START)
        isRestricted = savedState.bundle.getBoolean(IS_RESTRICTED)
        name = savedState.bundle.getString(NAME)
        description = savedState.bundle.getString(DESCRIPTION)
        edittedImage = savedState.bundle.getString(EDITTED_IMAGE, null)?.let {
            try {
                getMoshi().adapter(LocalImage::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        edittedCroppedImage = savedState.bundle.getParcelable(EDITTED_CROPPED_IMAGE)
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Each nullable field has its key removed when null, so a restore reads null for it
        // instead of a value left in the bundle by an earlier save.
        when (group) {
            null -> state.bundle.remove(GROUP)
            else -> state.bundle.putString(GROUP, getMoshi().adapter(Group::class.java).toJson(group))
        }
        state.bundle.putBoolean(IS_START, isStart)
        state.bundle.putBoolean(IS_RESTRICTED, isRestricted)

        when (name) {
            null -> state.bundle.remove(NAME)
            else -> state.bundle.putString(NAME, name)
        }

        when (description) {
            null -> state.bundle.remove(DESCRIPTION)
            else -> state.bundle.putString(DESCRIPTION, description)
        }

        when (edittedImage) {
            null -> state.bundle.remove(EDITTED_IMAGE)
            else -> state.bundle.putString(EDITTED_IMAGE, getMoshi().adapter(LocalImage::class.java).toJson(edittedImage))
        }

        when (edittedCroppedImage) {
            null -> state.bundle.remove(EDITTED_CROPPED_IMAGE)
            else -> state.bundle.putParcelable(EDITTED_CROPPED_IMAGE, edittedCroppedImage)
        }
    }

    // endregion

    // region Private helpers

    private fun continueIfPossible() {
        // Proceeds only in create mode with a non-blank name and a valid description; otherwise
        // the click is ignored.
        if (!_canContinue) return
        navigateToAddGroupMemberPage()
    }

    private fun finishIfPossible() {
        // The check and the update both run in the coroutine on the IO dispatcher. updateGroup
        // returns null when there is no group or name, or when the request failed, and then no
        // navigation happens. The picked image and its cropped URI go back alongside the returned
        // group because the update body carries no picture.
        launchWithSupervisorScope(Dispatchers.IO) {
            if (!_canFinish) return@launchWithSupervisorScope

            // When the group was updated, navigate back with the updated group
            val group = updateGroup() ?: return@launchWithSupervisorScope
            view.navigateBack(
                group,
                edittedImage,
                edittedCroppedImage
            )
        }
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while an update request is in flight, so the screen cannot close while
        // updateGroup is still running.
        if (_isUpdating) return
        view.navigateBack()
    }

    private fun navigateToAddGroupMemberPage() {
        // continueIfPossible has already required a non-blank name, so this return only narrows
        // the type.
        val name = name ?: return

        val transitionType = TransitionType.PUSH

        view.navigateToAddGroupMemberPage(
            AddGroupMemberParameters(
                transitionType = transitionType,
                name = name,
                description = description,
                isStart = isStart,
                isRestricted = isRestricted,
                localImage = edittedImage,
                imageUri = edittedCroppedImage,
            ),
            transitionType,
        )
    }

    private fun navigateToChooseMediaPage() {
        // Exactly one still image may be chosen: multiple selection, GIFs and videos are all
        // excluded.
        view.navigateToChooseMediaPage(
            ChooseMediaParameters(canSelectMultiple = false, excludeGIFs = true, excludeVideos = true)
        )
    }

    private fun navigateToGroupAdminSettingsPageIfAllowed() {
        if (!_canEditAdminSettings) return

        // The current flags are passed rather than the group's, so changes made earlier in this
        // session appear on the settings page; group is null in create mode.
        view.navigateToGroupAdminSettingsPage(
            GroupAdminSettingsParameters(
                group = group,
                isStart = isStart,
                isRestricted = isRestricted,
            )
        )
    }

    private fun setGroup(value: Group?) {
        group = value
        // A null group keeps the present flags instead of resetting them; for example, a restore
        // with no saved group leaves isStart as it was.
        isStart = value?.isStart ?: isStart
        isRestricted = value?.isRestricted ?: isRestricted
    }

    private fun setUpdating(value: Boolean) {
        isUpdating = value
        view.notifyDataChanged()
    }

    private suspend fun updateGroup(): Group? {
        val group = group ?: return null
        val name = name ?: return null

        // Set before the request so back is blocked and the view can reflect progress; on failure
        // it is cleared again after the error is reported.
        setUpdating(true)

        // Update the group
        return try {
            val body = UpdateGroupBody(
                name = name,
                description = description,
                isRestricted = isRestricted,
                isStart = isStart,
            )

            // The group is addressed by its id; only the name, description and two flags are sent.
            groupRepository.updateGroup(group.id, body)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
            setUpdating(false)
            null
        }
    }

    // endregion

    // region Private getters

    private val _canContinue get() = !_isInEditMode && name.isNotNullOrBlank() && hasValidDescription

    /**
     * True if the signed-in user may edit either restricted or start groups; with no signed-in
     * user both comparisons are false.
     */
    private val _canEditAdminSettings get() =
        signedInUser?.canCreateOrEditRestrictedGroups == true || signedInUser?.canCreateOrEditStartGroups == true

    /**
     * Create and edit modes exclude each other, so at most one of continue and finish is enabled;
     * both need a non-blank name and a valid description.
     */
    private val _canFinish get() = _isInEditMode && name.isNotNullOrBlank() && hasValidDescription

    private val _description get() = description

    private val _isInEditMode get() = group != null

    private val _isUpdating get() = isUpdating

    private val _maxLengthDescription get() = maxLengthDescription

    private val _name get() = name

    private val _selectedImage get() = edittedCroppedImage

    /**
     * A null description is valid; otherwise its length must not exceed maxLengthDescription, so
     * 320 characters pass and 321 fail.
     */
    private val hasValidDescription get() = description == null || (description?.length ?: 0) <= maxLengthDescription

    private val signedInUser: SignedInUser? get() = sessionRepository.signedInUser

    // endregion

    // region Constants

    companion object {
        /**
         * Keys shared by onViewSave and onViewRestore; each field must use the same key in both
         * methods or it restores as null or false.
         */
        private const val DESCRIPTION = "description"
        private const val EDITTED_CROPPED_IMAGE = "edittedCroppedImage"
        private const val EDITTED_IMAGE = "edittedImage"
        private const val GROUP = "group"
        private const val IS_RESTRICTED = "isRestricted"
        private const val IS_START = "isStart"
        private const val NAME = "name"
    }

    // endregion
}
