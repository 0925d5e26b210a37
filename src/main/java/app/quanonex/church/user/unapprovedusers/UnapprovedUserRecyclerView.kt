/*
 * Shows unapproved users as a list mixing section header rows and user rows, and acts as its own
 * data source and delegate. Callers pass a new list and an optional search filter to
 * notifyDataChanged. It diffs the old list against the new one with DiffCallback and replaces the
 * backing list inside the update block. Rows are bound in full by the three-argument prepare
 * method, or partly by the payload variant when the diff reports a Change between two user view
 * models. Taps and approve/deny buttons go to the three nullable callbacks, which do nothing while
 * unset.
 */
package app.quanonex.church.user.unapprovedusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView.DataSource
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView.Delegate
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Change
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class UnapprovedUserRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterRecyclerView(
    context,
    attrs,
    defStyleAttr
), DataSource, Delegate {

    /**
     * Backing rows, with section headers and users in one list. Every lookup by position uses
     * getOrNull, so a position out of range gives null instead of throwing.
     */
    private val unapprovedUserListViewModels: MutableList<UnapprovedUserListViewModel> = mutableListOf()
    /**
     * Filter from the latest notifyDataChanged call. It is read each time a row is bound, so it
     * only affects rows bound after it is stored.
     */
    private var usersFilter: SearchQueryFilter? = null

    var onUserClicked: ((MinimalUser) -> Unit)? = null
    var onDenyUserClicked: ((MinimalUser) -> Unit)? = null
    var onApproveUserClicked: ((MinimalUser) -> Unit)? = null

    /**
     * Without these assignments the base view would have no row count, view types or binding.
     */
    init {
        dataSource = this
        delegate = this
    }

    fun notifyDataChanged(
        newViewModels: List<UnapprovedUserListViewModel>,
        usersFilter: SearchQueryFilter?
    ) {
        // Stored before the diff is dispatched, so any rows rebound by this update can read the
        // new filter.
        this.usersFilter = usersFilter
        // The current list is copied with toList because the block clears and refills that same
        // list. Diffing against the live list would compare the new contents with themselves.
        notifyDataSetChanged(
            DiffCallback(unapprovedUserListViewModels.toList(), newViewModels)
        ) {
            unapprovedUserListViewModels.clear()
            unapprovedUserListViewModels.addAll(newViewModels)
        }
    }

    override fun numberOfRows(
        recyclerView: BetterRecyclerView
    ): Int {
        return unapprovedUserListViewModels.size
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // The view type is the layout resource id returned by viewTypeForRow. Any id other than
        // the section layout gets a user row holder.
        return when (viewType) {
            R.layout.row_unapproved_section -> UnapprovedUserSectionViewHolder(itemView)
            else -> UnapprovedUserRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(
        recyclerView: BetterRecyclerView,
        position: Int
    ): Int {
        // A null entry or any non-section view model falls through to the user row layout.
        val viewModel = unapprovedUserListViewModels.getOrNull(position)
        return when (viewModel) {
            is UnapprovedUserSectionViewModel -> R.layout.row_unapproved_section
            else -> R.layout.row_unapproved_user
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // The holder type and the view model type are checked separately, so a mismatched pair
        // binds nothing.
        val viewModel = unapprovedUserListViewModels.getOrNull(position) ?: return
        when (viewHolder) {
            is UnapprovedUserSectionViewHolder -> {
                if (viewModel is UnapprovedUserSectionViewModel) {
                    viewHolder.updateWith(viewModel)
                }
            }
            is UnapprovedUserRowViewHolder -> {
                if (viewModel !is UnapprovedUserViewModel) return
                val user = viewModel.user
                // Each bind replaces the holder's handlers, so a recycled holder always reports
                // the user most recently bound to it.
                viewHolder.onDenyUserClicked = {
                    onDenyUserClicked?.invoke(user)
                }
                viewHolder.onApproveUserClicked = {
                    onApproveUserClicked?.invoke(user)
                }
                viewHolder.updateWith(viewModel)
                // Highlighting runs only for a non-null filter with a non-empty query. With an
                // empty query the row keeps what updateWith drew.
                usersFilter?.let { filter ->
                    if (filter.query.isNotEmpty()) {
                        viewHolder.highlightName(
                            user,
                            filter.queriesForFirstName(user),
                            filter.queriesForLastName(user)
                        )
                    }
                }
            }
        }
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Only user rows trigger onUserClicked; taps on section rows are ignored.
        val viewModel = unapprovedUserListViewModels.getOrNull(position) ?: return
        when (viewModel) {
            is UnapprovedUserViewModel -> {
                onUserClicked?.invoke(viewModel.user)
            }
            else -> {}
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Only the first payload is read. Anything other than a Change between two user view
        // models returns without rebinding here.
        val change = payloads.firstOrNull() as? Change<*> ?: return
        val oldViewModel = change.oldData as? UnapprovedUserViewModel ?: return
        val newViewModel = change.newData as? UnapprovedUserViewModel ?: return

        if (viewHolder is UnapprovedUserRowViewHolder) {
            // A full updateWith runs only when the user or a section edge flag differs. For
            // example, if only searchQuery changed from "a" to "ab", this is skipped and only the
            // highlighting below runs.
            val hasChanges = oldViewModel.user != newViewModel.user ||
                    oldViewModel.isFirstInSection != newViewModel.isFirstInSection ||
                    oldViewModel.isLastInSection != newViewModel.isLastInSection

            if (hasChanges) {
                viewHolder.updateWith(newViewModel)
            }
        }

        if (viewHolder is UnapprovedUserRowViewHolder) {
            // searchQuery only decides whether to re-highlight. The highlighting itself uses the
            // view's stored filter.
            if (oldViewModel.searchQuery != newViewModel.searchQuery) {
                val user = newViewModel.user
                val usersFilter = usersFilter
                if (usersFilter != null && usersFilter.query.isNotEmpty()) {
                    viewHolder.highlightName(
                        user,
                        usersFilter.queriesForFirstName(user),
                        usersFilter.queriesForLastName(user)
                    )
                }
            }
        }
    }

    override fun prepareViewHolderForReuse(view: BetterRecyclerView, holder: BetterViewHolder) {
        // super<Delegate> explicitly selects Delegate's implementation for this override.
        super<Delegate>.prepareViewHolderForReuse(view, holder)
    }

    class DiffCallback(
        oldList: List<UnapprovedUserListViewModel>,
        newList: List<UnapprovedUserListViewModel>
    ) : BetterDiffCallback<UnapprovedUserListViewModel>(oldList, newList) {

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return when {
                // Any two section rows match each other, and areContentsTheSame also treats them
                // as equal, so this diff never rebinds a section row.
                oldItem is UnapprovedUserSectionViewModel &&
                        newItem is UnapprovedUserSectionViewModel -> true
                oldItem is UnapprovedUserViewModel && newItem is UnapprovedUserViewModel -> {
                    // User rows are matched by user id, so a user whose other details changed is
                    // updated in place rather than removed and inserted.
                    oldItem.user.id == newItem.user.id
                }
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return when {
                oldItem is UnapprovedUserSectionViewModel &&
                        newItem is UnapprovedUserSectionViewModel -> true
                oldItem is UnapprovedUserViewModel && newItem is UnapprovedUserViewModel -> {
                    // Relies on the view model's equals. Any difference, including searchQuery,
                    // marks the row as changed.
                    oldItem == newItem
                }
                else -> false
            }
        }

        /**
         * Returns a payload only for a pair of user rows and null for anything else. For example,
         * user id 7 with a new searchQuery yields Change(old, new), which the payload bind method
         * handles.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList.getOrNull(oldItemPosition) ?: return null
            val newItem = newList.getOrNull(newItemPosition) ?: return null

            return when {
                oldItem is UnapprovedUserViewModel && newItem is UnapprovedUserViewModel -> {
                    Change(oldItem, newItem)
                }
                else -> null
            }
        }
    }

}
