/*
 * Runs the group detail screen: it is the view's data source and delegate, and it observes
 * GroupRepository for member, group and access changes. onViewCreate registers the observer and
 * starts a refresh, which fetches the group and the group list concurrently, marks notifications
 * read, then loads members and builds the flat list of row view models. User actions go to private
 * helpers that launch coroutines against the model or repositories and send any exception to
 * onErrorOccurred. The current group is shared with the model through setGroup, and flag changes
 * are pushed to the view with notifyDataChanged. onViewSave and onViewRestore keep groupId and the
 * group, as JSON, in the saved bundle.
 */
package app.quanonex.church.group.detail

import android.content.res.Resources
import android.net.Uri
import android.os.Parcelable

import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.group.GroupModel
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.toSharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters

import kotlin.math.min

import kotlinx.coroutines.async

import kotlinx.coroutines.Dispatchers

/**
 * The init block runs before onViewCreate, so a group passed in the parameters is readable through
 * group() before any refresh finishes.
 */
class GroupDetailController(
    private val model: GroupModel,
    private val view: GroupDetailView,
    private val shareUrlBuilder: ShareUrlBuilder,
    internal val groupRepository: GroupRepository,
    private val userDetailRepository: UserDetailRepository,
    private val notificationRepository: NotificationRepository,
    private val resources: Resources,
    deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GroupDetailView.DataSource,
    GroupDetailView.Delegate, GroupRepository.Observer {

    // region Properties

    private var canGoToGroupOnTimeline = view.parameters?.canGoToGroupOnTimeline ?: false
    /**
     * Null until the parameters, a refresh, a repository update or a state restore supplies a
     * group. Always assign it through setGroup so that model.group stays equal to it.
     */
    private var group: Group? = null
    /**
     * Replaced as a whole by setupViewModels and handed to the view unchanged by
     * groupDetailListViewModels().
     */
    private var groupDetailListViewModels = listOf<GroupDetailListViewModel>()

    /**
     * Fallback id used when no group object is loaded yet, for example when the parameters carry
     * only an id. It is overwritten by onViewRestore.
     */
    private var groupId = view.parameters?.groupId
    /**
     * While true, navigateBackIfPossible ignores the back button, so the screen cannot close in
     * the middle of a leave or delete.
     */
    private var isLeavingOrDeletingGroup = false
    /**
     * Covers only the group fetch. isLoadingGroup() combines it with the member-loading state.
     */
    private var isLoadingGroup = false
    private val parameters = view.parameters

    /**
     * Local Uri of the cropped picture, shown as a preview. The first callback in
     * uploadProfilePicture sets it back to null.
     */
    private var groupPicture: Uri? = null
    /**
     * A non-null value makes isSharingPost() true. It is used once, after joining a start group,
     * and then set to null.
     */
    private var postId = view.parameters?.postId

    // endregion

    // region Init

    init {
        // Wired first, so that any view call made later in init can already read from this
        // controller.
        view.dataSource = this
        view.delegate = this

        setGroup(parameters?.group)

        // Resets the repository's pending deep link to null each time this controller is built.
        deepLinkRepository.deepLink = null
        // When opened from a push notification, the My Church tab becomes active and this group's
        // id is selected there.
        if (parameters?.isFromPushNotification == true) {
            groupRepository.selectedMyChurchGroupId = groupId
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
        }
    }

    // endregion

    // region Private Functions

    private fun cancelPushNotifications() {
        // Prefers the stored groupId and falls back to the loaded group's id. With neither, there
        // is nothing to cancel.
        val groupId = groupId ?: group?.id ?: return

        val groupRelatedNotifications =
            notificationRepository.getGroupRelatedPushNotificationIds(groupId)
        // Access-request notification ids are looked up only for the member ids the model holds at
        // this moment.
        val groupAccessRequests =
            groupRepository.getGroupAccessRequestPushNotificationIds(groupId,
                groupMembers.map { it._id })

        // Both id lists are joined and each one is cancelled. This runs on create and again on
        // destroy.
        val pushNotificationIds = groupRelatedNotifications + groupAccessRequests
        pushNotificationIds.forEach {
            view.cancelPushNotification(it.toInt())
        }
    }

    /**
     * Launched without the IO dispatcher argument that the member actions pass, because it waits
     * on a confirm dialog and then navigates.
     */
    private fun deleteGroupIfConfirmed() {
        launchWithSupervisorScope {
            // A cancelled dialog returns before the flag is set, so the screen state is left
            // unchanged.
            if (!view.confirmDeleteGroup()) return@launchWithSupervisorScope
            // The flag is set before the network call, so the back button stays ignored for the
            // whole request.
            setLeavingOrDeletingGroup(true)

            try {
                model.deleteGroup()
                // Reached only if deleteGroup did not throw, so a failed delete keeps the screen
                // open and reports the error instead.
                view.navigateBack()
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            // Cleared after both success and failure, so the back button works again if the screen
            // stays open.
            setLeavingOrDeletingGroup(false)
        }
    }

    /**
     * Only failures are handled here. Nothing in this controller changes when the call succeeds.
     */
    private fun deleteGroupMemberIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.deleteGroupMemberIfPossible(user)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private fun denyAccessIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Without a loaded group the action does nothing. The deny call is made only after the
            // user confirms, and the dialog shows the user's first and last name.
            val currentGroup = group ?: return@launchWithSupervisorScope
            if (!view.confirmDenyAccess(user.firstName, user.lastName)) return@launchWithSupervisorScope

            try {
                groupRepository.denyAccess(currentGroup.id, user.id)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Read from the model on every access, never cached, so callers see the model's latest list.
     */
    private val groupMembers: List<GroupMember>
        get() = model.groupMembers()

    /**
     * Drops the current group, so the share choices never offer sharing a group into itself.
     */
    private fun getGroupsToShareIn(): List<Group> =
        groupRepository.myGroupsWithPermissionToCreatePosts.filter { it.id != group?.id }

    private fun grantAccessIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val currentGroup = group ?: return@launchWithSupervisorScope
            try {
                groupRepository.grantAccess(currentGroup.id, user.id)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * After the first fetch it reports false even while a reload runs, so only the initial load
     * shows as loading. Before that, an empty list or a load in progress counts as loading.
     */
    private fun isLoadingGroupMembers(): Boolean {
        val hasFetchedAtLeastOneTime = model.hasFetchedGroupMembersAtLeastOneTime()
        return if (hasFetchedAtLeastOneTime) false
        else groupMembers.isEmpty() || model.isLoadingGroupMembers()
    }

    /**
     * With no group there is no id to ask about, so the answer is false.
     */
    private fun isRequestingOrWithdrawingAccess(): Boolean {
        val group = group ?: return false
        return groupRepository.isRequestingOrWithdrawingAccess(group.id)
    }

    private fun leaveGroupIfConfirmed() {
        launchWithSupervisorScope {
            if (!view.confirmLeaveGroup()) return@launchWithSupervisorScope
            setLeavingOrDeletingGroup(true)

            try {
                model.leaveGroup()
                view.navigateBack()
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            setLeavingOrDeletingGroup(false)
        }
    }

    private fun loadGroupMembers() {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.loadGroupMembers()
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Loads only when the list is empty. An empty result can therefore trigger loadGroupsIfAllowed
     * on every refresh.
     */
    internal suspend fun loadGroupsIfNeeded() {
        if (groupRepository.myGroupsWithoutMyChurch.isNotEmpty()) return
        groupRepository.loadGroupsIfAllowed()
    }

    private fun makeGroupAdminIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.makeGroupAdminIfPossible(user)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Back presses are dropped while a leave or delete request is running.
     */
    private fun navigateBackIfPossible() {
        if (isLeavingOrDeletingGroup) return
        view.navigateBack()
    }

    private fun navigateToAddGroupMemberPage() {
        // The same modal push type goes into the parameters and into the navigation call.
        val type = TransitionType.MODAL_PUSH
        val parameters = AddGroupMemberParameters(type, group)
        view.navigateToAddGroupMemberPage(parameters, type)
    }

    private fun navigateToChooseMediaPage() =
        view.navigateToChooseMediaPage(ChooseMediaParameters(false, true, true))

    /**
     * The new post is prefilled with the shared group's description as its message.
     */
    private fun navigateToCreatePostPage(group: Group, sharedGroup: Group) {
        view.navigateToCreateOrEditPostPage(
            CreateOrEditPostParameters(group = group, sharedGroup = sharedGroup.toSharedGroup(), message = sharedGroup.description)
        )
    }

    private fun navigateToEditGroupPage() {
        view.navigateToEditGroupPage(CreateOrEditGroupParameters(group))
    }

    private fun navigateToGroupMemberListPage() {
        val currentGroup = this.group ?: return
        val parameters = GroupMemberListParameters(currentGroup)
        view.navigateToGroupMemberListPage(parameters)
    }

    /**
     * Opens the main page on the My Church tab with this group selected, clearing the activities
     * above it. A null group clears the selection.
     */
    private fun navigateToMainPage(group: Group?) {
        groupRepository.selectedMyChurchGroupId = group?.id
        val parameters = MainParameters(activeTab = MainView.Tab.MY_CHURCH)
        view.navigateToMainPage(parameters, TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    private fun navigateToPostDetailPage(postId: String) {
        val parameters = PostDetailParameters(group = group, postId = postId)
        view.navigateToPostDetailPage(parameters)
    }

    private fun navigateToUserDetailPage(user: MinimalUser) {
        // Before navigating, the repository's user list is replaced. It is empty when the selected
        // user is an access request, and otherwise holds all sorted approved members as
        // MinimalUser.
        val isAccessRequest = model.unapprovedGroupMembers().any { it._id == user.id }
        userDetailRepository.users =
            if (isAccessRequest) listOf() else model.sortedApprovedGroupMembers()
                .map { it.toMinimalUser() }

        val parameters = UserDetailParameters(minimalUser = user)
        view.navigateToUserDetailPage(parameters, TransitionType.PUSH)
    }

    private fun refreshGroupDataAndMarkNotificationsAsRead() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Uses the loaded group's id first and falls back to the stored id. With neither, no
            // refresh happens.
            val groupId = group?.id ?: groupId ?: return@launchWithSupervisorScope

            // The full loading state is shown only while no group is displayed. Refreshing a group
            // that is already shown happens without it.
            setLoadingGroup(isVisible = group == null)

            try {
                // Group refresh and group list loading run concurrently
                val deferredGroup = async(
                    block = GroupDetailControllerRefreshGroupDataAndMarkNotificationsAsReadDeferredGroupClosure1x1(this@GroupDetailController, groupId)
                )
                // Both async calls start before either is awaited, and marking notifications read
                // runs while they are in flight. An exception from either ends up in the catch
                // below.
                val deferredGroups = async(
                    block = GroupDetailControllerRefreshGroupDataAndMarkNotificationsAsReadDeferredGroupsClosure1x1(this@GroupDetailController)
                )

                notificationRepository.markAllGroupNotificationsAsRead(groupId)
                setGroup(deferredGroup.await())
                deferredGroups.await()

                // Runs only after setGroup, so the model already holds the refreshed group when
                // members start loading.
                loadGroupMembers()
                // Builds the rows from whatever members the model holds now. The member load above
                // runs in its own coroutine, and onGroupMembersUpdated rebuilds the rows later.
                setupViewModels()
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            // Cleared on both success and failure, so the loading state never gets stuck on.
            setLoadingGroup(isVisible = false)
        }
    }

    private fun requestAccessOrWithdrawAccessRequest() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The branch is chosen from the membership state captured here, before any request
            // runs.
            val group = group ?: return@launchWithSupervisorScope
            try {
                // For an approved member the button does not change membership. It opens this
                // group on the main page.
                if (group.isApprovedMember) { navigateToMainPage(group) }
                else if (group.isPendingMember) {
                    // For a pending member it withdraws the request and stores the group returned
                    // by the repository.
                    val newGroup = groupRepository.withdrawAccessRequest(group.id)
                    setGroup(newGroup)
                    view.notifyInformationMessage(InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN, arrayOf(group.name))
                }
                else {
                    // Otherwise it requests access. For a start group with a pending postId it
                    // opens that post and clears postId. Otherwise it shows ADDED_TO_GROUP for a
                    // start group and GROUP_ACCESS_REQUESTED for any other group.
                    val newGroup = groupRepository.requestAccess(group.id)
                    setGroup(newGroup)
                    val currentPostId = postId
                    if (group.isStart && currentPostId != null) {
                        navigateToPostDetailPage(currentPostId)
                        postId = null
                    } else {
                        val type = if (group.isStart) InformationMessageType.ADDED_TO_GROUP else InformationMessageType.GROUP_ACCESS_REQUESTED
                        view.notifyInformationMessage(type, arrayOf(group.name))
                    }
                }

                // Called after every branch, including the approved-member navigation.
                view.notifyDataChanged()
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Updates both copies together and does not notify the view, so callers that need a redraw
     * call notifyDataChanged themselves.
     */
    private fun setGroup(group: Group?) {
        this.group = group
        model.group = this.group
    }

    private fun setLeavingOrDeletingGroup(isVisible: Boolean) {
        isLeavingOrDeletingGroup = isVisible
        view.notifyDataChanged()
    }

    private fun setLoadingGroup(isVisible: Boolean) {
        isLoadingGroup = isVisible
        view.notifyDataChanged()
    }

    /**
     * Rebuilds the rows from an empty list: the access-request section and its rows first, then
     * the member section, then an optional "more" row.
     */
    private fun setupViewModels() {
        val unapprovedGroupMembers= model.unapprovedGroupMembers()
        val approvedGroupMembers = model.sortedApprovedGroupMembers()

        groupDetailListViewModels = emptyList()

        if (unapprovedGroupMembers.isNotEmpty()) {
            val title = resources.getPluralString(R.plurals.group_access_request, unapprovedGroupMembers.size)
            groupDetailListViewModels += GroupDetailSectionViewModel(title)

            // Marks first and last rows by index. With 3 requests, index 0 is the first row and
            // index 2 is the last.
            groupDetailListViewModels += unapprovedGroupMembers.mapIndexed { index, groupMember ->
                val isFirstRow = index == 0
                val isLastRow = index == unapprovedGroupMembers.size - 1
                GroupDetailUnapprovedMemberViewModel(groupMember.toMinimalUser(), isFirstRow, isLastRow)
            }
        }

        if (approvedGroupMembers.isNotEmpty()) {
            val numberOfMembers = approvedGroupMembers.size
            val title = resources.getPluralString(R.plurals.group_member, numberOfMembers)
            groupDetailListViewModels += GroupDetailSectionViewModel(title)

            // At most the first six members are shown
            groupDetailListViewModels += approvedGroupMembers.slice(0..min(approvedGroupMembers.size - 1, 5)).mapIndexed { index, groupMember ->
                val isSignedInUser = model.isSignedInUser(groupMember._id)
                // Each row carries whether the member is the signed-in user and whether the member
                // is an admin.
                GroupDetailMemberViewModel(groupMember.toMinimalUser(), isSignedInUser, groupMember.isAdmin, index == 0, index == approvedGroupMembers.size - 1)
            }

            // With 7 members, the slice 0..min(6, 5) gives rows for indices 0 to 5, and this adds
            // a "more" row carrying the total of 7.
            if (approvedGroupMembers.size > 6) {
                groupDetailListViewModels += GroupDetailMoreViewModel(numberOfMembers)
            }
        }
    }

    /**
     * The trailing lambda receives the produced files, asks the model for the updated image and
     * stores a copy of the group with that image. If the group is null by then, the files are left
     * unused.
     */
    private fun uploadProfilePicture(localImage: LocalImage, croppedImageUri: Uri) =
        photoToFullSizeAndThumbnailFileAsync(
            localImage,
            croppedImageUri,
            {
                groupPicture = null
                view.notifyDataChanged()
            }
        ) { files ->
            val currentGroup = group ?: return@photoToFullSizeAndThumbnailFileAsync
            val image = model.updateImage(localImage, files.fullSize, files.thumbnail)
            val groupWithNewImage = currentGroup.copy(image = image)
            setGroup(groupWithNewImage)
        }

    // endregion

    // region GroupDetailView.DataSource

    override fun canDeleteGroup() = model.canDeleteGroup()

    /**
     * Each permission check is delegated to the model.
     */
    override fun canDeleteGroupMember() = model.canDeleteMember()

    override fun canGoToGroupOnTimeline() = canGoToGroupOnTimeline

    override fun canMakeGroupAdmin() = model.canMakeAdmin()

    /**
     * Null when no parameters were passed.
     */
    override fun closePageTransitionType(): TransitionType? = parameters?.closePageTransitionType

    override fun group() = group

    override fun groupDetailListViewModels() = groupDetailListViewModels

    /**
     * Falls back to the image in the parameters while the group is not loaded or has no image.
     */
    override fun groupImage(): Image? = group?.image ?: parameters?.image

    override fun groupPicture() = groupPicture

    override fun groupsToShareIn() = getGroupsToShareIn()

    override fun isLeavingOrDeletingGroup() = isLeavingOrDeletingGroup

    /**
     * True while the group is fetching, or while members are still in their first load.
     */
    override fun isLoadingGroup(): Boolean = isLoadingGroup || isLoadingGroupMembers()

    /**
     * True until postId has been used after joining a start group.
     */
    override fun isSharingPost() = postId != null

    override fun isUpdatingGroupAccess(): Boolean = isRequestingOrWithdrawingAccess()

    // endregion

    // region GroupDetailView.Delegate

    override fun onAccessButtonClicked() = requestAccessOrWithdrawAccessRequest()

    override fun onAddGroupMembersButtonClicked() = navigateToAddGroupMemberPage()

    override fun onBackButtonClicked() = navigateBackIfPossible()

    override fun onChangeGroupPictureButtonClicked() = navigateToChooseMediaPage()

    override fun onDeleteGroupMemberButtonClicked(user: MinimalUser) = deleteGroupMemberIfPossible(user)

    override fun onDenyAccessButtonClicked(user: MinimalUser) = denyAccessIfPossible(user)

    override fun onEditGroupButtonClicked() = navigateToEditGroupPage()

    /**
     * The when covers both actions without an else branch.
     */
    override fun onGroupActionClicked(action: GroupDetailView.GroupAction) {
        when (action) {
            GroupDetailView.GroupAction.LEAVE_GROUP -> leaveGroupIfConfirmed()
            GroupDetailView.GroupAction.DELETE_GROUP -> deleteGroupIfConfirmed()
        }
    }

    /**
     * Stores the edited group, redraws, and then reloads members for it.
     */
    override fun onGroupEdited(updatedGroup: Group) {
        setGroup(updatedGroup)
        view.notifyDataChanged()
        loadGroupMembers()
    }

    override fun onGroupMemberSelected(user: MinimalUser) = navigateToUserDetailPage(user)

    override fun onGrantAccessButtonClicked(user: MinimalUser) = grantAccessIfPossible(user)

    override fun onMakeGroupAdminButtonClicked(user: MinimalUser) = makeGroupAdminIfPossible(user)

    override fun onNotificationSettingsButtonClicked() = view.navigateToNotificationSettingsPage()

    /**
     * The cropped image is shown at once, before the upload starts.
     */
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri) {
        groupPicture = croppedImageUri
        view.notifyDataChanged()
        uploadProfilePicture(localImage, croppedImageUri)
    }

    override fun onShareGroupInGroupClicked(group: Group, sharedGroup: Group) = navigateToCreatePostPage(group, sharedGroup)

    override fun onShowAllGroupMembersButtonClicked() = navigateToGroupMemberListPage()

    // endregion

    // region DonkeyController

    override fun onViewCreate() {
        // The observer is registered before the refresh starts, so repository updates made during
        // the refresh reach this controller.
        super.onViewCreate()
        groupRepository.addObserver(this)
        // Incremented here and decremented in onViewDestroy. The two calls must stay paired.
        groupRepository.numberOfOpenGroupDetailViews++
        refreshGroupDataAndMarkNotificationsAsRead()
        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Unregistering here stops repository callbacks after the view is gone.
        groupRepository.removeObserver(this)
        groupRepository.numberOfOpenGroupDetailViews--
        cancelPushNotifications()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // groupId is read only when the key exists. A missing key restores it as null.
        groupId = if (bundle.containsKey("groupId")) bundle.getString("groupId") as String else null
        val groupBundle = savedState.bundle
        // The group is stored as JSON
        val group = if (groupBundle.containsKey("group")) {
            groupBundle.getString("group", null)?.let { json ->
                try {
                    getMoshi().adapter(Group::class.java).fromJson(json)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        }
        setGroup(group)
    }

    override fun onViewResume() {
        super.onViewResume()
        // With neither a group nor an id there is nothing to show, so the screen closes.
        if (group == null && groupId == null) {
            view.navigateBack()
        } else {
            view.notifyDataChanged()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val groupId = groupId
        val bundle = state.bundle
        // The key is removed when there is no id, so no earlier value stays in the bundle.
        if (groupId == null) bundle.remove("groupId") else bundle.putString("groupId", groupId)
        val group: Any? = this.group
        val groupBundle = state.bundle
        // A Group value is written as Moshi JSON, which is the format onViewRestore parses.
        when (group) {
            null -> groupBundle.remove("group")
            is CharSequence -> groupBundle.putCharSequence("group", group)
            is Parcelable -> groupBundle.putParcelable("group", group)
            else -> groupBundle.putString("group", getMoshi().adapter(Group::class.java).toJson(group as Group))
        }
    }

    // endregion

    // region GroupRepository.Observer

    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) = setupViewModels().also { view.notifyDataChanged() }

    /**
     * Ignores which group the event is about and only asks the view to redraw.
     */
    override fun onIsLoadingGroupMembersUpdated(groupId: String, isLoading: Boolean) = view.notifyDataChanged()

    /**
     * Replaces the current group with its entry in newGroups. If the group is absent from that
     * list, the current one is kept. No redraw is requested here.
     */
    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        val currentGroup = group ?: return
        val groupWithUpdatedData = newGroups.firstOrNull { it.id == currentGroup.id } ?: return
        setGroup(groupWithUpdatedData)
    }

    /**
     * When the event matches this group and carries a state, a copy with that state is stored
     * without a redraw. In every other case the view is only redrawn, so isUpdatingGroupAccess is
     * read again.
     */
    override fun onIsRequestingOrWithdrawingAccessUpdated(groupId: String, isLoading: Boolean, groupMemberState: GroupMemberState?) {
        val currentGroup = group ?: return
        if (currentGroup.id == groupId && groupMemberState != null) {
            setGroup(currentGroup.copy(groupMemberState = groupMemberState))
        } else {
            view.notifyDataChanged()
        }
    }

    // endregion

    override fun shareGroupUrl(groupId: String) = shareUrlBuilder.groupUrl(groupId)
}
