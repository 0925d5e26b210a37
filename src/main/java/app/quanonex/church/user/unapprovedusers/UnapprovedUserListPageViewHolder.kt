/*
 * Hosts one page listing unapproved users. It binds the page layout and forwards the list's user,
 * deny and approve clicks to callbacks the owner can set. Swipe and programmatic refresh both end
 * in onRefresh. updateWith pushes new rows and the filter into the list, passes the loading flag
 * to the swipe layout, and toggles the empty state.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.View
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.databinding.PageUnapprovedUserListBinding
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class UnapprovedUserListPageViewHolder(itemView: View) :
    PageViewHolder(itemView) {

    private val binding: PageUnapprovedUserListBinding = PageUnapprovedUserListBinding.bind(itemView)

    /**
     * All callbacks start null, and every forwarding lambda uses a safe call, so events that
     * arrive before the owner assigns a callback are dropped.
     */
    var onRefresh: (() -> Unit)? = null
    var onUserClicked: ((MinimalUser) -> Unit)? = null
    var onDenyUserClicked: ((MinimalUser) -> Unit)? = null
    var onApproveUserClicked: ((MinimalUser) -> Unit)? = null

    /**
     * The setter mirrors the flag onto the swipe layout, so setting it to false stops the user
     * from starting a refresh by pulling down.
     */
    var isRefreshEnabled: Boolean = true
        set(value) {
            field = value
            binding.unapprovedUserListPageSwipeToRefreshLayout
                .isEnabled = value
        }

    init {
        binding.unapprovedUserListPageSwipeToRefreshLayout.setOnRefreshListener {
            runInitRefreshCallback()
        }

        binding.unapprovedUserListPageRecyclerView.addAlternativeToolbars(
            binding.unapprovedUserListPageFakeToolbarForElevation
        )
        binding.unapprovedUserListPageRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true

        // These lambdas read the callback property at click time, so reassigning onUserClicked and
        // the others later takes effect without rebinding the list.
        binding.unapprovedUserListPageRecyclerView.onUserClicked = { user ->
            onUserClicked?.invoke(user)
        }
        binding.unapprovedUserListPageRecyclerView.onDenyUserClicked = { user ->
            onDenyUserClicked?.invoke(user)
        }
        binding.unapprovedUserListPageRecyclerView.onApproveUserClicked = { user ->
            onApproveUserClicked?.invoke(user)
        }
    }

    override val canScrollUp: Boolean
        get() = binding.unapprovedUserListPageRecyclerView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean {
        return binding.unapprovedUserListPageRecyclerView.isScrollStateIdle
    }

    override fun isScrolledToTop(): Boolean {
        return binding.unapprovedUserListPageRecyclerView.isScrolledToTop
    }

    /**
     * Returning early while the spinner shows prevents a second overlapping refresh. Otherwise the
     * spinner shows at once and onRefresh fires 1000 ms later on the view's handler.
     */
    override fun manuallyPullToRefreshIfPossible() {
        if (binding.unapprovedUserListPageSwipeToRefreshLayout.isRefreshing) return
        binding.unapprovedUserListPageSwipeToRefreshLayout.isRefreshing = true
        binding.unapprovedUserListPageSwipeToRefreshLayout.postDelayed(
            { runManualRefreshCallback() },
            1000
        )
    }

    override fun scrollToTop() {
        binding.unapprovedUserListPageRecyclerView.scrollToTop()
    }

    fun updateWith(
        newViewModels: List<UnapprovedUserListViewModel>,
        usersFilter: SearchQueryFilter?,
        isLoading: Boolean,
        isSearching: Boolean
    ) {
        binding.unapprovedUserListPageSwipeToRefreshLayout.update(isLoading)
        binding.unapprovedUserListPageRecyclerView.notifyDataChanged(newViewModels, usersFilter)
        // The empty state shows only when all three conditions fail. For example, not loading, not
        // searching and an empty list gives VISIBLE, while any one of them being true gives GONE.
        binding.unapprovedUserListPageEmptyStateContainer.visibility =
            if (isLoading || isSearching || newViewModels.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Swipe and manual refresh use separate entry points that invoke the same callback.
     */
    private fun runInitRefreshCallback() {
        onRefresh?.invoke()
    }

    private fun runManualRefreshCallback() {
        onRefresh?.invoke()
    }

}
