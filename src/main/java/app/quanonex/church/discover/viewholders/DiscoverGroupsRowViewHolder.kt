/*
 * Shows a titled row holding a staggered list of discover items, each either a group card or a
 * create-group card. The holder serves as both data source and delegate of its inner list.
 * updateWith sets the title and passes a diff callback to notifyDataSetChanged, which swaps the
 * backing list inside updateData. The list then asks this holder for the row count, view types and
 * holders, and binds each row in full or, when a payload arrives, only the fields that changed.
 * Taps travel upward through the three nullable callbacks, which do nothing until a caller assigns
 * them.
 */
package app.quanonex.church.discover.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowDiscoverGroupsBinding
import app.quanonex.church.discover.CreateGroupViewModel
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.discover.DiscoverGroupsViewModel
import app.quanonex.church.discover.DiscoverItemViewModel
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.isStart
import app.quanonex.church.model.wordUsedForChurch

class DiscoverGroupsRowViewHolder(val itemView: View) : BetterViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val binding = RowDiscoverGroupsBinding.bind(itemView)
    var onAccessButtonClicked: ((Group) -> Unit)? = null
    var onCreateGroupButtonClicked: (() -> Unit)? = null
    var onGroupSelected: ((Group) -> Unit)? = null
    /**
     * Backing items for the inner list. The list is changed only inside updateData, so the diff
     * still sees the old items when it starts.
     */
    private val viewModels = mutableListOf<DiscoverItemViewModel>()

    init {
        binding.recyclerView.initialiseStaggered(2, dp(8))
        // From here on the inner list reads its counts, types and taps from this holder, so
        // viewModels must always match what the list shows.
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = viewModels.size

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position past the end gives null, and the tap is then ignored.
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewModel is CreateGroupViewModel) onCreateGroupButtonClicked?.invoke()
        else if (viewModel is DiscoverGroupViewModel) onGroupSelected?.invoke(viewModel.group)
    }

    /**
     * Only group cards receive data here; the create-group card is left as laid out. The access
     * callback is rebuilt on every bind so it captures this position's group rather than the group
     * a recycled holder showed before.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewModel is DiscoverGroupViewModel && viewHolder is DiscoverGroupViewHolder) {
            viewHolder.onAccessButtonClicked =  { onAccessButtonClicked?.invoke(viewModel.group) }
            viewHolder.updateWith(viewModel)
        }
    }

    fun updateWith(viewModel: DiscoverGroupsViewModel) {
        val targetViewModels = viewModel.discoverItemViewModels
        binding.textView.text = getString(R.string.discover_row_title, viewModel.appType.wordUsedForChurch(resources))
        // oldItems is a copy made by toList() because updateData clears and refills viewModels.
        // Without the copy the diff would compare the new items with themselves.
        binding.recyclerView.notifyDataSetChanged(
            callback = DiffUtilCallback(
                oldItems = viewModels.toList(),
                newItems = targetViewModels
            ),
            updateData = { viewModels.clear(); viewModels.addAll(targetViewModels) }
        )
    }

    /**
     * The view type is a layout resource id. The create-group layout maps to
     * CreateGroupViewHolder, and every other type maps to DiscoverGroupViewHolder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = when (viewType) {
        R.layout.row_create_group -> CreateGroupViewHolder(itemView)
        else -> DiscoverGroupViewHolder(itemView)
    }

    /**
     * A null item from an out-of-range position is not a CreateGroupViewModel, so it falls through
     * to the group layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = when (viewModels.getOrNull(position) is CreateGroupViewModel) {
        true -> R.layout.row_create_group
        else -> R.layout.row_discover_group
    }

    /**
     * Partial bind driven by getChangePayload. Only the first payload is read, and it is cast to a
     * Change between two group view models. For example, if only isLoading flips from false to
     * true, only updateAccessButton runs and the image, name and description are left alone.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int, payloads: List<Any>) {
        if (viewHolder !is DiscoverGroupViewHolder) return
        val payload = payloads.first() as Change<*>
        val old = payload.oldData as DiscoverGroupViewModel
        val new = payload.newData as DiscoverGroupViewModel
        viewHolder.onAccessButtonClicked = { onAccessButtonClicked?.invoke(new.group) }
        if (old.group.image != new.group.image) viewHolder.updateImage(new.group)
        if (old.group.name != new.group.name) viewHolder.updateName(new.group)
        if (old.group.description != new.group.description) viewHolder.updateDescription(new.group)
        if (old.group.groupMemberState != new.group.groupMemberState ||
            old.group.isStart != new.group.isStart ||
            old.isLoading != new.isLoading) viewHolder.updateAccessButton(new.group, new.isLoading)
    }

    class DiffUtilCallback(
        private var oldItems: List<DiscoverItemViewModel>,
        private var newItems: List<DiscoverItemViewModel>,
    ) : BetterDiffCallback<DiscoverItemViewModel>(oldItems, newItems) {

        /**
         * Contents are compared with the view models' equality.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)

        /**
         * Any two create-group cards count as the same item, and group cards match by group id.
         * Mixed kinds never match, so a card switching kind is treated as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)
            return if (old is CreateGroupViewModel && new is CreateGroupViewModel) true
            else if (old is DiscoverGroupViewModel && new is DiscoverGroupViewModel) old.group.id == new.group.id
            else false
        }

        /**
         * A Change payload is produced only for group-to-group pairs. Create-group cards and
         * out-of-range positions give null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldItems.getOrNull(oldItemPosition) ?: return null
            val new = newItems.getOrNull(newItemPosition) ?: return null
            return if (old is DiscoverGroupViewModel && new is DiscoverGroupViewModel) Change(old, new) else null
        }
    }
}
