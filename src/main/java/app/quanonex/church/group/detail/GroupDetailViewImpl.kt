/*
 * Shows a group's detail page (header image and text, an access button, a member list with access
 * requests, and leave, delete and notification settings) and sends every user action to the
 * delegate. Page state is never stored here; it is read from dataSource each time updateUI runs,
 * and updateUI calls the four section updaters. The member list keeps a local snapshot of rows
 * that is replaced together with a diff, so member rows can be patched field by field through
 * change payloads. Confirmation dialogs are exposed as suspend functions that resume on the button
 * pressed or on cancel. The edit page is started through an activity-result launcher so its
 * results return to the delegate.
 */
package app.quanonex.church.group.detail

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ViewGroupDetailBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.group.accessrequests.GroupAccessRequestRowViewHolder
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.group.memberlist.GroupMemberListViewImpl
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.hasDescription
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.user.UserRowViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The activity is its own recycler data source and delegate, so the member list reads its rows and
 * types straight from groupDetailListViewModels.
 */
class GroupDetailViewImpl :
    DonkeyMediaActivity(),
    GroupDetailView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Both properties are lateinit and must be assigned before onCreate runs, because onCreate
     * ends with updateUI, which queries dataSource; reading either one unassigned throws.
     */
    override lateinit var delegate: GroupDetailView.Delegate
    override lateinit var dataSource: GroupDetailView.DataSource
    /**
     * Assigned first in onCreate; every update method dereferences it, so none may run before
     * that.
     */
    private lateinit var binding: ViewGroupDetailBinding
    /**
     * Snapshot of the rows currently on screen. It is only replaced inside the
     * notifyDataSetChanged block in updateGroupMembersView, so row counts and bindings always read
     * the list the diff was computed against.
     */
    private val groupDetailListViewModels = arrayListOf<GroupDetailListViewModel>()
    /**
     * Created on the first share only; the type is fixed here, while the per-group fields are
     * reset on every showShareSheet call because the same sheet is reused.
     */
    private val shareSheet by lazy {
        ShareSheet(this).apply {
            type = ShareType.GROUP
        }
    }

    // Activity results
    private val editGroupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val intent = activityResult.data ?: run { return@registerForActivityResult }
            // The two extras are decoded independently. Malformed JSON is logged and treated as
            // absent, so a bad group payload does not stop the image payload from being delivered.
            intent.getStringExtra("updatedUserProperties")
                ?.let {
                    try {
                        getMoshi().adapter(Group::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }
                ?.let { user -> delegate.onGroupEdited(user) }
            // The image path needs both a decodable crop item and the cropped Uri extra; if either
            // is missing, the delegate is not called at all.
            intent.getStringExtra("updatedImageItem")
                ?.let {
                    try {
                        getMoshi().adapter(CropImageItem::class.java).fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }
                ?.toLocalImage()
                ?.let { localImage ->
                    intent.getParcelableFromExtras("updatedCroppedImage", Uri::class.java)?.let { croppedImage ->
                        delegate.onPictureSelectedAndCropped(localImage, croppedImage)
                    }
                }
        }

    // GroupDetailView
    override suspend fun confirmDeleteGroup(): Boolean {
        // Leave and delete share showConfirmationDialog, which picks the title, message and button
        // text per action; deny access uses a separate dialog helper.
        return showConfirmationDialog(GroupDetailView.GroupAction.DELETE_GROUP)
    }

    override suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean {
        return Dialogs.showConfirmDenyGroupMemberDialog(this, firstName, lastName)
    }

    override suspend fun confirmLeaveGroup(): Boolean {
        return showConfirmationDialog(GroupDetailView.GroupAction.LEAVE_GROUP)
    }

    /**
     * Parsed on first access only and cached by lazy, including a null result when the extra is
     * missing or is not valid JSON.
     */
    override val parameters: GroupDetailParameters? by lazy {
        intent?.let {
            val parametersJson = it.extras?.getString("parameters")
            val parameters = parametersJson?.let { parametersJson ->
                try {
                    getMoshi().adapter(GroupDetailParameters::class.java).fromJson(parametersJson)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }
            // The extra is removed once it has been read, so the raw JSON stays on the intent only
            // until the first parse.
            it.removeExtra("parameters")
            parameters
        }
    }

    override fun navigateBack() {
        // When the data source gives no transition type, the page closes with MODAL_POP.
        finish(closePageTransitionType ?: TransitionType.MODAL_POP)
    }

    override fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType
    ) {
        startActivity(
            AddGroupMemberViewImpl::class,
            getMoshi().adapter(AddGroupMemberParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToEditGroupPage(parameters: CreateOrEditGroupParameters) {
        // Started through editGroupLauncher rather than startActivity, so the updated group and
        // picture come back to the result callback above.
        editGroupLauncher.launch(
            Intent(this, CreateOrEditGroupViewImpl::class.java).putParameters(
                getMoshi().adapter(CreateOrEditGroupParameters::class.java).toJson(parameters)
            )
        )
        // The modal push animation is applied right after launching, so it affects the transition
        // into the edit page.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToGroupMemberListPage(parameters: GroupMemberListParameters) {
        startActivity(
            GroupMemberListViewImpl::class,
            getMoshi().adapter(GroupMemberListParameters::class.java).toJson(parameters),
            TransitionType.PUSH
        )
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToPostDetailPage(parameters: PostDetailParameters) {
        startActivity(
            PostDetailViewImpl::class,
            getMoshi().adapter(PostDetailParameters::class.java).toJson(parameters),
            TransitionType.PUSH
        )
    }

    /**
     * With animation on, the share text, the access button and the member list's children are left
     * out of the transition, so only the other layout changes are animated.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(R.id.groupDetailSharePostTextView, true)
                    .excludeTarget(R.id.groupDetailAccessButton, true)
                    .excludeChildren(binding.groupDetailGroupMembersRecyclerView, true)
            )
        }
        // Each section updater also hides its own views while loading, so this indicator is the
        // main visible content at that time.
        binding.groupDetailActivityIndicator.isVisible = isLoadingGroup()
        // Update sections
        updateTopView()
        updateFancyDetailView()
        updateGroupMembersView()
        updateSettingsView()
        // The blocking indicator covers the page while a leave or delete request is running.
        binding.blockingActivityIndicator.root.isVisible = isLeavingOrDeletingGroup()
    }

    /**
     * Order matters: the binding must exist before the toolbar, the listeners and the final
     * updateUI, which renders the first state without animation.
     */
    override fun onCreate() {
        super.onCreate()

        // Binding
        binding = ViewGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initial setup
        initialiseToolbar(
            if (closePageTransitionType == TransitionType.POP) {
                R.drawable.arrow_back
            } else {
                R.drawable.cross
            }
        )
        useFullscreen = true
        useTintForLightStatusBar = false

        // Setup
        binding.groupDetailAccessButton.setOnClickListener { delegate.onAccessButtonClicked() }
        binding.editGroupButton.setOnClickListener { delegate.onEditGroupButtonClicked() }
        binding.changeGroupPictureButton.setOnClickListener { delegate.onChangeGroupPictureButtonClicked() }
        binding.addMembersButton.setOnClickListener { delegate.onAddGroupMembersButtonClicked() }
        // From here on the recycler pulls its row count, view types and bindings from this
        // activity.
        binding.groupDetailGroupMembersRecyclerView.dataSource = this
        binding.groupDetailGroupMembersRecyclerView.delegate = this
        binding.groupDetailNotificationSettings.setOnClickListener { delegate.onNotificationSettingsButtonClicked() }
        // Leave and delete both go to onGroupActionClicked, told apart by GroupAction, the same
        // enum that confirmLeaveGroup and confirmDeleteGroup pass to the dialog builder.
        binding.leaveGroupItem.setOnClickListener {
            delegate.onGroupActionClicked(GroupDetailView.GroupAction.LEAVE_GROUP)
        }
        binding.groupDetailDeleteGroupItem.setOnClickListener {
            delegate.onGroupActionClicked(GroupDetailView.GroupAction.DELETE_GROUP)
        }

        // UI
        updateUI(animated = false)
    }

    /**
     * The fancy detail view shows its back and right buttons only once the options menu has been
     * created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu
        menuInflater.inflate(R.menu.menu_group_detail_view_impl, menu)
        // Update the fancy detail view UI
        binding.fancyDetailView.setHasBackButton(true)
        binding.fancyDetailView.setHasRightButton(true)
        return true
    }

    /**
     * Home and share are handled here, and super is still called for every item, so the result is
     * always whatever super returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
            }
            R.id.actionShare -> {
                showShareSheet()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // DonkeyMediaActivity
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureSelectedAndCropped(localImage, croppedImage)
    }

    // BetterRecyclerView.DataSource
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return groupDetailListViewModels.count()
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // A position past the end of the snapshot is ignored rather than throwing.
        val listViewModel = groupDetailListViewModels.getOrNull(position) ?: run { return }
        // Each branch needs the holder class and the model class to match; on a mismatch the
        // holder is left as it is. viewTypeForRow and viewHolderForItemView keep the two paired.
        if (viewHolder is GroupMemberSectionRowViewHolder && listViewModel is GroupDetailSectionViewModel) {
            viewHolder.updateWith(listViewModel.title)
        } else if (viewHolder is GroupAccessRequestRowViewHolder && listViewModel is GroupDetailUnapprovedMemberViewModel) {
            // The access callbacks are reassigned on every bind, so a recycled holder always acts
            // on the user of the row it currently shows.
            viewHolder.onDenyAccessButtonClicked = {
                delegate.onDenyAccessButtonClicked(listViewModel.user)
            }
            viewHolder.onGrantAccessButtonClicked = {
                delegate.onGrantAccessButtonClicked(listViewModel.user)
            }
            viewHolder.updateWith(listViewModel)
        } else if (viewHolder is UserRowViewHolder && listViewModel is GroupDetailMemberViewModel) {
            // The signed-in user's own row gets no long-press menu. prepareViewHolderForReuse
            // clears the listener, so a recycled holder does not keep the previous row's menu.
            if (!listViewModel.isSignedInUser) {
                viewHolder.setOnLongClickListener {
                    showGroupAdminMenuIfPossible(listViewModel)
                }
            }
            viewHolder.updateWith(listViewModel)
        } else if (viewHolder is ShowMoreRowViewHolder && listViewModel is GroupDetailMoreViewModel) {
            viewHolder.updateWith(listViewModel.numberOfMembers)
        }
    }

    /**
     * Partial bind for member rows only, driven by the Change payload from
     * DiffCallback.getChangePayload. Only the first payload is read. Example: same user whose
     * isGroupAdmin goes from false to true gets just updateIsGroupAdmin, with no full rebind.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (viewHolder !is UserRowViewHolder) {
            return
        }
        val change = payloads.firstOrNull() as? Change<*> ?: run { return }
        val oldData = change.oldData as? GroupDetailMemberViewModel ?: run { return }
        val newData = change.newData as? GroupDetailMemberViewModel ?: run { return }
        if (oldData.user != newData.user) {
            // Update the view with the new user
            viewHolder.updateWith(newData)
        }
        if (oldData.isLastInSection != newData.isLastInSection) {
            // Update the divider
            viewHolder.hasDivider = newData.isLastInSection.not()
        }
        if (oldData.isGroupAdmin != newData.isGroupAdmin) {
            viewHolder.updateIsGroupAdmin(newData.isGroupAdmin)
        }
    }

    override fun prepareViewHolderForReuse(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder
    ) {
        // Runs for every holder type; only member rows set a long-click listener, but clearing it
        // on all holders is harmless.
        viewHolder.setOnLongClickListener(null)
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // The view type is the layout resource id; any type not matched here, including
        // show_more_row_view, gets a ShowMoreRowViewHolder.
        return when (viewType) {
            R.layout.group_access_request_row_view -> GroupAccessRequestRowViewHolder(itemView)
            R.layout.group_member_section_row_view -> GroupMemberSectionRowViewHolder(itemView)
            R.layout.user_row_view -> UserRowViewHolder(itemView)
            else -> ShowMoreRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // An out-of-range position gives null, which falls to the show-more layout.
        return when (groupDetailListViewModels.getOrNull(position)) {
            is GroupDetailSectionViewModel -> R.layout.group_member_section_row_view
            is GroupDetailUnapprovedMemberViewModel -> R.layout.group_access_request_row_view
            is GroupDetailMemberViewModel -> R.layout.user_row_view
            else -> R.layout.show_more_row_view
        }
    }

    // BetterRecyclerView.Delegate
    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Approved and unapproved members both open the member through onGroupMemberSelected;
        // section title rows fall to the empty else branch and do nothing.
        val groupDetailListViewModel = groupDetailListViewModels.getOrNull(position) ?: run { return }
        when (groupDetailListViewModel) {
            is GroupDetailUnapprovedMemberViewModel -> {
                delegate.onGroupMemberSelected(groupDetailListViewModel.user)
            }
            is GroupDetailMemberViewModel -> {
                delegate.onGroupMemberSelected(groupDetailListViewModel.user)
            }
            is GroupDetailMoreViewModel -> {
                delegate.onShowAllGroupMembersButtonClicked()
            }
            else -> {}
        }
    }

    // Helpers
    private val canEdit: Boolean
        get() = group?.canEdit == true

    /**
     * These helpers read dataSource on every access and cache nothing, so each updateUI pass sees
     * the current state.
     */
    private val canGoToGroupOnTimeline: Boolean
        get() = dataSource.canGoToGroupOnTimeline()

    private val closePageTransitionType: TransitionType?
        get() = dataSource.closePageTransitionType()

    private val group: Group?
        get() = dataSource.group()

    /**
     * A null group counts as not an approved member, which hides the member-only settings and
     * shows the access button.
     */
    private val isApprovedGroupMember: Boolean
        get() = group?.isApprovedMember ?: false

    private fun isLeavingOrDeletingGroup(): Boolean {
        return dataSource.isLeavingOrDeletingGroup()
    }

    private fun isLoadingGroup(): Boolean {
        return dataSource.isLoadingGroup()
    }

    private val isPendingGroupMember: Boolean
        get() = group?.isPendingMember ?: false

    private fun isSharingPost(): Boolean {
        return dataSource.isSharingPost()
    }

    private val isStartGroup: Boolean
        get() = group?.isStart ?: false

    private fun isUpdatingGroupAccess(): Boolean {
        return dataSource.isUpdatingGroupAccess()
    }

    /**
     * Leaving has no dialog title, while deleting gets a generic confirmation title.
     */
    private fun confirmationTitle(action: GroupDetailView.GroupAction): String? {
        return when (action) {
            GroupDetailView.GroupAction.LEAVE_GROUP -> null
            GroupDetailView.GroupAction.DELETE_GROUP -> getString(R.string.confirmation)
        }
    }

    private fun confirmationMessage(action: GroupDetailView.GroupAction): String {
        return when (action) {
            // The group name is formatted into the leave message; if the group is null, null is
            // passed as the format argument.
            GroupDetailView.GroupAction.LEAVE_GROUP -> getString(R.string.leave_group_confirmation, group?.name)
            GroupDetailView.GroupAction.DELETE_GROUP -> getString(R.string.delete_group_confirmation)
        }
    }

    private fun negativeButtonTitle(action: GroupDetailView.GroupAction): String {
        return when (action) {
            GroupDetailView.GroupAction.LEAVE_GROUP -> getString(R.string.theres_been_a_mistake)
            GroupDetailView.GroupAction.DELETE_GROUP -> getString(R.string.no_im_a_muppet)
        }
    }

    /**
     * Suspends the caller until the dialog is answered. The continuation goes to both button
     * closures, and the cancel listener resumes with false on back press or an outside touch, so
     * dismissing without a button still returns. The dialog is built on the UI thread, so this can
     * be awaited from any coroutine.
     */
    internal suspend fun showConfirmationDialog(
        action: GroupDetailView.GroupAction
    ): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            Dialogs.confirmation(
                context = this,
                title = confirmationTitle(action),
                message = confirmationMessage(action),
                positiveButtonTitle = getString(R.string.yes),
                negativeButtonTitle = negativeButtonTitle(action),
                onPositiveButtonClicked = GroupDetailViewImplShowConfirmationDialogClosure2x1x2(continuation),
                onNegativeButtonClicked = GroupDetailViewImplShowConfirmationDialogClosure2x1x1(continuation)
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    /**
     * The menu opens only if at least one action is possible. Example: the user may make admins
     * but this member already is one, and the user cannot delete members, so canMakeGroupAdmin is
     * false, the check fails and no menu is shown. The menu is placed at the last touch-down
     * point.
     */
    private fun showGroupAdminMenuIfPossible(groupDetailMemberViewModel: GroupDetailMemberViewModel) {
        onUiThread {
            val canMakeGroupAdmin = dataSource.canMakeGroupAdmin() && !groupDetailMemberViewModel.isGroupAdmin
            if (canMakeGroupAdmin || dataSource.canDeleteGroupMember()) {
                val user = groupDetailMemberViewModel.user
                PopupMenus.showGroupAdminPopup(
                    activity = this,
                    position = lastTouchDownPosition,
                    user = user,
                    canMakeGroupAdmin = canMakeGroupAdmin,
                    canDeleteGroupMember = dataSource.canDeleteGroupMember(),
                    onMakeGroupMemberClicked = GroupDetailViewImplShowGroupAdminMenuIfPossibleClosure1x1(this, user),
                    onDeleteGroupMemberClicked = GroupDetailViewImplShowGroupAdminMenuIfPossibleClosure1x2(this, user)
                )
            }
        }
    }

    /**
     * Without a loaded group nothing happens. The share callback captures the group as it was when
     * the sheet was opened.
     */
    private fun showShareSheet() {
        val group = group ?: run { return }
        shareSheet.description = group.name
        shareSheet.thumbnailKey = group.image?.thumbnailKey
        shareSheet.groups = dataSource.groupsToShareIn()
        shareSheet.shareUrl = dataSource.shareGroupUrl(groupId = group.id)
        shareSheet.onShareInGroupSelected = { userGroup ->
            delegate.onShareGroupInGroupClicked(userGroup, group)
        }
        shareSheet.show()
    }

    /**
     * A newly picked picture takes priority over the stored image. The group_2 placeholder is used
     * only once loading has finished and there is no image, so no placeholder is shown while
     * loading.
     */
    private fun updateFancyDetailView() {
        val groupPicture = dataSource.groupPicture()
        val groupImage = dataSource.groupImage()
        if (groupPicture != null) {
            binding.fancyDetailView.updateImage(groupPicture)
        } else {
            binding.fancyDetailView.updateImage(groupImage, if (isLoadingGroup().not() && groupImage == null) { R.drawable.group_2 } else { null })
        }
        // The image is updated even with no group, but the title and description need a group, so
        // they are left unchanged until one exists.
        val group = group ?: run { return }
        binding.fancyDetailView.setSubtitleVisible(false)
        // The description is hidden while a post is being shared, even when the group has one.
        binding.fancyDetailView.setDescriptionVisible(group.hasDescription && isSharingPost().not())
        binding.fancyDetailView.updateUI(
            title = group.name,
            subtitle = null,
            description = group.description
        )
    }

    private fun updateGroupMembersView() {
        // The old list is copied with toList because the array is cleared and refilled inside the
        // block below, and the diff must still compare against the old rows.
        val newListViewModels = dataSource.groupDetailListViewModels()
        val diffCallback = DiffCallback(groupDetailListViewModels.toList(), newListViewModels)
        // The list is hidden while loading and when there are no rows to show.
        binding.groupDetailGroupMembersRecyclerView.isVisible = isLoadingGroup().not() && newListViewModels.isNotEmpty()
        binding.groupDetailGroupMembersRecyclerView.notifyDataSetChanged(diffCallback) {
            groupDetailListViewModels.apply {
                clear()
                addAll(newListViewModels)
            }
        }
    }

    private fun updateSettingsView() {
        // Notification settings and leave are shown only to approved members after loading; delete
        // depends solely on the data source's canDeleteGroup.
        binding.groupDetailNotificationSettings.isVisible = isLoadingGroup().not() && isApprovedGroupMember

        binding.leaveGroupItem.isVisible = isLoadingGroup().not() && isApprovedGroupMember
        binding.groupDetailDeleteGroupItem.isVisible = isLoadingGroup().not() && dataSource.canDeleteGroup()
        // The delete item's top divider appears only when the leave item is also visible, so a
        // lone delete item has no divider.
        binding.groupDetailDeleteGroupItem.isTopDividerVisible = binding.leaveGroupItem.isVisible

        // Update the settings section title
        binding.settingsSectionTitleView.isVisible = isLoadingGroup().not() && (binding.leaveGroupItem.isVisible || binding.groupDetailDeleteGroupItem.isVisible)
    }

    private fun updateTopView() {
        binding.groupDetailTopContainer.isVisible = isLoadingGroup().not()
        // Update share post text view
        val isSharingPost = isSharingPost()
        // The share hint is shown only to someone who is not an approved member while a post is
        // being shared; its text depends on whether the group is a start group.
        binding.groupDetailSharePostTextView.isVisible = isSharingPost && isApprovedGroupMember.not()
        binding.groupDetailSharePostTextView.text = if (isStartGroup) {
            getString(R.string.join_start_group_to_share_post)
        } else {
            getString(R.string.be_a_member_to_share_post)
        }
        // Update join group button
        binding.groupDetailAccessButton.isVisible = isApprovedGroupMember.not() || canGoToGroupOnTimeline
        // The first matching branch sets the label: updating access, then approved, pending, start
        // group while sharing, start group, and finally ask to join. Example: a pending member of
        // a start group while a post is being shared sees approval_pending. The button is visible
        // for non-members, or for members when timeline navigation is allowed.
        binding.groupDetailAccessButton.text = when {
            isUpdatingGroupAccess() -> {
                ""
            }
            isApprovedGroupMember -> {
                getString(R.string.go_to_group)
            }
            isPendingGroupMember -> {
                getString(R.string.approval_pending)
            }
            isStartGroup && isSharingPost -> {
                getString(R.string.join_group_and_share_post)
            }
            isStartGroup -> {
                getString(R.string.join_group)
            }
            else -> {
                getString(R.string.ask_to_join_group)
            }
        }
        // The spinner tracks isUpdatingGroupAccess, the same flag that picks the first branch of
        // the label above.
        binding.groupDetailAccessActivityIndicator.isVisible = isUpdatingGroupAccess()
        // Update edit visibility
        binding.editGroupButton.isVisible = canEdit
        // Update change group picture visibility
        binding.changeGroupPictureButton.isVisible = canEdit
        // Update change group picture margin
        binding.changeGroupPictureButton.setMarginTop(binding.groupDetailAccessButton.isVisible.let { accessVisible ->
            dp(
                if (accessVisible) {
                    // The top margin is 12 dp while the access button is visible and 24 dp when it
                    // is hidden.
                    12
                } else {
                    24
                }
            )
        })
        // Update add members visibility
        binding.addMembersButton.isVisible = canEdit
    }

    // Nested classes
    class DiffCallback(
        oldList: List<GroupDetailListViewModel>,
        newList: List<GroupDetailListViewModel>
    ) : BetterDiffCallback<GroupDetailListViewModel>(oldList, newList) {
        /**
         * Contents are compared with equals on the whole view model. Out-of-range positions give
         * null on both sides, and two nulls compare as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
        }

        /**
         * Identity rules: sections match by title, members and access requests match by user id,
         * and any two show-more rows match. Rows of different kinds never match. Example: a user
         * who moves from access request to approved member counts as a removal plus an insertion,
         * not a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return if (oldItem is GroupDetailSectionViewModel && newItem is GroupDetailSectionViewModel) {
                return oldItem.title == newItem.title
            } else if (oldItem is GroupDetailUnapprovedMemberViewModel && newItem is GroupDetailUnapprovedMemberViewModel) {
                return oldItem.user.id == newItem.user.id
            } else if (oldItem is GroupDetailMemberViewModel && newItem is GroupDetailMemberViewModel) {
                return oldItem.user.id == newItem.user.id
            } else if (oldItem is GroupDetailMoreViewModel && newItem is GroupDetailMoreViewModel) {
                return true
            } else {
                return false
            }
        }

        /**
         * A payload is built only when a member row changes into a member row. The other row kinds
         * return null here and get no payload, so the partial bind path above never sees them.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldListViewModel = oldList.getOrNull(oldItemPosition) ?: run { return null }
            val newListViewModel = newList.getOrNull(newItemPosition) ?: run { return null }
            if (oldListViewModel is GroupDetailMemberViewModel && newListViewModel is GroupDetailMemberViewModel) {
                return Change(oldListViewModel, newListViewModel)
            }
            return null
        }
    }
}
