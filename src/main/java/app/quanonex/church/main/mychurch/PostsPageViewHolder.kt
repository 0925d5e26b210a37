package app.quanonex.church.main.mychurch

import android.animation.Animator
import android.os.Parcelable
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.BetterPageViewHolder
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.databinding.PagePostsBinding
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.post.Post
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.rows.PostBaseRowViewHolder
import app.quanonex.church.post.rows.PostCharitiesRowViewHolder
import app.quanonex.church.post.rows.PostFundraiserRowViewHolder
import app.quanonex.church.post.rows.PostImageAndVideoRowViewHolder
import app.quanonex.church.post.rows.PostLinkPreviewRowViewHolder
import app.quanonex.church.post.rows.PostLoadingRowViewHolder
import app.quanonex.church.post.rows.PostMessageRowViewHolder
import app.quanonex.church.post.rows.PostPdfRowViewHolder
import app.quanonex.church.post.rows.PostRowType
import app.quanonex.church.post.rows.PostSharedDiscoverGroupsRowViewHolder
import app.quanonex.church.post.rows.PostSharedGroupRowViewHolder
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder
import app.quanonex.church.post.rows.rowType

/**
 * A page that shows one group's posts. It diffs them into postsRecyclerView, marks posts read
 * while scrolling down, pages more in at the end and animates a "new posts" button.
 */
class PostsPageViewHolder(itemView: View) : BetterPageViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    // - Public input
    var onLikePostButtonLongClicked: ((likeButton: LikeButton, post: Post) -> Unit)? = null
    var onNavigateToGroupButtonClicked: ((groupId: String) -> Unit)? = null
    var onPrepareForReuse: ((groupId: String?, parcelableLayoutManager: Parcelable?) -> Unit)? = null
    var onScrolledListener: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)? = null
    var onSharePostButtonClicked: ((group: Group, post: Post) -> Unit)? = null

    // - Public: Datasource
    var dataSource: MyChurchView.DataSource? = null

    // - Public: Delegate
    var delegate: MyChurchView.Delegate? = null

    // - Internal
    internal val binding = PagePostsBinding.bind(this.itemView)

    // - Private
    private val posts = mutableListOf<Post>()
    /**
     * Assigned only in updateWith. Rows are not fully bound and load-more is not requested while
     * it is null.
     */
    private var viewModel: GroupWithPostsViewModel? = null
    private val endlessScrollListener: EndlessScrollListener = object : EndlessScrollListener() {

        // - Override

        override fun onLoadMore() {
            // Before updateWith has assigned a view model there is nothing to page, so load-more
            // is ignored.
            val viewModel = viewModel ?: return
            delegate?.onLoadMorePosts(viewModel)
        }

        // Reading is tracked only on downward scrolls (dy > 0), and only the first visible row is
        // marked. Scrolling up or a zero-distance callback marks nothing.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            super.onScrolled(recyclerView, dx, dy)

            onScrolledListener?.invoke(
                recyclerView,
                dx,
                dy,
            )

            // - I. Mark the first visible post as read

            // Don't mark the first visible post as read if we're scrolling up

            if (dy <= 0) {
                // The early return sits after super.onScrolled and onScrolledListener, so
                // load-more detection and outside listeners still see upward scrolls.
                return
            }

            // Don't proceed unless it's a LinearLayoutManager

            (recyclerView.layoutManager as? LinearLayoutManager)?.let {

                // Get the first visible item

                val firstVisibleItemIndex = it.findFirstVisibleItemPosition()

                // Get the view holder at the first visible index

                (binding.postsRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemIndex) as? PostBaseRowViewHolder)?.let {

                    // Get the post at this adapter position

                    val post = posts.getOrNull(it.bindingAdapterPosition) ?: return

                    // Mark the post as read

                    delegate?.onPostRead(post)
                }
            }
        }
    }

    /**
     * Kept so updateNewPostsButton can cancel a running fade of the indicator.
     */
    internal var newPostsActivityIndicatorAnimator: ViewPropertyAnimator? = null

    internal var newPostsButtonAnimator: Animator? = null

    // - Life-Cycle

    init {

        // - I. Clicks

        // Swipe to refresh

        this.binding.swipeToRefreshPostsLayout.apply {
            setColorSchemeColors(this@PostsPageViewHolder.color(
                R.color.blue_500
            ))
            // The endless listener's state is reset before asking for a refresh, so it can request
            // further pages again once the list is reloaded.
            setOnRefreshListener {

                // Reset endless scroll listener state

                this@PostsPageViewHolder.endlessScrollListener.resetState()

                // Notify delegate

                this@PostsPageViewHolder.delegate?.onRefreshPosts(true)
            }
        }

        // New posts button

        this.binding.newPostsButton.setOnClickListener(View.OnClickListener {

            // When the list is not at the top, a one-off scroll listener is added and the list
            // scrolls smoothly up while the button hides. At the top, the button hides and the
            // closure runs when the animation ends.
            if (this@PostsPageViewHolder.canScrollUp) {

                // Update transition

                this@PostsPageViewHolder.binding.postsRecyclerView.addOnScrollListener(PostsPageViewHolderClosure2x1(this@PostsPageViewHolder))
                this@PostsPageViewHolder.binding.postsRecyclerView.smoothScrollToTop()

                // Hide button

                this@PostsPageViewHolder.toggleNewPostsButton(false, true)
            } else {
                this@PostsPageViewHolder.toggleNewPostsButton(
                    false,
                    true,
                    PostsPageViewHolderClosure2x2(this@PostsPageViewHolder),
                )
            }
        })

        // - II. Other

        // Scroll listener

        this.binding.postsRecyclerView.addOnScrollListener(this@PostsPageViewHolder.endlessScrollListener)

        // Recyclerview data source

        this.binding.postsRecyclerView.dataSource = this@PostsPageViewHolder

        // Recyclerview delegate

        this.binding.postsRecyclerView.delegate = this@PostsPageViewHolder
    }

    // - Private: Click listeners

    private fun setClickListeners(
        row: PostBaseRowViewHolder,
        group: Group,
        post: Post,
    ) {
        // Without a delegate, no listener is assigned at all.
        this.delegate?.also { delegate ->

            // - I. Set base click listeners

            // Creator info

            row.onCreatorInfoClicked = PostsPageViewHolderSetClickListenersClosure(delegate)

            // Navigate to group

            row.onNavigateToGroupClicked = {
                onNavigateToGroupButtonClicked?.invoke(post.groupId)
            }

            // Like button long clicked

            row.onLikeButtonLongClicked = { likeButton ->
                onLikePostButtonLongClicked?.invoke(
                    likeButton,
                    post,
                )
            }

            // Like button clicked

            row.onLikeButtonClicked = PostsPageViewHolderSetClickListenersClosure4(
                    delegate,
                    post,
                )

            // Create comment button clicked

            row.onCreateCommentButtonClicked = PostsPageViewHolderSetClickListenersClosure5(
                    delegate,
                    post,
                )

            // Comments button clicked

            row.onCommentsButtonClicked = PostsPageViewHolderSetClickListenersClosure6(
                    delegate,
                    post,
                )

            // Share button clicked

            row.onShareButtonClicked = {
                onSharePostButtonClicked?.invoke(group, post)
            }

            // Delete post button clicked

            row.onDeletePostButtonClicked = PostsPageViewHolderSetClickListenersClosure8(delegate)

            // Edit post button clicked

            row.onEditPostButtonClicked = PostsPageViewHolderSetClickListenersClosure9(delegate)

            // Try again button clicked

            row.onTryAgainButtonClicked = PostsPageViewHolderSetClickListenersClosure10(delegate)

            // - II. Set row specific click listeners

            when (row) {

                // - Images and videos

                is PostImageAndVideoRowViewHolder -> row.onImageOrVideoClicked = PostsPageViewHolderSetClickListenersClosure11(
                        delegate,
                        post,
                    )

                // - PDFs

                is PostPdfRowViewHolder -> row.onPdfButtonClicked = PostsPageViewHolderSetClickListenersClosure12(
                        delegate,
                        post,
                    )

                // - Link Previews

                is PostLinkPreviewRowViewHolder -> row.onLinkPreviewButtonClicked = PostsPageViewHolderSetClickListenersClosure13(delegate)

                // - Charities

                is PostCharitiesRowViewHolder -> row.onGiveToCharitiesButtonClicked = PostsPageViewHolderSetClickListenersClosure14(delegate)

                // - Fundraiser

                is PostFundraiserRowViewHolder -> row.onGiveToFundraiserButtonClicked = PostsPageViewHolderSetClickListenersClosure15(delegate)

                // - Shared post

                is PostSharedPostRowViewHolder  -> post.sharedPost.let { sharedPost ->

                    // Image and Video clicked

                    row.onImageOrVideoClicked = PostsPageViewHolderSetClickListenersClosure16(
                            sharedPost,
                            delegate,
                        )

                    // PDF button clicked

                    row.onPdfButtonClicked = PostsPageViewHolderSetClickListenersClosure17(
                            sharedPost,
                            delegate,
                        )

                    // Shared link preview button clicked

                    row.onWebLinkPreviewButtonClicked = PostsPageViewHolderSetClickListenersClosure18(delegate)

                    // Give to charities button clicked

                    row.onGiveToCharitiesButtonClicked = PostsPageViewHolderSetClickListenersClosure19(delegate)

                    // Give to fundraiser button clicked

                    row.onGiveToFundraiserButtonClicked = PostsPageViewHolderSetClickListenersClosure20(delegate)

                    // Shared group button clicked

                    row.onSharedGroupButttonClicked = PostsPageViewHolderSetClickListenersClosure21(delegate)

                    // Shared group action button clicked

                    row.onSharedGroupActionButtonClicked = { group ->
                        when (group.groupMemberState) {
                            // Approved members are taken to the group. Any other member state goes
                            // to the delegate to request access or withdraw a request.
                            GroupMemberState.APPROVED -> onNavigateToGroupButtonClicked?.invoke(group.id)
                            else -> delegate.onRequestOrWithdrawAccessRequestButtonClicked(group)
                        }
                    }

                    // Shared discover groups button clicked

                    row.onSharedDiscoverGroupsButtonClicked = PostsPageViewHolderSetClickListenersClosure23(delegate)
                }

                // - Shared group

                is PostSharedGroupRowViewHolder -> {

                    // Clicked

                    row.onSharedGroupClicked = PostsPageViewHolderSetClickListenersClosure24(delegate)

                    // Action button clicked

                    row.onActionButtonClicked = { group ->
                        when (group.groupMemberState) {
                            // Same rule as the shared-post row: approved members navigate,
                            // everyone else requests or withdraws access.
                            GroupMemberState.APPROVED -> onNavigateToGroupButtonClicked?.invoke(group.id)
                            else -> delegate.onRequestOrWithdrawAccessRequestButtonClicked(group)
                        }
                    }
                }

                // - Shared discover groups

                is PostSharedDiscoverGroupsRowViewHolder -> row.onDiscoverGroupsButtonClicked = PostsPageViewHolderSetClickListenersClosure26(delegate)
            }
        }
    }

    // - Private: Helpers

    private fun toggleNewPostsButton(
        isVisible: Boolean,
        showActivityIndicator: Boolean = false,
        onAnimationEndListener: (() -> Unit)? = null,
    ) {

        // Bail if not attached

        if (binding.newPostsButton.isAttachedToWindow == false) {
            // A circular reveal animator cannot start on a view that is not attached to a window,
            // so the toggle is skipped entirely in that case.
            return
        }

        // Determine center and end radius

        val cx = binding.newPostsButton.width / 2
        val cy = binding.newPostsButton.height / 2
        // The end radius is the full button width. From the center, that reaches every corner
        // while the height is at most about 1.73 times the width. For example, a 200x60 button has
        // its center at (100, 30) and its corners about 104 px away, well inside 200.
        val finalRadius = binding.newPostsButton.width.toFloat()
        // The collapsed circle has the radius of the activity indicator. A 40 px wide indicator
        // gives 20 px, so the hidden button shrinks down to exactly cover the spinner.
        val shownRadius = binding.newPostsActivityIndicator.width.toFloat() / 2

        // Show activity indicator

        if (showActivityIndicator) {

            // Update variable

            this@PostsPageViewHolder.newPostsActivityIndicatorAnimator = this@PostsPageViewHolder.binding.newPostsActivityIndicator.animate()
                .alpha(1f)

            // Start animating

            this@PostsPageViewHolder.newPostsActivityIndicatorAnimator?.start()
        }

        // Make the view visible

        if (isVisible) {
            // The button is made visible before the reveal so the expansion can be seen. When
            // hiding, visibility is not changed here.
            this@PostsPageViewHolder.binding.newPostsButton.visibility = View.VISIBLE
        }

        // Create reveal animation

        val animator = ViewAnimationUtils.createCircularReveal(
            this@PostsPageViewHolder.binding.newPostsButton,
            cx,
            cy,
            if (isVisible) shownRadius else finalRadius,
            if (isVisible == false) shownRadius else finalRadius,
        )

        // The stored animator is whatever addOnAnimationEndListener returns, with the end closure
        // attached before start.
        this@PostsPageViewHolder.newPostsButtonAnimator = animator.addOnAnimationEndListener(
            PostsPageViewHolderToggleNewPostsButtonClosure(
                isVisible,
                this@PostsPageViewHolder,
                onAnimationEndListener,
            )
        )

        this@PostsPageViewHolder.newPostsButtonAnimator?.start()
    }

    /**
     * Shows the button only when it is hidden and the view model reports newer posts. The
     * indicator fade is cancelled and its alpha reset to 0 on every update.
     */
    private fun updateNewPostsButton(viewModel: GroupWithPostsViewModel) {

        // I. Determine if the new posts button needs to be shown

        // Check if it's already visible

        val isAlreadyVisible = this.binding.newPostsButton.visibility == View.VISIBLE

        // Check if there are newer posts

        val hasNewerPosts = viewModel.hasNewerPosts

        // Determine if the new posts buttons needs to show

        val showNewPostsButton = (isAlreadyVisible == false)
                && (hasNewerPosts)

        // II. Clean up

        // Cancel previous animation

        this@PostsPageViewHolder.newPostsActivityIndicatorAnimator?.cancel()

        // Hide activity indicator

        this@PostsPageViewHolder.binding.newPostsActivityIndicator.alpha = 0f

        // III. Show or hide the new posts button

        when {
            // Appears without the activity indicator. The indicator is only faded in when the
            // button is tapped.
            showNewPostsButton -> this@PostsPageViewHolder.toggleNewPostsButton(
                true,
                false,
            )
            // INVISIBLE, not GONE, keeps the button laid out, so its width and height stay
            // non-zero for the next reveal. A button that is already visible while newer posts
            // remain is left untouched.
            hasNewerPosts == false -> this@PostsPageViewHolder.binding.newPostsButton.visibility = View.INVISIBLE
        }
    }

    private fun updatePostsRecyclerView(
        viewModel: GroupWithPostsViewModel,
        parcelableLayoutManager: Parcelable?,
    ) {

        // - I. Scroll to top if we're refreshing

        val isRefreshing = viewModel.isRefreshing

        // A refresh resets the endless listener and jumps to the top before the new list is diffed
        // in.
        if (isRefreshing) {

            // Reset state of endless scroll listener

            this@PostsPageViewHolder.endlessScrollListener.resetState()

            // Scroll to top

            this@PostsPageViewHolder.binding.postsRecyclerView.scrollToTop()
        }

        // - II. Get assets

        val newCollection = viewModel.posts

        // - III. Notify of data set did change

        this@PostsPageViewHolder.binding.postsRecyclerView.notifyDataSetChanged(
            DiffUtilCallback(this@PostsPageViewHolder.posts.toList(), newCollection),
            parcelableLayoutManager,
        ) {
            // The list is swapped inside the callback given to notifyDataSetChanged. The diff was
            // built from a toList() copy, so clearing and refilling posts here cannot change the
            // old side of the comparison.
            this.posts.clear()
            this.posts.addAll(newCollection)
        }
    }

    private fun updateSwipeToRefreshLayout(viewModel: GroupWithPostsViewModel) {

        // - I. Get assets

        val hasConceptOrEditingPosts = viewModel.hasConceptOrEditingPosts
        // Swipe to refresh stays disabled while any post is a concept or being edited.
        val isRefreshing = viewModel.isRefreshing

        // - II. Update refreshing state

        if (this@PostsPageViewHolder.binding.swipeToRefreshPostsLayout.isRefreshing) {
            // The spinner state is only ever lowered to match the view model. It is never switched
            // on from here, so only a swipe or manuallyPullToRefreshIfPossible starts it.
            this@PostsPageViewHolder.binding.swipeToRefreshPostsLayout.isRefreshing = isRefreshing
        }

        // - II. Update swipe to refresh layout

        this@PostsPageViewHolder.updateIsSwipeToRefreshEnabled(hasConceptOrEditingPosts == false)
    }

    // - Public: Helpers

    override fun isScrollStateIdle(): Boolean =
        binding.postsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE

    /**
     * A direction of -1 asks whether the list can still scroll toward its start, i.e. it is not at
     * the top.
     */
    override val canScrollUp: Boolean
        get() = binding.postsRecyclerView.canScrollVertically(-1)

    override fun isScrolledToTop(): Boolean = binding.postsRecyclerView.isScrolledToTop

    override fun manuallyPullToRefreshIfPossible() {

        // Bail if already refreshing

        if (binding.swipeToRefreshPostsLayout.isRefreshing) {
            return
        }

        // The indicator is shown first. The delegate is told 1000 ms later, so the spinner is
        // visible before loading starts, and a second call during that wait returns early.
        binding.swipeToRefreshPostsLayout.isRefreshing = true

        // Notify delegate after the refresh indicator has appeared

        binding.swipeToRefreshPostsLayout.postDelayed({
            // Passes false, whereas a swipe passes true to onRefreshPosts.
            delegate?.onRefreshPosts(false)
        }, 1000L)
    }

    /**
     * Before reuse, the layout manager state is handed out keyed by the group id. Nothing is
     * reported when there is no view model or group.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()

        // Reset state of endless scroll listener

        this.endlessScrollListener.resetState()

        // Notify delegate of prepare for reuse

        this.viewModel?.group?.also { group ->
            when(this@PostsPageViewHolder.onPrepareForReuse == null) {
                true -> Unit
                false -> this@PostsPageViewHolder.onPrepareForReuse?.invoke(
                    group.id,
                    this@PostsPageViewHolder.binding.postsRecyclerView.layoutManager?.onSaveInstanceState(),
                )
            }
        }
    }

    /**
     * Incremental bind for rows that DiffUtilCallback reported as changed. The first payload is
     * expected to be the Change built in getChangePayload, carrying both the old and new Post, so
     * each section below redraws only the parts whose fields differ.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {

        // - I. Get change

        val change = payloads.firstOrNull() as Change<*>

        // - II. Get old post and new post

        val oldPost = change.oldData as Post
        val newPost = change.newData as Post

        // - III. Update row view

        // Bail if we didn't get a `PostBaseRowViewHolder`

        if (viewHolder !is PostBaseRowViewHolder) {
            return
        }

        // Get the data source

        val dataSource = this.dataSource ?: return

        // Get the group for this post

        val group = dataSource.getGroupById(newPost.groupId) ?: return

        // Get the church

        val church = dataSource.church()

        // Set click listeners

        setClickListeners(
            viewHolder,
            group = group,
            post = newPost,
        )

        // - I. Update post view holder

        // Post placed in group

        viewHolder.updatePostedAt(newPost)

        // Post creator

        if (oldPost.creatorName != newPost.creatorName
            || oldPost.creatorId != newPost.creatorId
            || oldPost.creatorImage != newPost.creatorImage
        ) {
            // The creator header is redrawn only when name, id or image changed.
            viewHolder.updatePostCreator(newPost)
        }

        // Marked As Read

        if (oldPost.postPlacedInGroupNotificationId != newPost.postPlacedInGroupNotificationId) {
            // A changed notification id means the read state changed, and it is redrawn animated.
            val animate = true
            viewHolder.updateMarkedAsRead(animate)
        }

        // - II. Update depending on state

        // Is concept, isEditing or uploading

        when {
            // The concept view covers draft, editing, compression, upload progress and error state
            // together.
            oldPost.isConcept != newPost.isConcept
                    || oldPost.isEditing != newPost.isEditing
                    || oldPost.compressProgressByMedia != newPost.compressProgressByMedia
                    || oldPost.uploadProgress != newPost.uploadProgress
                    || oldPost.exception != newPost.exception -> viewHolder.updateConceptView(newPost)
        }

        // - II. Update

        // - I. Message

        when {
            oldPost.message != newPost.message
                    || oldPost.canContainMarkdown != newPost.canContainMarkdown -> viewHolder.updateMessage(
                church = church,
                post = newPost,
            )
        }

        // - II. Images and videos

        when (viewHolder) {
            is PostImageAndVideoRowViewHolder -> when {
                // Media are only rebound when the list differs, so unchanged thumbnails are not
                // reloaded.
                oldPost.imagesAndVideos != newPost.imagesAndVideos -> viewHolder.updateWith(newPost)
            }
        }

        // - III. PDFs

        when (viewHolder) {
            is PostPdfRowViewHolder -> when {
                oldPost.pdfs != newPost.pdfs
                        || oldPost.localPdfs != newPost.localPdfs -> viewHolder.updateWith(newPost)
            }
        }

        // - IV. Link Previews

        when (viewHolder) {
            is PostLinkPreviewRowViewHolder -> when {
                oldPost.linkPreviews != newPost.linkPreviews -> viewHolder.updateWith(newPost)
            }
        }

        // - V. Fundraiser

        when (viewHolder) {
            is PostFundraiserRowViewHolder -> when {
                oldPost.fundraiser != newPost.fundraiser -> viewHolder.updateWith(
                    fundraiser = newPost.fundraiser ?: return
                )
            }
        }

        // - VI. Shared posts

        when (viewHolder) {
            is PostSharedPostRowViewHolder -> when {
                oldPost.sharedPost != newPost.sharedPost -> viewHolder.updateWith(
                    church,
                    post = newPost,
                )
            }
        }

        // - VII. Shared groups

        when (viewHolder) {
            is PostSharedGroupRowViewHolder -> when {
                oldPost.sharedGroup != newPost.sharedGroup -> viewHolder.updateWith(sharedGroup = newPost.sharedGroup)
            }
        }

        // - II. Update Like Button

        when {
            oldPost.likes != newPost.likes -> {

                // Update like button

                viewHolder.updateLike(newPost)
            }
        }

        // - III. Update Comments Button

        when {
            oldPost.numberOfComments != newPost.numberOfComments -> {

                // Update comments button

                viewHolder.updateNumberOfComments(newPost)
            }
        }
    }

    override fun scrollToTop() {
        // Jumps without animation, unlike smoothScrollToTop used by the new posts button.
        binding.postsRecyclerView.scrollToPosition(0)
    }

    fun updateIsSwipeToRefreshEnabled(isEnabled: Boolean) {
        binding.swipeToRefreshPostsLayout.isEnabled = isEnabled
    }

    /**
     * The order matters: the refresh layout first, then the list diff (which may scroll to top),
     * then the new posts button.
     */
    fun updateWith(viewModel: GroupWithPostsViewModel, savedInstanceState: Parcelable? = null) {

        // - I. Assign view model

        this.viewModel = viewModel

        // - II. Update

        // Swipe To Refresh Layout

        this.updateSwipeToRefreshLayout(viewModel)

        // Posts Recyclerview

        this.updatePostsRecyclerView(
            viewModel,
            savedInstanceState,
        )

        // New Posts button

        this.updateNewPostsButton(viewModel)
    }

    // - BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return this.posts.size
    }

    /**
     * View types are layout resource ids, so this must stay in step with viewTypeForRow. Any
     * unknown id falls back to the plain message row.
     */
    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder = when (viewType) {
        R.layout.row_loading -> PostLoadingRowViewHolder(itemView)
        R.layout.row_post_pdf -> PostPdfRowViewHolder(itemView)
        R.layout.row_post_images_and_videos -> PostImageAndVideoRowViewHolder(itemView)
        R.layout.row_post_link_preview -> PostLinkPreviewRowViewHolder(itemView)
        R.layout.row_post_charities -> PostCharitiesRowViewHolder(itemView)
        R.layout.row_post_fundraiser -> PostFundraiserRowViewHolder(itemView)
        R.layout.row_post_shared_post -> PostSharedPostRowViewHolder(itemView)
        R.layout.row_post_shared_group -> PostSharedGroupRowViewHolder(itemView)
        R.layout.row_post_shared_discover_groups -> PostSharedDiscoverGroupsRowViewHolder(itemView)
        else -> PostMessageRowViewHolder(itemView)
    }

    /**
     * A position outside posts has no row type and maps to the message layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {

        // - I. Get post at index

        val post: Post? = this.posts.getOrNull(position)

        // - II. Determine row type

        val postRowType: PostRowType? = when(post) {
            null -> null
            else -> post.rowType
        }

        // - III. Get layout id

        return when(postRowType) {
            PostRowType.LOADING -> R.layout.row_loading
            PostRowType.IMAGES_AND_VIDEOS -> R.layout.row_post_images_and_videos
            PostRowType.PDFS -> R.layout.row_post_pdf
            PostRowType.LINK_PREVIEWS -> R.layout.row_post_link_preview
            PostRowType.CHARITIES -> R.layout.row_post_charities
            PostRowType.FUNDRAISER -> R.layout.row_post_fundraiser
            PostRowType.SHARED_POST -> R.layout.row_post_shared_post
            PostRowType.SHARED_GROUP -> R.layout.row_post_shared_group
            PostRowType.SHARED_DISCOVER_GROUPS -> R.layout.row_post_shared_discover_groups
            else -> R.layout.row_post_message
        }
    }

    // - BetterRecyclerView.Delegate

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {

        // - I. Bail if it's a 'loading' row
        // If the user taps on a loading row, we don't do anything

        if (viewHolder is PostLoadingRowViewHolder) {
            // Loading rows ignore taps.
            return
        }

        // - II. Get post at index

        val post = this.posts.getOrNull(position) ?: return

        // - III. Callback to delegate

        this.delegate?.onPostSelected(post)
    }

    /**
     * Full bind for a row. It stops early when there is no data source, view model, post at this
     * position or group for the post.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {

        // - I. Bail if we didn't get a `PostBaseRowViewHolder`

        if (viewHolder !is PostBaseRowViewHolder) {
            return
        }

        // - II. Get data source

        val dataSource = this.dataSource ?: return

        // - III. Get church

        val church = dataSource.church()

        // - IV. Get view model

        val viewModel = this.viewModel ?: return

        // - V. Get asset

        val post = this.posts.getOrNull(position) ?: return

        // - VI. Get group

        val group = dataSource.getGroupById(post.groupId) ?: return

        // - VII. Set click listeners

        setClickListeners(
            viewHolder,
            group = group,
            post = post,
        )

        // - III. Update view holder

        // Update group and post

        viewHolder.updateWith(
            church,
            post,
            isRead = dataSource.isRead(post),
            isGroupNameVisible = viewModel.group.isMyChurch,
        )

        // - II. Update row specific values

        when (viewHolder) {

            // - Images and Videos

            is PostImageAndVideoRowViewHolder -> viewHolder.updateWith(post)

            // - PDFs

            is PostPdfRowViewHolder -> viewHolder.updateWith(post)

            // - Link Previews

            is PostLinkPreviewRowViewHolder -> viewHolder.updateWith(post)

            // - Fundraiser

            is PostFundraiserRowViewHolder -> viewHolder.updateWith(fundraiser = post.fundraiser ?: return)

            // - Shared posts

            is PostSharedPostRowViewHolder -> viewHolder.updateWith(
                church,
                post,
            )

            // - Shared groups

            is PostSharedGroupRowViewHolder -> viewHolder.updateWith(sharedGroup = post.sharedGroup)
        }
    }

    // - Components

    class DiffUtilCallback(
        private var oldItems: List<Post>,
        private var newItems: List<Post>,
    ) : BetterDiffCallback<Post>(oldItems, newItems) {

        // - Override

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            // Positions out of range read as null. Two nulls compare equal here.
            val oldItem: Post? = oldItems.getOrNull(oldItemPosition)
            val newItem: Post? = newItems.getOrNull(newItemPosition)

            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem: Post? = oldItems.getOrNull(oldItemPosition)
            val newItem: Post? = newItems.getOrNull(newItemPosition)

            // Rows are the same item when their ids match. Content equality is left to
            // areContentsTheSame.
            return oldItem?.id == newItem?.id
        }

        /**
         * Returns null when either position is out of range. Otherwise the payload is the old/new
         * pair that the payload overload of prepareViewHolderForDisplay reads.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

            val oldItem: Post? = oldItems.getOrNull(oldItemPosition)
            val newItem: Post? = newItems.getOrNull(newItemPosition)

            return when(oldItem) {
                null -> return null
                else -> when(newItem) {
                    null -> return null
                    else -> Change(oldItem, newItem)
                }
            }
        }
    }
}
