/*
 * Shows a user list screen as a pager with an approved-users page, plus an unapproved-users page
 * when the data source allows approving or denying users. The pager is tied to a tab layout, and
 * the screen also has a search overlay and a delete-user confirmation sheet. Every visible value
 * is read again from dataSource through computed properties on each updateUI call, and user
 * actions go out through delegate. Both lateinit dependencies must be assigned before onCreate,
 * because onCreate reads dataSource and renders immediately. When the page count changes, updateUI
 * reloads the whole pager; otherwise it refreshes only the page on screen.
 */
package app.quanonex.church.user.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OnTabSelectedListener
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.center
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.tabs
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.scrollFlags
import app.quanonex.church.common.ui.EasyViewPager
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewUserListBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.user.DeleteUserSheet
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListPageViewHolder
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListPageViewHolder
import app.quanonex.church.user.unapprovedusers.UnapprovedUserViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.suspendCoroutine

/**
 * Serves as its own pager data source and pager delegate, so page count, view types and binding
 * all come from the methods below.
 */
class UserListViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr), UserListView, EasyViewPager.DataSource, EasyViewPager.Delegate {

    // region Views

    private val binding = ViewUserListBinding.inflate(layoutInflater, this, true)

    // endregion

    // region View lifecycle

    override fun onCreate() {
        super.onCreate()
        // Reads dataSource here, so an unassigned dataSource throws at this point.
        binding.titleTextView.text = getString(church.userListNameResourceId)
        binding.searchButton.setOnClickListener(this::onSearchButtonClicked)
        binding.searchView.onCloseButtonClicked = { stopSearching() }
        binding.searchView.onTextChangedListener = { delegate.onSearchQueryChanged(it) }
        binding.profileButton.setOnClickListener(this::onProfileButtonClicked)
        binding.viewPager.setPageMargin(dp(8))
        // Tab titles come from the enum order of UserListTab; a position with no matching enum
        // entry keeps an empty title.
        binding.viewPager.linkToTabLayout(binding.tabLayout) { tab, position ->
            val userTab = churchMemberTabForPosition(position) ?: return@linkToTabLayout
            val text = when (userTab) {
                UserListView.UserListTab.APPROVED -> getString(R.string.approved)
                UserListView.UserListTab.UNAPPROVED -> getString(R.string.unapproved)
            }
            tab.text = text
        }
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this
        // Insets and the search animation centre depend on measured positions, so they wait for
        // the first layout change when a layout is still pending. The listener removes itself, so
        // onViewLaidOut runs only once.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    onViewLaidOut()
                }
            })
        } else {
            onViewLaidOut()
        }
        // The first render is not animated, because no earlier state exists to transition from.
        updateUI(false)
    }

    /**
     * Adds the status bar height as the app bar's top margin and the pager's bottom margin. Also
     * centres the search view's show and hide animation on the search button's laid-out centre.
     */
    private fun onViewLaidOut() {
        val statusBarHeight = this.statusBarHeight
        binding.statusBarView.layoutHeight = statusBarHeight
        binding.appBarLayout.setMarginTop(statusBarHeight)
        binding.viewPager.setMarginBottom(statusBarHeight)
        binding.searchView.animationCenterX = binding.searchButton.center.x.toInt()
        binding.searchView.animationCenterY = binding.searchButton.center.y.toInt()
    }

    /**
     * Back first closes an open search and consumes the press; only when no search is open does
     * the base class handle it.
     */
    override fun onBackButtonClicked(): Boolean {
        if (isSearching) {
            stopSearching()
            return true
        }
        return super.onBackButtonClicked()
    }

    /**
     * Reselecting the main tab refreshes the page if it is already at the top; otherwise it
     * expands the app bar and scrolls up. Pages that are not PageViewHolder are ignored.
     */
    fun onMainTabReselected() = onUiThread {
        val viewHolder = binding.viewPager.currentViewHolder as? PageViewHolder ?: return@onUiThread
        if (viewHolder.isScrolledToTop()) {
            viewHolder.manuallyPullToRefreshIfPossible()
        } else {
            binding.appBarLayout.setExpanded(true, true)
            viewHolder.scrollToTop()
        }
    }

    // endregion

    // region Dependencies

    override lateinit var dataSource: UserListView.DataSource

    override lateinit var delegate: UserListView.Delegate

    // endregion

    // region Other properties

    private var previousNumberOfPages = 0

    /**
     * Passes tab selections to the delegate as UserListTab values, dropping positions that have no
     * enum entry.
     */
    private val onTabSelectedListener = object : OnTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val churchMemberTab = churchMemberTabForPosition(tab.position) ?: return
            delegate.onTabSelected(churchMemberTab)
        }
    }

    /**
     * Created on first use, either by a confirmation request or by an update that carries a delete
     * view model.
     */
    private val deleteUserSheet by lazy { DeleteUserSheet(context) }

    private fun churchMemberTabForPosition(position: Int): UserListView.UserListTab? {
        return UserListView.UserListTab.values().getOrNull(position)
    }

    private val activeTab get() = dataSource.activeTab()
    private val canApproveOrDenyUsers get() = dataSource.canApproveOrDenyUsers()
    private val canSeeChurchMembers get() = dataSource.canSeeUsers()
    private val church get() = dataSource.church()
    /**
     * Counts only ApprovedUserViewModel entries, so other item types in the list do not add to the
     * count. For example, 5 items of which 3 are approved models gives 3.
     */
    private val numberOfApprovedUsers get() = dataSource.approvedUserListViewModels().filterIsInstance<ApprovedUserViewModel>().size
    /**
     * The unapproved page exists only for users who can approve or deny.
     */
    private val numberOfPages get() = if (canApproveOrDenyUsers) 2 else 1
    private val isLoading get() = dataSource.isLoading()
    /**
     * Search state is not stored separately; it is read from whether the search view is visible.
     */
    private val isSearching get() = binding.searchView.visibility == View.VISIBLE

    // endregion

    // region Search

    private fun startSearching() {
        binding.searchView.show()
        binding.viewPager.isScrollable = false
        val transition = ParallelAutoTransition()
            .excludeTarget(binding.viewPager, true)
        beginDelayedTransition(transition)
        binding.tabLayout.visibility = View.GONE
    }

    /**
     * Expands the app bar without animation and turns swiping back on. The tabs come back only if
     * the user can approve or deny, matching updateViewPagerIfNeeded.
     */
    private fun stopSearching() {
        binding.searchView.hide()
        binding.appBarLayout.setExpanded(true, false)
        binding.viewPager.isScrollable = true
        val transition = ParallelAutoTransition()
            .excludeTarget(binding.viewPager, true)
        beginDelayedTransition(transition)
        binding.tabLayout.visibility = if (canApproveOrDenyUsers) View.VISIBLE else View.GONE
    }

    // endregion

    // region ViewHolder

    private fun updateCurrentPage() {
        // Only the page on screen is refreshed; the other page gets fresh data in
        // prepareViewHolderForDisplay when it is shown. The unapproved page is also told whether a
        // search is running.
        val viewHolder = binding.viewPager.currentViewHolder
        when (viewHolder) {
            is ApprovedUserListPageViewHolder -> {
                viewHolder.updateWith(dataSource.approvedUserListViewModels(), dataSource.usersFilter(), dataSource.isLoading())
            }
            is UnapprovedUserListPageViewHolder -> {
                viewHolder.updateWith(dataSource.unapprovedUserListViewModels(), dataSource.usersFilter(), dataSource.isLoading(), isSearching)
            }
        }
    }

    // endregion

    // region Delete user

    override suspend fun confirmDeleteUser(): Boolean {
        return showDeleteUserDialog()
    }

    /**
     * Suspends the caller until the sheet resumes the continuation with its Boolean answer. The
     * sheet is always shown on the UI thread.
     */
    private suspend fun showDeleteUserDialog(): Boolean = suspendCoroutine { continuation ->
        onUiThread { deleteUserSheet.showAndWaitForConfirmation(continuation) }
    }

    private fun updateDeleteUserSheet() {
        // With no delete view model, the sheet keeps whatever it last showed.
        val viewModel = dataSource.deleteUserViewModel() ?: return
        deleteUserSheet.updateWith(viewModel)
    }

    // endregion

    // region UI

    private fun updateUnapprovedChurchMembersBadge() {
        // Finds the unapproved tab by the enum's value. When that tab is absent, for example with
        // a single page, the null-checked calls do nothing.
        val tab = binding.tabLayout.tabs.getOrNull(UserListView.UserListTab.UNAPPROVED.value)
        val unapprovedUsers = dataSource.unapprovedUserListViewModels().filterIsInstance<UnapprovedUserViewModel>()
        if (unapprovedUsers.isEmpty()) {
            tab?.removeBadge()
            return
        }
        tab?.getOrCreateBadge()?.apply {
            backgroundColor = color(R.color.red)
            // The badge shows the number of unapproved view models, so 3 such entries shows 3.
            number = maxOf(0, unapprovedUsers.size)
        }
    }

    private fun updateViewPagerIfNeeded() {
        // The tab listener is detached while the pager reloads, so selections the tab layout makes
        // while rebuilding are not sent to the delegate. It is attached again afterwards.
        if (previousNumberOfPages != numberOfPages) {
            binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            binding.viewPager.setOverScrollMode(if (canApproveOrDenyUsers) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER)
            binding.viewPager.notifyDataSetChanged()
            binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        } else {
            updateCurrentPage()
        }
        // Runs on both paths, so a changed active tab is applied after a reload as well.
        binding.viewPager.currentPage = activeTab.value
        binding.viewPager.isVisible = canSeeChurchMembers
        binding.tabLayout.isVisible = canApproveOrDenyUsers && !isSearching
        // Saved last, so the next update with the same page count only refreshes the current page.
        previousNumberOfPages = numberOfPages
    }

    /**
     * When animated, the pager, the titles container and the empty-state text are left out of the
     * transition so their content changes are not animated.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.viewPager, true)
                .excludeTarget(binding.userListTitlesContainer, true)
                .excludeTarget(binding.zeroUsersTextView, true)
            beginDelayedTransition(transition)
        }
        // Emptiness is checked on the raw list, while the member count uses only approved view
        // models. The spinner therefore shows only while loading with nothing listed, not during a
        // refresh over existing rows.
        val noApprovedUsers = dataSource.approvedUserListViewModels().isEmpty()
        // The toolbar scrolls away and snaps only when members can be seen; flag 0 pins it in
        // place.
        binding.toolbar.scrollFlags = (
            if (canSeeChurchMembers) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
        )
        binding.numberOfUsersTextView.isVisible = canSeeChurchMembers
        binding.numberOfUsersTextView.text = when {
            // A zero count shows blank text instead of a plural phrase.
            numberOfApprovedUsers == 0 -> ""
            else -> getPluralString(R.plurals.amount_of_members, numberOfApprovedUsers)
        }
        binding.searchButton.isInvisible = !dataSource.canSearch()
        binding.activityIndicator.isVisible = isLoading && noApprovedUsers
        // The unapproved notice is shown exactly when the user cannot see members.
        binding.unapprovedView.isGone = canSeeChurchMembers
        binding.zeroUsersTextView.text = when {
            isSearching -> getString(R.string.there_are_no_members_or_for_search_term)
            else -> getString(R.string.it_seems_like_there_are_no_members_yet)
        }
        // The empty message shows only to users who can see members, after loading ends and with
        // an empty list. Its wording depends on whether a search is running.
        binding.zeroUsersTextView.isVisible = canSeeChurchMembers && !isLoading && noApprovedUsers
        // The pager is updated before the badge, so the badge lookup sees tabs that a reload may
        // have just rebuilt.
        updateViewPagerIfNeeded()
        updateUnapprovedChurchMembersBadge()
        updateDeleteUserSheet()
    }

    // endregion

    // region Menu

    fun showChurchMemberAdminMenuIfPossible(user: MinimalUser) {
        // Shows no menu when there is no hosting activity or the user cannot be deleted. The menu
        // is placed at the last touch-down point.
        val activity = activity ?: return
        if (!dataSource.canDeleteUser(user)) return
        PopupMenus.showUserAdminMenu(activity, lastTouchDownPosition, user, delegate::onDeleteUserButtonClicked)
    }

    // endregion

    // region Delegate

    override fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) {
        // Page refresh is allowed only while the pager is idle, so a horizontal swipe between
        // pages does not also start a pull-to-refresh.
        val enabled = state == ViewPager2.SCROLL_STATE_IDLE
        when (val viewHolder = viewPager.currentViewHolder) {
            is ApprovedUserListPageViewHolder -> viewHolder.isRefreshEnabled = enabled
            is UnapprovedUserListPageViewHolder -> viewHolder.isRefreshEnabled = enabled
        }
    }

    // endregion

    // region DataSource

    override fun numberOfPages(viewPager: EasyViewPager): Int {
        return numberOfPages
    }

    override fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int): Int {
        // Only the position equal to APPROVED.value gets the approved layout; every other position
        // gets the unapproved one.
        return if (position == UserListView.UserListTab.APPROVED.value) {
            R.layout.view_approved_users
        } else {
            R.layout.view_unapproved_users
        }
    }

    /**
     * The layout resource id doubles as the view type, so any id other than the approved layout
     * gets an unapproved holder.
     */
    override fun viewHolderForItemView(viewPager: EasyViewPager, itemView: View, viewType: Int): EasyViewPager.ViewHolder {
        return when (viewType) {
            R.layout.view_approved_users -> ApprovedUserListPageViewHolder(itemView)
            else -> UnapprovedUserListPageViewHolder(itemView)
        }
    }

    /**
     * Callbacks and data are bound every time a page is shown. Only the approved page opens the
     * admin menu on long press. The casts rely on viewTypeForPageAt having given this position the
     * matching layout.
     */
    override fun prepareViewHolderForDisplay(viewPager: EasyViewPager, viewHolder: EasyViewPager.ViewHolder, position: Int) {
        when (churchMemberTabForPosition(position)) {
            UserListView.UserListTab.APPROVED -> (viewHolder as ApprovedUserListPageViewHolder).run {
                onRefresh = delegate::onRefreshUsers
                onUserLongPress = this@UserListViewImpl::showChurchMemberAdminMenuIfPossible
                onUserClicked = delegate::onUserSelected
                updateWith(dataSource.approvedUserListViewModels(), dataSource.usersFilter(), dataSource.isLoading())
            }
            UserListView.UserListTab.UNAPPROVED -> (viewHolder as UnapprovedUserListPageViewHolder).run {
                onRefresh = delegate::onRefreshUsers
                onUserClicked = delegate::onUserSelected
                onDenyUserClicked = delegate::onDenyUserButtonClicked
                onApproveUserClicked = delegate::onApproveUserButtonClicked
                updateWith(dataSource.unapprovedUserListViewModels(), dataSource.usersFilter(), dataSource.isLoading(), isSearching)
            }
            else -> Unit
        }
    }

    // endregion

    // region UI events

    private fun onSearchButtonClicked(view: View) {
        startSearching()
    }

    private fun onProfileButtonClicked(view: View) {
        delegate.onUserProfileButtonClicked()
    }

    // endregion
}
