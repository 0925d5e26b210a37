/*
 * Renders a list of group rows plus status views for the loading, empty and unapproved states, all
 * pulled from dataSource in updateUI. onCreate wires the buttons and the refresh gesture to
 * delegate and makes this view the recycler's data source and delegate. The recycler then calls
 * back into numberOfRows, viewTypeForRow, viewHolderForItemView and prepareViewHolderForDisplay,
 * which all read the private viewModels list. updateUI replaces that list inside the block passed
 * to notifyDataSetChanged, after a diff that matches rows by class. The share button opens a
 * lazily built share sheet fed from the same data source.
 */
package app.quanonex.church.discover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ViewDiscoverBinding
import app.quanonex.church.discover.viewholders.DiscoverGroupsRowViewHolder
import app.quanonex.church.discover.viewholders.FeaturedGroupsRowViewHolder
import app.quanonex.church.donkey.DonkeyBaseView

/**
 * The discover tab of the main page: featured and other groups to join.
 */
class DiscoverViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr), DiscoverView, BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    // region Dependencies

    override var delegate: DiscoverView.Delegate? = null
    /**
     * Both dependencies are nullable and every use goes through a safe call or an early return, so
     * taps and updates before they are set do nothing.
     */
    override var dataSource: DiscoverView.DataSource? = null

    // endregion

    // region Views

    private val binding = ViewDiscoverBinding.inflate(layoutInflater, this, true)

    /**
     * Built only when first read, which happens in showShareSheet, so the sheet is never created
     * if the share button is never tapped.
     */
    private val shareSheet by lazy(DiscoverViewImplShareSheetClosure2(context))

    // endregion

    private val viewModels = mutableListOf<DiscoverViewModel>()

    // region View lifecycle

    override fun onCreate() {
        super.onCreate()
        // Assigning the params back, rather than only changing height, makes the view apply the
        // new height; the app bar is then pushed down by the same amount.
        binding.statusBarView.layoutParams = binding.statusBarView.layoutParams.apply { height = statusBarHeight }
        binding.appBarLayout.setMarginTop(statusBarHeight)
        binding.searchButton.setOnClickListener { delegate?.onSearchButtonClicked() }
        binding.profileButton.setOnClickListener { delegate?.onUserProfileButtonClicked() }
        binding.shareButton.setOnClickListener { showShareSheet() }
        binding.createGroupCardView.setOnClickListener { delegate?.onCreateGroupButtonClicked() }
        binding.swipeToRefreshPostsLayout.setOnRefreshListener { delegate?.onRefreshGroups() }
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
        // Initial render; it returns at once if dataSource is still null here, leaving the layout
        // defaults until the next updateUI.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        val dataSource = dataSource ?: return
        val isLoading = dataSource.isLoading()
        val canSeeGroups = dataSource.canSeeGroups()
        val targetViewModels = dataSource.viewModels()

        // For example, canSeeGroups true, isLoading true and no models shows only the spinner. The
        // same with isLoading false shows the zero-groups message, plus the create card when
        // canCreateGroups is true. canSeeGroups false shows only the unapproved view and disables
        // pull to refresh.
        binding.unapprovedView.visibility = if (canSeeGroups) View.GONE else View.VISIBLE
        binding.activityIndicator.visibility = if (canSeeGroups && isLoading && targetViewModels.isEmpty()) View.VISIBLE else View.GONE
        binding.zeroGroupsMessageTextView.visibility = if (canSeeGroups && !isLoading && targetViewModels.isEmpty()) View.VISIBLE else View.GONE
        binding.createGroupCardView.visibility = if (canSeeGroups && !isLoading && targetViewModels.isEmpty() && dataSource.canCreateGroups()) View.VISIBLE else View.GONE
        binding.shareButton.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
        binding.swipeToRefreshPostsLayout.isEnabled = canSeeGroups
        // The refresh indicator is only ever cleared here, never set, so it stays up while a
        // user-started refresh is still loading.
        if (!isLoading) binding.swipeToRefreshPostsLayout.isRefreshing = false

        // The old side of the diff is a copy made by toList, so clearing and refilling viewModels
        // in the block cannot change what the diff compares against.
        binding.recyclerView.notifyDataSetChanged(DiffUtilCallback(viewModels.toList(), targetViewModels)) {
            viewModels.clear()
            viewModels.addAll(targetViewModels)
        }
    }

    // endregion

    private fun showShareSheet() {
        val dataSource = dataSource ?: return
        shareSheet.apply {
            groups = dataSource.groupsWithPermissionToCreatePosts().filterNotNull()
            shareUrl = dataSource.shareDiscoverGroupsUrl()
            // The qualified this reaches this view's delegate, although the block runs with the
            // share sheet as receiver.
            onShareInGroupSelected = { group -> this@DiscoverViewImpl.delegate?.onShareDiscoverGroupsInGroupClicked(group) }
        }.show()
    }

    // region BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView) = viewModels.size

    /**
     * The layout resource ID doubles as the view type; the when has no else branch, so each
     * DiscoverViewModel subtype needs its own case here.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = when (viewModels[position]) {
        is FeaturedGroupsViewModel -> R.layout.row_featured_groups
        is DiscoverGroupsViewModel -> R.layout.row_discover_groups
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        when (viewType) {
            // The lambdas read delegate when they fire, so a holder created before the delegate
            // was set still reaches it later.
            R.layout.row_featured_groups -> FeaturedGroupsRowViewHolder(itemView).apply {
                onGroupSelected = { group -> delegate?.onGroupSelected(group) }
                onAccessButtonClicked = { group -> delegate?.onAccessButtonClicked(group) }
            }
            else -> DiscoverGroupsRowViewHolder(itemView).apply {
                onGroupSelected = { group -> delegate?.onGroupSelected(group) }
                onAccessButtonClicked = { group -> delegate?.onAccessButtonClicked(group) }
                onCreateGroupButtonClicked = { delegate?.onCreateGroupButtonClicked() }
            }
        }

    // endregion

    // region BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // The safe casts skip binding when holder and model types do not match, instead of
        // throwing.
        when (val viewModel = viewModels[position]) {
            is FeaturedGroupsViewModel -> (viewHolder as? FeaturedGroupsRowViewHolder)?.updateWith(viewModel)
            is DiscoverGroupsViewModel -> (viewHolder as? DiscoverGroupsRowViewHolder)?.updateWith(viewModel)
        }
    }

    // endregion

    class DiffUtilCallback(
        oldItems: List<DiscoverViewModel>,
        newItems: List<DiscoverViewModel>
    ) : BetterDiffCallback<DiscoverViewModel>(oldItems, newItems) {

        /**
         * Rows are identified by class alone. For example, old [Featured(a), Discover(b)] against
         * new [Featured(a2), Discover(b)] keeps both rows and rebinds only the first, because
         * equals reports its contents changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition]::class == newList[newItemPosition]::class

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
