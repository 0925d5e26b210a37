/*
 * Shows one pager page holding the list of approved users and passes its UI events to callbacks
 * set by the caller. The swipe-to-refresh listener and the list's click and long-click listeners
 * are wired once in init. They read the nullable callback properties only when an event fires, so
 * the callbacks can be assigned after construction. Callers push state through updateWith, which
 * drives the refresh spinner from the loading flag and hands the view models and filter to the
 * list. Scroll queries and scrollToTop go straight to the recycler.
 */
package app.quanonex.church.user.approvedusers

import android.view.View
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.databinding.PageApprovedUserListBinding
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class ApprovedUserListPageViewHolder(itemView: View) : PageViewHolder(itemView) {

    private val binding = PageApprovedUserListBinding.bind(itemView)

    var onRefresh: (() -> Unit)? = null
    var onUserClicked: ((MinimalUser) -> Unit)? = null
    var onUserLongPress: ((MinimalUser) -> Unit)? = null

    /**
     * The setter copies the flag onto the swipe layout, so turning it off stops the user from
     * pulling to refresh.
     */
    var isRefreshEnabled: Boolean = true
    set(value) {
        field = value
        binding.approvedUserListPageSwipeToRefreshLayout.isEnabled = value
    }

    init {
        with(binding) {
            approvedUserListPageSwipeToRefreshLayout.setOnRefreshListener { this@ApprovedUserListPageViewHolder.onRefresh?.invoke() }
            approvedUserListPageRecyclerView.apply {
                addAlternativeToolbars(binding.fakeToolbarForElevation)
                showElevationWhenScrollViewIsBelowToolbar = true
                onUserClickListener = { this@ApprovedUserListPageViewHolder.onUserClicked?.invoke(it.user) }
                onUserLongClickListener = { this@ApprovedUserListPageViewHolder.onUserLongPress?.invoke(it.user) }
            }
        }
    }

    fun updateWith(newViewModels: List<ApprovedUserListViewModel>, usersFilter: SearchQueryFilter, isLoading: Boolean) {
        // Update the swipe to refresh layout
        binding.approvedUserListPageSwipeToRefreshLayout.update(isLoading)

        // Update the list
        binding.approvedUserListPageRecyclerView.notifyDataChanged(newViewModels, usersFilter)
    }

    override fun manuallyPullToRefreshIfPossible() {
        // A refresh that is already showing returns early, so repeated calls do not queue more
        // onRefresh calls.
        if (binding.approvedUserListPageSwipeToRefreshLayout.isRefreshing) return
        binding.approvedUserListPageSwipeToRefreshLayout.isRefreshing = true
        // The spinner shows at once, but onRefresh runs one second later. The callback is read
        // when the delayed action runs, not when it is posted.
        binding.approvedUserListPageSwipeToRefreshLayout.postDelayed({ onRefresh?.invoke() }, 1000)
    }

    override fun scrollToTop() {
        binding.approvedUserListPageRecyclerView.scrollToTop()
    }

    /**
     * Direction -1 asks whether the list can still scroll toward its start, which means some
     * content lies above the visible rows.
     */
    override val canScrollUp: Boolean
        get() = binding.approvedUserListPageRecyclerView.canScrollVertically(-1)

    override fun isScrolledToTop(): Boolean
        = binding.approvedUserListPageRecyclerView.isScrolledToTop

    override fun isScrollStateIdle(): Boolean = binding.approvedUserListPageRecyclerView.isScrollStateIdle

}
