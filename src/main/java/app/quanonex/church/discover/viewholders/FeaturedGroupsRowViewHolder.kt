/*
 * Shows a titled list of groups inside a nested BetterRecyclerView and acts as that inner list's
 * data source and delegate. updateWith sets the title, then diffs the current view models against
 * the new ones, and the backing list is swapped inside the diff's updateData step. For changed
 * rows the diff hands over a Change pair as payload, so the payload overload of
 * prepareViewHolderForDisplay redraws only the image, name or access button that differ. Row taps
 * and access-button taps are passed on to onGroupSelected and onAccessButtonClicked with that
 * row's Group.
 */
package app.quanonex.church.discover.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowFeaturedGroupsBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.discover.FeaturedGroupsViewModel
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.isStart
import app.quanonex.church.model.wordUsedForChurch

class FeaturedGroupsRowViewHolder(
    val itemView: View,
) : BetterViewHolder(itemView),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {
    private val binding = RowFeaturedGroupsBinding.bind(itemView)
    /**
     * Backing list for the inner rows, replaced only inside updateData so it stays in step with
     * what the inner list shows.
     */
    private val viewModels = mutableListOf<DiscoverGroupViewModel>()
    var onGroupSelected: ((group: Group) -> Unit)? = null
    var onAccessButtonClicked: ((group: Group) -> Unit)? = null

    init {
        // Set before any updateWith call, so the inner list can ask this holder for rows and
        // bindings from the start.
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
    }

    fun updateWith(viewModel: FeaturedGroupsViewModel) {
        val updatedViewModels = viewModel.discoverGroupViewModels
        with(binding) {
            // With new groups, the title string takes the app type's word for church as its format
            // argument; otherwise a fixed title is used.
            textView.text = if (viewModel.hasNewGroups) {
                getString(
                    R.string.discover_section_title_new_groups,
                    viewModel.appType.wordUsedForChurch(resources),
                )
            } else {
                getString(
                    R.string.discover_your_community_title,
                )
            }

            // toList() snapshots the old items, so clearing and refilling viewModels in updateData
            // does not change the list the diff compares against.
            recyclerView.notifyDataSetChanged(
                callback = DiffUtilCallback(viewModels.toList(), updatedViewModels),
                updateData = {
                    viewModels.clear()
                    viewModels.addAll(updatedViewModels)
                },
            )
        }
    }

    // region BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return viewModels.size
    }

    /**
     * There is one row kind, so the row layout id serves as the view type for every position.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_featured_group
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder {
        return FeaturedGroupRowViewHolder(itemView)
    }

    // endregion

    // region BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // A position outside the current list leaves the holder unbound.
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewHolder is FeaturedGroupRowViewHolder) {
            with(viewHolder) {
                // The closure captures this row's group at bind time, so each rebind points the
                // button at the current group.
                viewHolder.onAccessButtonClicked = {
                    this@FeaturedGroupsRowViewHolder.onAccessButtonClicked?.invoke(viewModel.group)
                }
                updateWith(viewModel)
            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        if (viewHolder !is FeaturedGroupRowViewHolder) return
        // Expects the first payload to be a Change with DiscoverGroupViewModel on both sides, as
        // DiffUtilCallback.getChangePayload produces; other payloads fail the casts.
        val oldNewPair = payloads.first() as Change<*>
        val oldViewModel = oldNewPair.oldData as DiscoverGroupViewModel
        val newViewModel = oldNewPair.newData as DiscoverGroupViewModel

        with(viewHolder) {
            // Rebound even when nothing visible changed, so taps report the newest group.
            viewHolder.onAccessButtonClicked = {
                this@FeaturedGroupsRowViewHolder.onAccessButtonClicked?.invoke(newViewModel.group)
            }

            if (oldViewModel.group.image != newViewModel.group.image) {
                updateImage(newViewModel.group)
            }
            if (oldViewModel.group.name != newViewModel.group.name) {
                updateName(newViewModel.group)
            }
            // The access button depends on member state, isStart and the loading flag, so a change
            // in any of the three redraws it.
            if (oldViewModel.group.groupMemberState != newViewModel.group.groupMemberState ||
                oldViewModel.group.isStart != newViewModel.group.isStart ||
                oldViewModel.isLoading != newViewModel.isLoading
            ) {
                updateAccessButton(
                    newViewModel.group,
                    isLoading = newViewModel.isLoading,
                )
            }
        }
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // A tap on a position past the end of the list returns without calling the callback.
        onGroupSelected?.invoke(viewModels.getOrNull(position)?.group ?: return)
    }

    override fun prepareViewHolderForReuse(
        view: BetterRecyclerView,
        holder: BetterViewHolder,
    ) {
        // Explicitly calls the Delegate interface's own implementation.
        super<BetterRecyclerView.Delegate>.prepareViewHolderForReuse(view, holder)
    }

    // endregion

    class DiffUtilCallback(
        private val oldItems: List<DiscoverGroupViewModel>,
        private val newItems: List<DiscoverGroupViewModel>,
    ) : BetterDiffCallback<DiscoverGroupViewModel>(oldItems, newItems) {
        /**
         * Rows match by group id; if both lookups are out of range, null == null makes them count
         * as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem?.group?.id == newItem?.group?.id
        }

        /**
         * Uses the view models' equals, so any differing field sends a payload-driven partial
         * rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // Null when either position is out of range, so no Change payload is produced for it.
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            return Change(oldItem, newItem)
        }
    }
}
