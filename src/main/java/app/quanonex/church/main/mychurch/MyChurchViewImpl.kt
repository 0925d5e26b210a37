/*
 * Renders a church screen made of a toolbar, a strip of group tabs, a horizontal pager with one
 * page of posts per group, and a row of create buttons. Data is pulled from dataSource (view
 * models, the selected view model, permissions), and user actions are pushed out to delegate.
 * updateTabsAndViewPagerAndStickyHomeGroup diffs the pager's old pages against
 * dataSource.viewModels() and swaps the local viewModels list inside the pager's update callback,
 * so the page callbacks always read the same data the pager holds. Most layout updates are skipped
 * while the pager is swiping and are run again when its scroll state turns idle. dataSource and
 * delegate must be assigned before onCreate, because onCreate ends with updateUI, which reads
 * dataSource.
 */
package app.quanonex.church.main.mychurch

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.scrollFlags
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewMyChurchBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.main.grouptabslayout.CreateGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.DiscoverTabViewModel
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModels
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.getToolbarSubtitle
import app.quanonex.church.model.hasUnapprovedMembers
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatorName
import app.quanonex.church.post.hasSharedPost
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import kotlin.math.roundToInt

/**
 * Serves as its own BetterViewPager data source and delegate, so page count, page binding and
 * page-change events all come from the viewModels list below.
 */
class MyChurchViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr), MyChurchView, BetterViewPager.DataSource, BetterViewPager.Delegate {

    /**
     * lateinit: reading either property before it is assigned throws
     * UninitializedPropertyAccessException, and onCreate, the page callbacks and every click
     * listener read them.
     */
    override lateinit var dataSource: MyChurchView.DataSource
    override lateinit var delegate: MyChurchView.Delegate

    private val binding = ViewMyChurchBinding.inflate(layoutInflater, this, true)
    /**
     * Built on first use by updateToolbar; its block hides the subtitle after the 4000 ms delay
     * handed to the debounce helper.
     */
    private val hideToolbarSubtitleTextViewHandler by lazy {
        debounceHandler(4000L, this) {
            toggleSubtitleVisibilityAnimatedIfNeeded(false)
        }
    }
    /**
     * The pages the pager currently shows. It is replaced only inside the updateData block of
     * notifyDataSetChanged, so numberOfPages and prepareViewHolderForDisplay stay in step with the
     * pager's diff.
     */
    private val viewModels = mutableListOf<GroupWithPostsViewModel>()
    private val shareSheet by lazy { ShareSheet(context) }
    /**
     * Given to every page view holder; whenever any page's list scrolls, it recomputes the app bar
     * elevation and the create-button layout on the UI thread.
     */
    private var onChildScrolledListener: (RecyclerView, Int, Int) -> Unit = { _, _, _ ->
        onUiThread {
            updateElevation()
            updateCreatePostAndGroupButton(animated = true)
        }
    }
    /**
     * Saved page state keyed by group id, so a holder reused for another group restores that
     * group's own state. `+=` builds a new map and replaces any earlier entry for the same id.
     */
    private var savedInstanceByGroupId = emptyMap<String?, Parcelable?>()

    /**
     * Null when no page is attached or the current holder is not a PostsPageViewHolder.
     */
    internal val currentViewHolder: PostsPageViewHolder?
        get() = binding.viewPager.currentViewHolder as? PostsPageViewHolder
    private val canSeeGroups: Boolean
        get() = dataSource.canSeeGroups()
    private val isLoadingGroups: Boolean
        get() = dataSource.isLoadingGroups()
    private val isViewPagerStateIdle: Boolean
        get() = binding.viewPager.isScrollStateIdle

    // region DataSource
    override fun numberOfPages(viewPager: BetterViewPager) = viewModels.count()

    /**
     * Every page uses the same layout, so the position is ignored.
     */
    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int) = R.layout.view_posts_page
    // endregion

    // region ViewHolder
    override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): PostsPageViewHolder {
        return PostsPageViewHolder(itemView)
    }

    /**
     * Full bind of a page; out-of-range positions return without touching the holder.
     */
    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {

        val viewModel = viewModels.getOrNull(position)
                ?: return

        (viewHolder as PostsPageViewHolder).apply {

            dataSource = this@MyChurchViewImpl.dataSource
            delegate = this@MyChurchViewImpl.delegate

            onNavigateToGroupButtonClicked = { groupId -> navigateToGroupOnTimeline(groupId) }
            onLikePostButtonLongClicked = { likeButton, post -> showLikeSelector(likeButton, post) }
            onSharePostButtonClicked = { group, post -> showShareSheet(group, post) }
            onScrolledListener = onChildScrolledListener
            // Before a holder is reused, its state is stored under the group it was showing.
            onPrepareForReuse = { groupId, savedInstanceState ->
                savedInstanceByGroupId += groupId to savedInstanceState
            }

            // Restores the state saved for this group, or null if none was saved.
            updateWith(viewModel, savedInstanceByGroupId[viewModel.group.id])
        }
    }
    // endregion

    // region BetterViewPager.Delegate
    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int, payloads: List<Any>) {

        // Partial rebind. The first payload must be a Change whose newData is a
        // GroupWithPostsViewModel, which is what DiffUtilCallback.getChangePayload produces.
        val posts = payloads.firstOrNull().let { it as Change<*> }.newData as GroupWithPostsViewModel
        (viewHolder as PostsPageViewHolder).updateWith(posts)
    }

    override fun onPageScrolled(viewPager: BetterViewPager, position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        
        if (positionOffset > 0f) {
            // Rounds to the nearer page: position 0 with offset 0.4 gives 0, so the sticky item is
            // selected; offset 0.6 gives 1, so it is deselected. Only runs while offset is above
            // zero.
            val selectedIndex = (position + positionOffset).roundToInt()
            binding.stickyMyChurchGroupItemView.updateIsSelected(selectedIndex == 0, true)
        }
        // The tab indicator follows the swipe, including fractional offsets.
        binding.groupsTabLayout.onScrollPositionUpdated(position, positionOffset)
    }

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        val viewModel = viewModels.getOrNull(position)
                ?: return
        updateToolbar(viewModel)
    }

    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        
        binding.groupsTabLayout.onScrollStateUpdated(state, viewPager.currentPage)
        // Pull-to-refresh on the current page is enabled only while the pager is idle.
        currentViewHolder?.updateIsSwipeToRefreshEnabled(isViewPagerStateIdle)
        
        // Updates skipped during the swipe are replayed once the pager settles.
        if (isViewPagerStateIdle) {
            onUiThread {
                updateElevation()
                updateCreatePostAndGroupButton(animated = true)
                updateTabsAndViewPagerAndStickyHomeGroup()
            }
        }
    }
    // endregion

    override fun onCreate() {
        super.onCreate()

        binding.titlesContainer.setOnClickListener { onGroupTitleClick() }
        binding.notificationCenterButton.setOnClickListener { onNotificationCenterClick() }
        binding.searchButton.setOnClickListener { onSearchClick() }
        binding.profileButton.setOnClickListener { onUserProfileClick() }
        binding.stickyMyChurchGroupItemView.setOnClickListener { onUserProfileTabClick() }

        // The tab layout is given the sticky view so it can coordinate that view with its own
        // tabs.
        binding.groupsTabLayout.stickyMyChurchGroupView = binding.stickyMyChurchGroupItemView
        // Positions past the group pages (such as the discover and create tabs) find no view model
        // and return here; those tabs have their own callbacks below. A valid tab informs the
        // delegate first, then animates the pager.
        binding.groupsTabLayout.onTabSelected = onTabSelected@{ position ->
            val selectedViewModel = viewModels.getOrNull(position)
                    ?: return@onTabSelected
            delegate.onViewModelSelected(selectedViewModel)
            binding.viewPager.scrollToPageAtIndex(position, true)
        }
        binding.groupsTabLayout.onTabReselected = {
            delegate.onGroupTitleClicked()
        }
        binding.groupsTabLayout.onDiscoverTabSelected = {
            delegate.onDiscoverButtonClicked()
        }
        binding.groupsTabLayout.onCreateTabSelected = {
            delegate.onCreateGroupButtonClicked()
        }

        binding.viewPager.setPageMargin(dp(8))
        binding.viewPager.reduceDragSensitivity()
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this

        binding.createPostButton.clipToOutline = true
        binding.createPostButton.setOnClickListener { onCreatePostClick() }
        binding.createPostWithPdfButton.setOnClickListener { onCreatePostWithPdfClick() }
        binding.createPostWithMediaButton.setOnClickListener { onCreatePostWithMediaClick() }
        binding.createGroupButton.setOnClickListener { onCreateGroupClick() }

        // Shifts the app bar down and trims the pager's bottom margin by the status bar height,
        // and sizes the status bar view to match.
        fun adjustForStatusBarHeight() {

            val statusBarHeight = this@MyChurchViewImpl.statusBarHeight
            binding.statusBarView.layoutHeight = statusBarHeight
            binding.appBarLayout.setMarginTop(statusBarHeight)
            binding.viewPager.setMarginBottom(statusBarHeight)
        }

        // Applied now only if a layout pass has completed and none is pending; otherwise it waits
        // for the next layout.
        if (isLaidOut && isLayoutRequested.not()) {
            adjustForStatusBarHeight()
        }
        else {
            doOnLayout { adjustForStatusBarHeight() }
        }

        // First render without animation; this reads dataSource.
        updateUI(false)
    }

    private fun beginDelayedTransition() {

        // The toolbar, tabs, sticky item and pager are excluded, so only the remaining views, such
        // as the create buttons and activity indicator, animate.
        ParallelAutoTransition()
            .excludeTarget(binding.toolbar, true)
            .excludeTarget(binding.groupsTabLayout, true)
            .excludeTarget(binding.stickyMyChurchGroupItemView, true)
            .excludeTarget(binding.viewPager, true)
            .let { this.beginDelayedTransition(it) }
    }

    // region Actions
    private fun navigateToGroupOnTimeline(groupId: String) {

        // Yields -1 when no page has that group id; the value is passed on unchanged.
        val index = viewModels.indexOfFirst { viewModel -> viewModel.group.id == groupId }
        binding.groupsTabLayout.scrollToAndSelectTab(index)
    }

    private fun showLikeSelector(likeButton: LikeButton, post: Post) {

        binding.likeSelectorView.onLikeSelected = { selectedLikeType ->
            delegate.onLikeButtonClicked(post, selectedLikeType)
        }
        // The selector is placed just below the app bar, at its y plus its height.
        binding.likeSelectorView.show(likeButton, binding.appBarLayout.y + binding.appBarLayout.height)
    }

    private fun showShareSheet(group: Group, post: Post) {

        // Restricted groups and posts without a creator get the default text followed by the group
        // name; otherwise the creator's name and group name fill the format string.
        val description = if (group.isRestricted || post.creatorId == null) {
            "${getString(R.string.post_share_dialog_description_default)} ${group.name}"
        }
        else {
            getString(R.string.post_share_dialog_description_with_creator, post.creatorName(context), group.name)
        }

        shareSheet.apply {
            this.description = description
            onShareInGroupSelected = { groupToShareOn ->
                this@MyChurchViewImpl.delegate.onSharePostInGroupClicked(groupToShareOn, post)
            }
            // A post that already contains a shared post is offered no groups to share into, only
            // the share URL.
            groups = if (post.hasSharedPost) emptyList() else dataSource.groupsWithPermissionToCreatePosts()
            shareUrl = dataSource.sharePostUrl(post)
        }.show()
    }

    private fun toggleSubtitleVisibilityAnimatedIfNeeded(isVisible: Boolean) {

        onUiThread {
            // Returns early when the visibility already matches, so nothing is reset.
            if (binding.subtitleTextView.isVisible == isVisible) return@onUiThread
            binding.subtitleTextView.isVisible = isVisible
        }
    }
    // endregion

    // region Private Methods
    override fun updateUI(animated: Boolean) {

        if (animated) {
            beginDelayedTransition()
        }
        // With groups visible, the toolbar scrolls away, comes back on any upward scroll and snaps
        // fully in or out; with flags 0 it stays fixed.
        binding.toolbar.scrollFlags = when {
                canSeeGroups -> SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS or SCROLL_FLAG_SNAP
                else -> 0
            }
        // The groups area and the unapproved notice are mutually exclusive.
        binding.groupsAndButtonsContainer.isVisible = canSeeGroups
        binding.unapprovedView.isVisible = canSeeGroups.not()
        updateToolbar(dataSource.selectedViewModel())
        updateNotificationButton()
        updateSearchButton()
        updateCreatePostAndGroupButton()
        updateElevation()
        updateTabsAndViewPagerAndStickyHomeGroup()
    }

    /**
     * A null view model or group leaves the toolbar as it was.
     */
    private fun updateToolbar(viewModel: GroupWithPostsViewModel?) {

        val group = viewModel?.group
                ?: return
        val subtitle = group.getToolbarSubtitle(context)
        binding.titleTextView.text = group.name
        binding.subtitleTextView.text = subtitle
        binding.subtitleTextView.setTextColor(
            color(when {
                // Red only for editors of a group that has unapproved members; gray otherwise.
                group.canEdit && group.hasUnapprovedMembers -> R.color.red
                else -> R.color.gray_1
            })
        )
        // An empty subtitle hides the view, and then no hide timer is scheduled.
        binding.subtitleTextView.isVisible = subtitle.isNotEmpty()

        // Hide description after X seconds
        if (binding.subtitleTextView.isVisible) {
            // Each time the subtitle is shown, its delayed hide is scheduled again.
            hideToolbarSubtitleTextViewHandler.invoke()
        }
    }

    private fun updateTabsAndViewPagerAndStickyHomeGroup() {

        // Does nothing mid-swipe; onPageScrollStateChanged calls this again at idle.
        if (binding.viewPager.isScrollStateIdle.not()) return

        val canCreateGroups = dataSource.canCreateGroups()
        val selectedViewModel = dataSource.selectedViewModel()
        val newViewModels = dataSource.viewModels()
        val oldViewModels = viewModels.toList()

        val myChurchViewModel = newViewModels.firstOrNull { it.group.isMyChurch }
        // One extra tab plus the groups, plus one more when groups can be created: three groups
        // give 5 tabs with creation allowed and 4 without.
        val tabsCount = 1 + newViewModels.count() + when {
            canCreateGroups -> 1
            else -> 0
        }
        // The sticky item appears only when a my-church group exists and the tabs would need
        // scrolling.
        val stickyMyChurchGroupItemIsVisible = myChurchViewModel != null && binding.groupsTabLayout.isScrollable(tabsCount)
        val groupTabs = when {
            // With no groups, no tabs at all are shown, not even discover.
            newViewModels.isEmpty() -> emptyList()
            canCreateGroups -> newViewModels.mapToGroupTabViewModels(stickyMyChurchGroupItemIsVisible) + DiscoverTabViewModel() + CreateGroupTabViewModel()
            else -> newViewModels.mapToGroupTabViewModels(stickyMyChurchGroupItemIsVisible) + DiscoverTabViewModel()
        }

        // The group on the page now on screen, read from the old list at the pager's current
        // index.
        val currentViewHolderViewModel = oldViewModels.getOrNull(binding.viewPager.currentPage)
        val currentSelectedViewModel = selectedViewModel // Shorthand for readability

        /**
         * Compare before updating BetterViewPager whether the selected group
         * differs from the page that is currently shown
         */
        val isSameGroupViewModel = currentSelectedViewModel?.group?.id == currentViewHolderViewModel?.group?.id

        // Activity indicator
        binding.activityIndicator.isVisible = isLoadingGroups && newViewModels.isEmpty()

        // Sticky my church group
        binding.stickyMyChurchGroupItemView.isInvisible = stickyMyChurchGroupItemIsVisible.not()
        // Updated even while invisible, so it is ready when it appears.
        binding.stickyMyChurchGroupItemView.updateWith(myChurchViewModel?.mapToGroupTabViewModel(false))

        // Group tabs layout
        binding.groupsTabLayout.isVisible = canSeeGroups
        // The tab strip gets the full list, including the discover and create tabs.
        binding.groupsTabLayout.notifyDataChanged(groupTabs)

        // View pager
        binding.viewPager.isVisible = canSeeGroups
        // Diffs by group id; matched pages whose contents changed get a Change payload and a
        // partial rebind.
        binding.viewPager.notifyDataSetChanged(
            callback = DiffUtilCallback(oldViewModels, newViewModels),
            updateData = {
                // Keep viewModels up to date with viewPager's dataSource
                viewModels.clear()
                viewModels.addAll(newViewModels)
            }
        )

        // Already showing the selected group, so no page jump is needed.
        if (isSameGroupViewModel) {
            return
        }

        // -1 when nothing is selected or the selected view model is not in the new list.
        val selectedIndex = currentSelectedViewModel?.let { newViewModels.indexOf(it) }
                ?: -1
        // One-shot listener: it removes itself first, then after the pager's next layout, once the
        // new data is laid out, jumps to the selected page without animation.
        binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                binding.viewPager.scrollToPageAtIndex(selectedIndex, false)
            }
        })
    }

    private fun updateNotificationButton() {

        // isEmpty refers to dataSource's view models, not the local pager list.
        val isEmpty = dataSource.viewModels().isEmpty()
        val hasUnreadNotifications = dataSource.hasUnreadNotifications()
        binding.notificationCenterButton.setImageDrawable(when {
            hasUnreadNotifications -> drawable(R.drawable.ic_redesign_notifications_counter_background)
            else -> drawable(R.drawable.ic_redesign_notifications)
        })
        // Hidden only when groups cannot be seen and there are no view models.
        binding.notificationCenterButton.isInvisible = canSeeGroups.not() && isEmpty
        // The badge shows only with both view models and unread notifications: unread with no view
        // models leaves it hidden.
        binding.unreadNotificationsBadgeView.isInvisible = (isEmpty.not() && hasUnreadNotifications).not()
    }

    private fun updateSearchButton() {

        val isEmpty = dataSource.viewModels().isEmpty()
        binding.searchButton.isInvisible = canSeeGroups.not() && isEmpty
    }

    private fun updateCreatePostAndGroupButton(animated: Boolean = false) {

        // Don't update anything UI related if viewpager is scrolling, we don't know the final state
        if (isViewPagerStateIdle.not() || currentViewHolder?.isScrollStateIdle()?.not() == true) {
            return
        }

        val viewModels = dataSource.viewModels()
        // With nothing selected, the buttons keep their current state.
        val viewModel = dataSource.selectedViewModel()
                ?: return

        if (animated) {
            beginDelayedTransition()
        }

        val hasDefaultGroup = viewModel.isDefaultGroup
        val shouldShowCreateGroupButtonInStatusBar = hasDefaultGroup && viewModel.isSelected
        // The create-group button shows only if creation is allowed, there is more than one view
        // model, and the selected view model is the default group and marked selected.
        val shouldShowCreateGroupButton = dataSource.canCreateGroups() && viewModels.count() > 1 && shouldShowCreateGroupButtonInStatusBar

        // The whole button row depends on the selected group's post permission.
        binding.myChurchButtonsContainer.isVisible = viewModel.canCreatePosts
        // Width 0 when sharing the row with the create-group button, otherwise -1 (MATCH_PARENT).
        binding.createPostButton.layoutWidth = if (shouldShowCreateGroupButton) dp(0) else -1
        // Next to the create-group button, the PDF button stays only on screens wider than 720
        // pixels.
        binding.createPostWithPdfButton.isVisible = shouldShowCreateGroupButton.not() || screenWidthInPixels > 720
        binding.createGroupButton.isVisible = shouldShowCreateGroupButton
    }

    private fun updateElevation(forceRemove: Boolean = false) {

        val viewHolder = currentViewHolder
        val elevation = when {
            // Elevation shows only while the current page can scroll up, meaning its content sits
            // under the app bar, unless forceRemove is set; with no page it is 0.
            viewHolder?.canScrollUp == true && forceRemove.not() -> dimen(R.dimen.elevation_24).toFloat()
            else -> 0f
        }
        binding.appBarLayout.elevation = elevation
        binding.statusBarView.elevation = elevation
    }
    // endregion

    // region Click Listeners
    private fun onGroupTitleClick() {
        delegate.onGroupTitleClicked()
    }

    private fun onNotificationCenterClick() {
        delegate.onNotificationCenterButtonClicked()
    }

    private fun onSearchClick() {
        delegate.onSearchButtonClicked()
    }

    private fun onUserProfileClick() {
        delegate.onUserProfileButtonClicked()
    }

    private fun onUserProfileTabClick() {
        // On the first tab, a tap on the sticky item opens the profile; otherwise it goes back to
        // the first tab.
        when (binding.groupsTabLayout.selectedPosition) {
            0 -> delegate.onUserProfileButtonClicked()
            else -> binding.groupsTabLayout.scrollToAndSelectTab(0)
        }
    }

    private fun onCreatePostClick() {
        delegate.onCreatePostButtonClicked()
    }

    private fun onCreateGroupClick() {
        delegate.onCreateGroupButtonClicked()
    }

    private fun onCreatePostWithPdfClick() {
        delegate.onCreatePostWithPdfButtonClicked()
    }

    private fun onCreatePostWithMediaClick() {
        delegate.onCreatePostWithMediaButtonClicked()
    }
    // endregion

    // region Public Methods
    fun onMainTabReselected() {

        onUiThread {

            val viewModel = dataSource.selectedViewModel()
                    ?: return@onUiThread
            // With no page attached, it counts as scrolled to the top.
            val isScrolledToTop = currentViewHolder?.isScrolledToTop() ?: true
            // Outside the default group this returns to the first tab; at the top it triggers a
            // refresh; otherwise it expands the app bar, scrolls up and drops the elevation at
            // once instead of waiting for the scroll listener.
            when {
                viewModel.isDefaultGroup.not() -> binding.groupsTabLayout.scrollToAndSelectTab(0)
                isScrolledToTop -> currentViewHolder?.manuallyPullToRefreshIfPossible()
                else -> {
                    binding.appBarLayout.setExpanded(true, true)
                    currentViewHolder?.scrollToTop()
                    updateElevation(forceRemove = true)
                }
            }
        }
    }
    // endregion

    // region MyChurchView
    override fun navigateToFeedDetailPage(controllerPreparationHandler: (Any) -> Unit) {
        donkeyActivity.startActivity(FeedDetailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToNotificationCenterPage() {
        startActivity(NotificationCenterActivity::class, transitionType = TransitionType.MODAL_PUSH)
    }

    override fun notifyPostCreating() {

        onUiThread {
            // With no page yet, it waits for the pager's next layout and retries.
            when (val viewHolder = currentViewHolder) {
                null -> binding.viewPager.addOnLayoutChangeListener(postCreatingLayoutListener())
                else -> viewHolder.scrollToTop()
            }
        }
    }

    override fun notifyPostsUpdated(groupId: String) {

        onUiThread {

            // Ignored mid-swipe and for groups other than the selected one.
            if (isViewPagerStateIdle.not()) return@onUiThread

            val viewModel = dataSource.selectedViewModel()
                    ?: return@onUiThread

            if (viewModel.group.id != groupId) return@onUiThread

            when (val viewHolder = currentViewHolder) {
                // With no page yet, the same view model is rechecked after the pager's next
                // layout.
                null -> binding.viewPager.addOnLayoutChangeListener(postsUpdatedLayoutListener(viewModel))
                else -> viewHolder.updateWith(viewModel)
            }
        }
    }

    override fun notifyUnreadPostsUpdated() {

        onUiThread {
            updateNotificationButton()
        }
    }

    /**
     * Listeners
     */
    private fun postCreatingLayoutListener() = object : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removes itself before retrying, so each layout triggers one retry;
            // notifyPostCreating attaches a fresh listener if there is still no page.
            view.removeOnLayoutChangeListener(this)
            notifyPostCreating()
        }
    }

    private fun postsUpdatedLayoutListener(viewModel: GroupWithPostsViewModel) = object : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Retries with the group id only, so the retry reads the selected view model again.
            view.removeOnLayoutChangeListener(this)
            notifyPostsUpdated(viewModel.group.id)
        }
    }

    /**
     * Pages match by group id; contents match when selection, most recent post date, posts and
     * refreshing flag are all equal; the payload is a Change of old and new items.
     */
    class DiffUtilCallback(
        private var oldItems: List<GroupWithPostsViewModel>,
        private var newItems: List<GroupWithPostsViewModel>
    ) : BetterDiffCallback<GroupWithPostsViewModel>(oldItems, newItems) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // getOrNull turns out-of-range indexes into null, and two nulls compare as equal.
            return oldItem?.isSelected == newItem?.isSelected
                    && oldItem?.group?.mostRecentPostDate == newItem?.group?.mostRecentPostDate
                    && oldItem?.posts == newItem?.posts
                    && oldItem?.isRefreshing == newItem?.isRefreshing
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition)?.group?.id == newItems.getOrNull(newItemPosition)?.group?.id
        }

        /**
         * Returns null, so no payload, when either index is out of range.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

            return Change(
                    oldItems.getOrNull(oldItemPosition) ?: return null,
                    newItems.getOrNull(newItemPosition) ?: return null
            )
        }
    }
    // endregion
}
