/*
 * Hosts a nested grid of group tiles inside a single row and acts as that grid's own data source
 * and delegate. On a view model update, the held list is diffed against the new one. The list
 * contents are then swapped inside the grid's updateData callback. Rows bind through
 * SearchGroupRowViewHolder, and a tapped row's group goes to onGroupClickListener.
 */
package app.quanonex.church.search.viewholders

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupsBinding
import app.quanonex.church.model.Change
import app.quanonex.church.search.SearchDiscoverGroupsViewModel
import app.quanonex.church.search.SearchMyGroupsViewModel
import app.quanonex.church.search.models.SearchGroup

/**
 * View holder for showing all groups the current user is part of or discover all groups that the
 * current user is not yet part of.
 */
class SearchGroupsViewHolder(itemView: View) : BetterViewHolder(itemView),
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {
    override var hasDivider: Boolean = false

    /** A callback that is called when a group is clicked. */
    var onGroupClickListener: ((group: SearchGroup) -> Unit)? = null

    private val binding = RowSearchGroupsBinding.bind(itemView)
    /**
     * This is the backing list for the nested grid. It is changed only inside the updateData
     * lambdas below.
     */
    private val groups = mutableListOf<SearchGroup>()

    init {
        // The grid is uniform: the screen's column count with 78 dp cells, matching
        // SearchGroupRowViewHolder.itemWidth.
        binding.gridRecyclerView.initialiseUniform(
            context.maxNumberOfColumns,
            dp(78),
        )
        // With no item animator, diff updates apply without animations.
        binding.gridRecyclerView.itemAnimator = null
        binding.gridRecyclerView.dataSource = this
        binding.gridRecyclerView.delegate = this
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return groups.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, row: Int): Int {
        // Every row uses the one tile layout, so viewHolderForItemView needs no viewType check.
        return R.layout.row_search_group
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView, itemView: View, viewType: Int
    ): BetterViewHolder {
        return SearchGroupRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, row: Int
    ) {
        // getOrNull skips the bind for a row beyond the list, e.g. row 5 when there are 5 groups.
        val group = groups.getOrNull(row) ?: return
        if (viewHolder is SearchGroupRowViewHolder) viewHolder.updateWith(group)
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, row: Int
    ) {
        val group = groups.getOrNull(row) ?: return
        onGroupClickListener?.invoke(group)
    }

    fun updateWith(viewModel: SearchMyGroupsViewModel) {
        val newGroups = viewModel.groups
        // toList() snapshots the old items for the diff, because updateData then clears and
        // refills this same list.
        binding.gridRecyclerView.notifyDataSetChanged(
            callback = DiffUtilCallback(groups.toList(), newGroups),
            updateData = {
                groups.clear()
                groups += newGroups
            },
        )
    }

    /**
     * This follows the same diff-then-swap flow as the overload above, for the discover list.
     */
    fun updateWith(viewModel: SearchDiscoverGroupsViewModel) {
        val newGroups = viewModel.groups
        binding.gridRecyclerView.notifyDataSetChanged(
            callback = DiffUtilCallback(groups.toList(), newGroups),
            updateData = {
                groups.clear()
                groups += newGroups
            },
        )
    }

    class DiffUtilCallback(
        private var oldItems: List<SearchGroup>,
        private var newItems: List<SearchGroup>
    ) : BetterDiffCallback<SearchGroup>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldGroup = oldItems.getOrNull(oldItemPosition)
            val newGroup = newItems.getOrNull(newItemPosition)
            // Groups are matched by id. Two out-of-range positions both give null and so count as
            // the same item.
            return oldGroup?.id == newGroup?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This uses SearchGroup's equals, so any difference marks the row as changed.
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldGroup = oldItems.getOrNull(oldItemPosition) ?: return null
            val newGroup = newItems.getOrNull(newItemPosition) ?: return null
            // The payload wraps the old and new group. It is null when either position is out of
            // range.
            return Change(oldGroup, newGroup)
        }
    }
}
