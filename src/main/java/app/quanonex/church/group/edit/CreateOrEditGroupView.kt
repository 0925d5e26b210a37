/*
 * Declares the contract for a screen that creates a group or edits one. DataSource supplies the
 * form text, the description length limit, the picture, and flags for mode and button state.
 * Delegate receives text changes, button clicks, admin-setting changes and the chosen picture.
 * navigateBack gives every argument a null default, so it can return with nothing or with an
 * updated group and picture.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

interface CreateOrEditGroupView : DonkeyMediaView {

    // region Data source

    interface DataSource {
        fun name(): String?
        fun description(): String?
        fun maxLengthDescription(): Int
        /**
         * Two picture sources: selectedImage is a Uri and existingImage an Image model, so a new
         * pick and a stored picture are reported separately.
         */
        fun selectedImage(): Uri?
        fun existingImage(): Image?
        fun isInEditMode(): Boolean
        fun isUpdating(): Boolean
        /**
         * canContinue and canFinish are separate flags, matching the separate continue and finish
         * callbacks in Delegate.
         */
        fun canContinue(): Boolean
        fun canFinish(): Boolean
        fun canEditAdminSettings(): Boolean
    }
    var dataSource: DataSource

    // endregion


    // region Delegate

    interface Delegate {
        fun onNameChanged(name: String)
        fun onDescriptionChanged(description: String)
        fun onBackButtonClicked()
        fun onGroupAdminSettingsButtonClicked()
        fun onGroupAdminSettingsChanged(isStart: Boolean, isRestricted: Boolean)
        fun onContinueButtonClicked()
        fun onFinishButtonClicked()
        fun onChooseGroupPictureButtonClicked()
        fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri)
    }
    var delegate: Delegate

    // endregion


    // region Attributes

    val parameters: CreateOrEditGroupParameters?

    // endregion


    // region Navigation

    fun navigateBack(
        updatedGroup: Group? = null,
        localImage: LocalImage? = null,
        croppedImage: Uri? = null,
    )
    fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType,
    )
    fun navigateToGroupAdminSettingsPage(parameters: GroupAdminSettingsParameters)

    // endregion
}
