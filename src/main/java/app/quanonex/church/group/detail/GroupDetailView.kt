/*
 * Declares the contract for the group detail screen. State is read through DataSource, user
 * actions go out through Delegate, and the screen is asked to confirm choices and to navigate. The
 * confirm methods suspend and return Boolean, so a caller waits for the user's answer before it
 * leaves, deletes or denies access. DataSource mixes flags for work in progress (loading, leaving
 * or deleting, updating access, sharing) with flags for what the user may do, such as deleting the
 * group or members and making admins.
 */
package app.quanonex.church.group.detail

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.user.MinimalUser

interface GroupDetailView : DonkeyMediaView {

    // region Data source

    interface DataSource {
        fun closePageTransitionType(): TransitionType?
        fun group(): Group?
        fun groupPicture(): Uri?
        fun groupImage(): Image?
        fun groupDetailListViewModels(): List<GroupDetailListViewModel>
        fun canDeleteGroup(): Boolean
        fun canGoToGroupOnTimeline(): Boolean
        fun groupsToShareIn(): List<Group>
        fun isSharingPost(): Boolean
        fun canDeleteGroupMember(): Boolean
        fun canMakeGroupAdmin(): Boolean
        fun isUpdatingGroupAccess(): Boolean
        fun isLoadingGroup(): Boolean
        fun isLeavingOrDeletingGroup(): Boolean
        /**
         * Takes the id as an argument, so building the share URL does not depend on group(), which
         * is nullable.
         */
        fun shareGroupUrl(groupId: String): String
    }
    var dataSource: DataSource

    // endregion


    // region Delegate

    interface Delegate {
        fun onBackButtonClicked()
        fun onAccessButtonClicked()
        fun onMakeGroupAdminButtonClicked(user: MinimalUser)
        fun onDeleteGroupMemberButtonClicked(user: MinimalUser)
        fun onGroupMemberSelected(user: MinimalUser)
        fun onChangeGroupPictureButtonClicked()
        fun onNotificationSettingsButtonClicked()
        fun onAddGroupMembersButtonClicked()
        fun onShowAllGroupMembersButtonClicked()
        fun onEditGroupButtonClicked()
        fun onGroupEdited(
            updatedGroup: Group,
        )
        fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri)
        fun onGrantAccessButtonClicked(user: MinimalUser)
        fun onDenyAccessButtonClicked(user: MinimalUser)
        fun onGroupActionClicked(action: GroupAction)
        /**
         * Receives two values of the same type, group and sharedGroup, in that order; callers must
         * not swap them, since the compiler cannot catch it.
         */
        fun onShareGroupInGroupClicked(group: Group, sharedGroup: Group)
    }
    var delegate: Delegate

    // endregion


    // region Attributes

    val parameters: GroupDetailParameters?

    // endregion


    // region Dialogs

    suspend fun confirmDeleteGroup(): Boolean
    suspend fun confirmLeaveGroup(): Boolean
    /**
     * Takes first and last name as separate strings; the Boolean result reports whether the user
     * confirmed denying access.
     */
    suspend fun confirmDenyAccess(
        firstName: String,
        lastName: String,
    ): Boolean

    // endregion


    // region Navigation

    fun navigateToGroupMemberListPage(parameters: GroupMemberListParameters)
    fun navigateToNotificationSettingsPage()
    fun navigateBack()
    fun navigateToEditGroupPage(parameters: CreateOrEditGroupParameters)
    fun navigateToPostDetailPage(parameters: PostDetailParameters)
    /**
     * Unlike the other navigation methods, this one takes its transition type from the caller.
     */
    fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType,
    )

    // endregion


    // region Enums

    enum class GroupAction {
        // The two actions passed to Delegate.onGroupActionClicked.
        LEAVE_GROUP, DELETE_GROUP,
    }

    // endregion
}
