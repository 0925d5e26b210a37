/*
 * Activity showing one post with its comments, likes and a comment composer, acting as a passive
 * view for a controller. updateUI pulls every piece of state from dataSource and redraws the post,
 * the comment list and the composer, while taps, text changes and menu choices are forwarded to
 * delegate. The controller also pushes narrower updates through the notify and tag methods, each
 * run on the UI thread, and awaits delete confirmations through suspending dialogs. Parameters
 * arrive as JSON in the intent, and the comments list is a local copy refreshed only when the data
 * source's list differs.
 */
package app.quanonex.church.post.detail

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewPostDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.model.Comment
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.creatorName
import app.quanonex.church.post.hasCharities
import app.quanonex.church.post.hasFundraiser
import app.quanonex.church.post.hasSharedGroup
import app.quanonex.church.post.hasSharedPost
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.isEdited
import app.quanonex.church.post.likerssheet.PostLikesSheet
import app.quanonex.church.post.message
import app.quanonex.church.post.sharedPost
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A post with its comments and likes; the comment field at the bottom creates or edits a comment,
 * with @-tagging of users.
 */
class PostDetailViewImpl :
    DonkeyBaseActivity(),
    PostDetailView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Inflated in onCreate; every view access below needs onCreate to have run.
     */
    internal lateinit var binding: ViewPostDetailBinding
    /**
     * Must be assigned before onCreate, which reads the comment message from it right away.
     */
    override lateinit var dataSource: PostDetailView.DataSource
    /**
     * Must be set before onCreate; the closure objects built there receive the delegate instance
     * current at that moment, while the inline lambdas read this property again on every tap.
     */
    override lateinit var delegate: PostDetailView.Delegate

    /**
     * Local copy of the shown comments; updateUI replaces it only when dataSource.comments()
     * differs.
     */
    private val comments = mutableListOf<Comment>()
    /**
     * The likes sheet while it is open; the dismiss listener sets it back to null.
     */
    private var postLikesSheet: PostLikesSheet? = null

    /**
     * Decoded on first access from the "parameters" extra with Moshi. A missing extra or JSON that
     * fails to parse both give default PostDetailParameters, the latter also printing the stack
     * trace, and the extra is removed from the intent after reading.
     */
    override val parameters: PostDetailParameters by lazy {
        val json = intent?.getStringExtra("parameters")
        val result = try {
            json?.let { moshi.adapter(PostDetailParameters::class.java).fromJson(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
        intent?.removeExtra("parameters")
        result ?: PostDetailParameters()
    }

    /**
     * Snackbars appear above the bottom sheet anchor instead of over the comment composer.
     */
    override val snackBarAnchor: View?
        get() = binding.postDetailBottomSheetSnackBarAnchorView

    // region Life cycle

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before any listener below is attached.
        binding = ViewPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back)

        binding.commentsSwipeRefreshLayout.setOnRefreshListener { delegate.onRefresh() }
        binding.commentsRecyclerView.dataSource = this
        binding.commentsRecyclerView.delegate = this

        binding.groupNameTextView.setOnClickListener { delegate.onGroupNameClicked() }
        binding.creatorTextView.setOnClickListener { delegate.onCreatorInfoClicked() }
        binding.creatorThumbnailView.setOnClickListener { delegate.onCreatorInfoClicked() }

        binding.postDetailMessageTextView.isLinkifyEnabled = true
        binding.postDetailMessageTextView.canClickLinks = true

        // Closure objects take the delegate as an argument, so reassigning delegate later does not
        // reach these handlers.
        binding.postDetailActionsView.onLikeButtonClicked = PostDetailViewImplOnCreateClosure25(delegate)
        // A long press opens the like selector anchored at the pressed button.
        binding.postDetailActionsView.onLikeButtonLongClicked = { likeButton ->
            binding.postDetailLikeSelectorView.show(likeButton)
        }
        binding.postDetailLikeSelectorView.onLikeSelected = PostDetailViewImplOnCreateClosure28(delegate)
        binding.postDetailActionsView.onShowPostLikersButtonClicked = { delegate.onShowLikesButtonClicked() }
        // The comments button only scrolls to the comments; the create-comment button also focuses
        // the field and raises the keyboard.
        binding.postDetailActionsView.onCommentsButtonClicked = { navigateToCommentsSections(false) }
        binding.postDetailActionsView.onCreateCommentButtonClicked = { navigateToCommentsSections(true) }
        binding.postDetailActionsView.onShareButtonClicked = ::showShareSheet

        // Attachments on this page are shown read-only, with taps routed to the delegate.
        binding.postDetailImageAndVideoView.isEditable = false
        binding.postDetailImageAndVideoView.onImageOrVideoButtonClicked = PostDetailViewImplOnCreateClosure4(delegate)
        binding.postDetailImageAndVideoView.onShowMoreImagesOrVideosButtonClicked = PostDetailViewImplOnCreateClosure5(delegate)
        binding.postDetailPdfView.isEditable = false
        binding.postDetailPdfView.onPdfButtonClicked = PostDetailViewImplOnCreateClosure6(delegate)
        binding.postDetailWebLinkPreview.isEditable = false
        binding.postDetailWebLinkPreview.onLinkPreviewClicked = PostDetailViewImplOnCreateClosure7(delegate)
        binding.postDetailGivingCharitiesView.setEditable(false)
        binding.postDetailGivingCharitiesView.setOnGiveButtonClicked(PostDetailViewImplOnCreateClosure8(delegate))
        binding.postDetailGivingFundraiserView.isEditable = false
        binding.postDetailGivingFundraiserView.onGiveButtonClicked = PostDetailViewImplOnCreateClosure9(delegate)

        // The embedded shared post reuses the same closure types as the main post, so media, PDF,
        // link and charity taps reach the same delegate methods.
        binding.postDetailSharedPostView.onShowOriginalPostButtonClicked = { delegate.onShowOriginalPostButtonClicked(it) }
        binding.postDetailSharedPostView.onCreatorInfoClicked = { delegate.onSharePostCreatorInfoClicked(it) }
        binding.postDetailSharedPostView.onNavigateToGroupClicked = { delegate.onSharePostGroupNameClicked(it) }
        binding.postDetailSharedPostView.onImageOrVideoButtonClicked = PostDetailViewImplOnCreateClosure4(delegate)
        binding.postDetailSharedPostView.onShowMoreImagesOrVideosButtonClicked = PostDetailViewImplOnCreateClosure5(delegate)
        binding.postDetailSharedPostView.onPdfButtonClicked = PostDetailViewImplOnCreateClosure6(delegate)
        binding.postDetailSharedPostView.onLinkPreviewButtonClicked = PostDetailViewImplOnCreateClosure7(delegate)
        binding.postDetailSharedPostView.onGiveToCharitiesButtonClicked = PostDetailViewImplOnCreateClosure8(delegate)
        binding.postDetailSharedPostView.onGiveToFundraiserButtonClicked = { delegate.onGiveToFundraiserButtonClicked(it) }
        binding.postDetailSharedPostView.onSharedGroupButtonClicked = { delegate.onSharedGroupButtonClicked(it) }
        binding.postDetailSharedPostView.onSharedGroupActionButtonClicked = { delegate.onSharedGroupActionButtonClicked(it) }
        binding.postDetailSharedPostView.onSharedDiscoverGroupsButtonClicked = { delegate.onSharedDiscoverGroupsButtonClicked() }
        binding.postDetailSharedGroupView.onButtonClicked = { delegate.onSharedGroupButtonClicked(it) }
        binding.postDetailSharedGroupView.onActionButtonClicked = { delegate.onSharedGroupActionButtonClicked(it) }
        binding.postDetailSharedDiscoverGroupsView.isEditable = false
        binding.postDetailSharedDiscoverGroupsView.onActionButtonClicked = { delegate.onSharedDiscoverGroupsButtonClicked() }

        // The composer starts from the data source's message, and every edit goes back through
        // onCommentMessageChanged.
        binding.commentEditText.setText(dataSource.commentMessage())
        binding.commentEditText.onTextChangedListener = PostDetailViewImplOnCreateClosure35(this)
        // Only gaining focus is reported; losing focus is ignored.
        binding.commentEditText.onFocusChangedListener = { _, hasFocus -> if (hasFocus) delegate.onCommentMessageFocused() }
        binding.createCommentButton.setOnClickListener { delegate.onCreateOrEditCommentButtonClicked() }
        binding.cancelEditCommentButton.setOnClickListener { delegate.onCancelEditCommentClicked() }
        binding.tagUserSelectorView.onViewModelClicked = PostDetailViewImplOnCreateClosure37(delegate)

        // First render without animation.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Rebuilt whenever updateUI calls invalidateOptionsMenu, so edit, delete and report appear
        // only while the data source allows them.
        if (dataSource.canEditOrDeletePost()) {
            menu.add(Menu.NONE, R.id.action_edit_post, Menu.NONE, R.string.post_detail_edit_post)
            menu.add(Menu.NONE, R.id.action_delete_post, Menu.NONE, R.string.post_detail_delete_post)
        }
        if (dataSource.canReportPost()) {
            menu.add(Menu.NONE, R.id.action_report_post, Menu.NONE, R.string.report_type_report)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_edit_post -> delegate.onEditPostButtonClicked()
            R.id.action_delete_post -> delegate.onDeletePostButtonClicked()
            R.id.action_report_post -> delegate.onReportUGCButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // endregion

    // region Navigation

    override fun navigateBack(transitonType: TransitionType?) {
        // The keyboard is hidden before finishing; a null transition falls back to POP.
        hideKeyboard()
        finish(transitonType ?: TransitionType.POP)
    }

    override fun navigateToPostDetailPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(PostDetailViewImpl::class, controllerPreparationHandler)

    override fun navigateToFeedDetailPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(FeedDetailViewImpl::class, controllerPreparationHandler)

    override fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(ReportUGCViewImpl::class, controllerPreparationHandler)

    override fun navigateToCommentsSections(isKeyboardVisible: Boolean) = onUiThread {
        // Deferred with post so the comment list's top offset is read after pending layout rather
        // than from a stale position.
        binding.postDetailNestedScrollView.post {
            binding.postDetailNestedScrollView.smoothScrollTo(0, binding.commentsRecyclerView.top)
        }
        if (isKeyboardVisible) binding.commentEditText.requestFocusAndShowKeyboard()
    }

    // endregion

    // region Notifications from the controller

    override fun notifyLikesUpdated(likes: List<PostLike>) = onUiThread {
        // The first call creates the sheet, caches it and shows it; later calls while it is open
        // only refresh its data, and after dismissal the next call opens a new sheet.
        val sheet = postLikesSheet ?: PostLikesSheet(this).apply {
            onUserClicked = PostDetailViewImplPostLikesSheetClosure2x1x1(this@PostDetailViewImpl.delegate)
            setOnDismissListener { postLikesSheet = null }
            postLikesSheet = this
            show()
        }
        sheet.notifyDataChanged(likes)
    }

    override fun notifyTagUserViewModelsChanged(viewModels: List<TagUserViewModel>) = onUiThread {
        // Feeds the suggestion list shown while the user types an @-tag.
        binding.tagUserSelectorView.notifyDataChanged(viewModels)
    }

    override fun notifyUserTagged(taggedUserEndIndex: Int) = onUiThread {
        // Rewrites the composer with the data source's markdown and puts the cursor at the end of
        // the inserted tag.
        binding.commentEditText.setMarkdownText(dataSource.commentMessage(), taggedUserEndIndex)
    }

    override fun notifyTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>) = onUiThread {
        binding.taggedUserNotAMemberView.updateWith(notAMemberUsers)
        // The not-a-member banner is visible only while at least one tagged user is outside the
        // group.
        if (notAMemberUsers.isEmpty()) binding.taggedUserNotAMemberView.hide() else binding.taggedUserNotAMemberView.show()
    }

    override fun showTagUsersView() = onUiThread {
        binding.taggedUserNotAMemberView.hide(PostDetailViewImplShowTagUsersViewClosure1x1(this))
    }

    override fun hideTagUsersView(notAMemberUser: MinimalUser?) = onUiThread {
        // Pads the scroll view by the bottom toolbar's measured height before the selector
        // collapses.
        binding.postDetailNestedScrollView.setPaddingBottom(binding.bottomToolbar.measuredHeight)
        binding.tagUserSelectorView.hide {
            // After the selector hides, a single tagged user who is not a member gets the banner.
            notAMemberUser?.let { user ->
                binding.taggedUserNotAMemberView.updateWith(listOf(user))
                binding.taggedUserNotAMemberView.show()
            }
        }
    }

    /**
     * Suspends the caller until the dialog is answered; both buttons resume through closures
     * holding the continuation, and cancelling the dialog resumes with false.
     */
    override suspend fun confirmDeletePost(): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            Dialogs.confirmation(
                context = this,
                title = getString(R.string.are_you_sure),
                message = getString(R.string.post_detail_delete_post_confirmation),
                neutralButtonTitle = getString(R.string.cancel),
                negativeButtonTitle = getString(R.string.post_detail_delete_post),
                onNeutralButtonClicked = PostDetailViewImplShowConfirmDeletePostDialogClosure2x1x1(continuation),
                onNegativeButtonClicked = PostDetailViewImplShowConfirmDeletePostDialogClosure2x1x2(continuation),
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    /**
     * Same flow as confirmDeletePost, with the comment-specific texts.
     */
    override suspend fun confirmDeleteComment(): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            Dialogs.confirmation(
                context = this,
                title = getString(R.string.are_you_sure),
                message = getString(R.string.post_detail_delete_comment_confirmation),
                neutralButtonTitle = getString(R.string.cancel),
                negativeButtonTitle = getString(R.string.post_detail_delete_comment),
                onNeutralButtonClicked = PostDetailViewImplShowConfirmDeleteCommentDialogClosure2x1x1(continuation),
                onNegativeButtonClicked = PostDetailViewImplShowConfirmDeleteCommentDialogClosure2x1x2(continuation),
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    // endregion

    // region Comments

    internal fun onCommentMessageChanged(message: String) {
        // Sends the plain text, its markdown built from the editable's tag spans, and the current
        // selection, so the controller can track tags and the cursor.
        delegate.onCommentMessageChanged(
            message,
            UserTagHandler.toMarkdown(binding.commentEditText.editableText, message),
            binding.commentEditText.selectionStart,
            binding.commentEditText.selectionEnd,
        )
    }

    /**
     * Long-press menu for one comment, holding edit and delete when the comment allows editing and
     * report when the data source allows reporting.
     */
    private fun showCommentPopupMenuIfPossible(comment: Comment) {
        val canEdit = comment.canEdit
        val canReport = dataSource.canReportComment()
        // With neither option there is nothing to show, so no menu opens.
        if (!canEdit && !canReport) return
        // A temporary anchor view at the last touch makes the menu open where the user pressed.
        val anchorView = PopupMenus.placeAnchorView(this, lastTouchDownPosition)
        PopupMenu(this, anchorView).apply {
            if (canEdit) {
                menu.add(Menu.NONE, R.id.action_edit_comment, Menu.NONE, R.string.post_detail_edit_comment)
                menu.add(Menu.NONE, R.id.action_delete_comment, Menu.NONE, R.string.post_detail_delete_comment)
            }
            if (canReport) menu.add(Menu.NONE, R.id.action_report_comment, Menu.NONE, R.string.report_type_report)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_edit_comment -> {
                        delegate.onEditCommentClicked(comment)
                        // After the delegate enters edit mode, a coroutine on this activity runs
                        // the follow-up closure with the activity.
                        launch { PostDetailViewImplShowCommentPopupMenuIfPossibleClosure1x1(this@PostDetailViewImpl).invoke(this) }
                    }
                    R.id.action_delete_comment -> delegate.onDeleteCommentClicked(comment)
                    R.id.action_report_comment -> delegate.onReportUGCButtonClicked()
                }
                // Every item counts as handled, even an unknown id.
                true
            }
            // Removes the temporary anchor so anchors do not pile up in the layout.
            setOnDismissListener { (anchorView.parent as? android.view.ViewGroup)?.removeView(anchorView) }
            show()
        }
    }

    /**
     * Every row is a comment, so there is a single view type.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView) = comments.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_comment

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        CommentRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val comment = comments.getOrNull(position) ?: return
        (viewHolder as? CommentRowViewHolder)?.apply {
            // Rebinding also replaces the click handlers, so a recycled holder always acts on the
            // comment it currently shows.
            updateWith(comment, comment.id == dataSource.highlightedCommentId())
            onCreatorInfoClicked = { delegate.onCommentCreatorClicked(comment) }
            onMessageLongClicked = { showCommentPopupMenuIfPossible(comment) }
        }
    }

    override fun prepareViewHolderForReuse(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder) {
        // Clears the holder's state before it is bound to another comment.
        viewHolder.prepareForReuse()
    }

    // endregion

    private fun showShareSheet() {
        // Without a loaded post the share sheet is not opened.
        val post = dataSource.post() ?: return
        val group = dataSource.group()
        // Uses the generic text plus a group name when the group is unknown, restricted or the
        // post has no creator; for example, with no group it appends post.groupName, otherwise it
        // names the creator and the group.
        val description = if (group == null || group.isRestricted || post.creatorId == null) {
            "${getString(R.string.post_share_dialog_description_default)} ${group?.name ?: post.groupName}"
        } else {
            getString(R.string.post_share_dialog_description_with_creator, post.creatorName(this), group.name)
        }
        ShareSheet(this).apply {
            church = dataSource.church()
            this.description = description
            onShareInGroupSelected = { groupToShareOn -> this@PostDetailViewImpl.delegate.onSharePostInGroupClicked(groupToShareOn, post) }
            // Posts that already share another post offer no groups, so only sharing by URL
            // remains.
            groups = if (post.hasSharedPost) emptyList() else dataSource.groupsWithPermissionToCreatePosts()
            shareUrl = dataSource.sharePostUrl(post)
        }.show()
    }

    // region User interface

    override fun updateUI(animated: Boolean) {
        // Animated updates transition the layout but leave out the list, composer and tag views,
        // which update on their own.
        if (animated) {
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.commentsRecyclerView, true)
                    .excludeTarget(binding.commentEditText, true)
                    .excludeTarget(binding.tagUserSelectorView, true)
                    .excludeTarget(binding.taggedUserNotAMemberView, true)
            )
        }
        // Menu items depend on permissions that can change, so the menu is rebuilt on every
        // update.
        invalidateOptionsMenu()

        val isLoading = dataSource.isLoading()
        binding.postDetailActivityIndicator.isVisible = isLoading
        binding.blockingActivityIndicator.root.isVisible = dataSource.isDeletingPost()
        // The swipe spinner is always stopped here; ongoing loads show through the dedicated
        // indicators instead.
        binding.commentsSwipeRefreshLayout.isRefreshing = false
        // While the post loads its content is hidden and not rebound.
        binding.postDetailContentView.isVisible = !isLoading
        if (!isLoading) updatePost()

        // The comments spinner shows only before the first comments are on screen.
        binding.commentsActivityIndicator.isVisible = dataSource.isLoadingComments() && comments.isEmpty()
        val newComments = dataSource.comments()
        // List equality compares the comments element by element; only a difference triggers a
        // full reload of the list.
        if (newComments != comments) {
            comments.clear()
            comments.addAll(newComments)
            binding.commentsRecyclerView.adapter?.notifyDataSetChanged()
        }

        // While a comment is sent, the button gives way to a spinner and the field is locked.
        val isSending = dataSource.isCreatingOrUpdatingComment()
        binding.editCommentTextView.isVisible = dataSource.isEditingComment()
        binding.cancelEditCommentButton.isVisible = dataSource.isEditingComment()
        binding.createOrUpdateCommentActivityIndicator.isVisible = isSending
        binding.createCommentButton.isVisible = !isSending
        binding.createCommentButton.isEnabled = dataSource.canCreateOrEditComment()
        binding.commentEditText.isEnabled = !isSending
        // Every update rewrites the composer text and cursor from the data source, so the
        // controller's message stays the source of truth.
        binding.commentEditText.setMarkdownText(dataSource.commentMessage(), newCursorPosition = dataSource.cursorPosition())
    }

    private fun updatePost() {
        val church = dataSource.church()
        // With no post yet the header keeps what it last showed.
        val post = dataSource.post() ?: return

        binding.creatorThumbnailView.updateWith(post)
        binding.creatorTextView.text = post.creatorName(this)
        binding.groupNameTextView.text = dataSource.group()?.name ?: post.groupName
        // A createdAt value that fails to parse leaves the timestamp empty.
        binding.postedAtTextView.text = post.createdAt.toDateTime()?.toCreatedAtString(this)
        binding.postDetailIsEditedTextView.isVisible = post.isEdited

        val message = post.message(this, church)
        // Hidden when the message is null or blank.
        binding.postDetailMessageTextView.isVisible = !message.isNullOrBlank()
        binding.postDetailMessageTextView.setText(message, post.canContainMarkdown)

        val imagesAndVideos = post.imagesAndVideos
        binding.postDetailImageAndVideoView.isVisible = imagesAndVideos.isNotEmpty()
        binding.postDetailImageAndVideoView.setImagesAndVideos(imagesAndVideos)

        // Only the first PDF is shown.
        val pdf = post.pdfs.firstOrNull()
        binding.postDetailPdfView.isVisible = pdf != null
        if (pdf != null) binding.postDetailPdfView.updateWith(pdf)

        // Only the first stored link preview is shown, always in the succeeded state since it is
        // already fetched.
        val linkPreview = post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        binding.postDetailWebLinkPreview.isVisible = linkPreview != null
        if (linkPreview != null) binding.postDetailWebLinkPreview.updateWith(LinkPreviewState.SUCCEEDED, linkPreview)

        binding.postDetailGivingCharitiesView.isVisible = post.hasCharities
        binding.postDetailGivingFundraiserView.isVisible = post.hasFundraiser
        // The fundraiser is bound only when present; its visibility comes from hasFundraiser.
        post.fundraiser?.let { binding.postDetailGivingFundraiserView.updateWith(it) }

        binding.postDetailSharedPostView.isVisible = post.hasSharedPost
        if (post.hasSharedPost) {
            // Cleared before binding because updateUI rebinds this view on every update.
            binding.postDetailSharedPostView.prepareForReuse()
            binding.postDetailSharedPostView.updateWith(church, post.sharedPost, false, dataSource.canShowOriginalPost(), true)
        }
        binding.postDetailSharedGroupView.isVisible = post.hasSharedGroup
        if (post.hasSharedGroup) binding.postDetailSharedGroupView.updateWith(post.sharedGroup, false)
        // Shown purely from the post's content type; it takes no data.
        binding.postDetailSharedDiscoverGroupsView.isVisible = post.contentType == PostContentType.DISCOVER_GROUPS

        // The like, comment and share bar is refreshed last with the post's current counts.
        binding.postDetailActionsView.updateWith(post, true)
    }

    // endregion
}
