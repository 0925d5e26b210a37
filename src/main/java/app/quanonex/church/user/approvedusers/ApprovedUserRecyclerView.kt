/*
 * Displays approved users as a list of section headers and user rows, acting as its own data
 * source and delegate. New lists arrive through notifyDataChanged and are diffed by DiffCallback,
 * which matches sections by title and users by id. For changed user rows the diff attaches a
 * Change payload, so the payload overload of prepareViewHolderForDisplay redraws only the fields
 * that differ; other rows get a full bind. The stored usersFilter, replaced on every
 * notifyDataChanged, drives search highlighting in both bind paths.
 */
package app.quanonex.church.user.approvedusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Change
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.UserRowViewHolder
import app.quanonex.church.user.UserSectionViewHolder

class ApprovedUserRecyclerView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : BetterRecyclerView(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {
    // Backing list that the row count, view types, binding and selection all read by position.
    private val approvedUserListViewModels = mutableListOf<ApprovedUserListViewModel>()
    var onUserClickListener: ((ApprovedUserViewModel) -> Unit)? = null
    var onUserLongClickListener: ((ApprovedUserViewModel) -> Unit)? = null
    private var usersFilter: SearchQueryFilter? = null

    init {
        // With no item animator, diff updates are not animated.
        itemAnimator = null
        dataSource = this
        delegate = this
    }

    fun notifyDataChanged(newViewModels: List<ApprovedUserListViewModel>, usersFilter: SearchQueryFilter?) {
        this.usersFilter = usersFilter
        // toList takes a copy, so the diff still holds the old rows after the block clears and
        // refills the backing list in place.
        notifyDataSetChanged(DiffCallback(approvedUserListViewModels.toList(), newViewModels)) {
            approvedUserListViewModels.clear()
            approvedUserListViewModels.addAll(newViewModels)
        }
    }


    // DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return approvedUserListViewModels.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Layout ids double as view types; a position outside the list falls back to the user row
        // layout.
        return when (approvedUserListViewModels.getOrNull(position)) {
            is ApprovedUserSectionViewModel -> R.layout.user_section_view
            else -> R.layout.user_row_view
        }
    }


    // Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // An out-of-range position leaves the holder untouched.
        val listViewModel = approvedUserListViewModels.getOrNull(position) ?: return
        when {
            viewHolder is UserSectionViewHolder && listViewModel is ApprovedUserSectionViewModel -> {
                viewHolder.updateWith(listViewModel.title)
            }
            viewHolder is UserRowViewHolder && listViewModel is ApprovedUserViewModel -> {
                val user = listViewModel.user
                viewHolder.updateWith(listViewModel)
                // The signed-in user's own row gets no long-click handler.
                if (!listViewModel.isSignedInUser) {
                    viewHolder.setOnLongClickListener {
                        onUserLongClickListener?.invoke(listViewModel)
                    }
                }
                // Name and function highlighting happen only while a filter is set.
                usersFilter?.apply {
                    viewHolder.highlightName(
                        user = user,
                        firstNameQueries = queriesForFirstName(user),
                        lastNameQueries = queriesForLastName(user)
                    )
                    viewHolder.highlightFunctions(
                        user = user,
                        functionByQuery = queriesForFunctions(user)
                    )
                }
            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Payloads are only produced for user rows, so any other holder or an unexpected payload
        // is ignored here.
        if (viewHolder !is UserRowViewHolder) return
        val change = payloads.firstOrNull() as? Change<*> ?: return
        val oldViewModel = change.oldData as? ApprovedUserViewModel ?: return
        val newViewModel = change.newData as? ApprovedUserViewModel ?: return
        // Destructuring is positional: the underscores skip isSignedInUser, isFirstInSection and
        // isCheckable, so reordering the data class properties would silently shift these values.
        val (user, _, _, isLastInSection, _, isChecked, isGroupAdmin, searchQuery) = newViewModel

        // For example, if only isChecked flips for a user with an unchanged id, only
        // updateIsChecked runs below.
        if (oldViewModel.user != user) {
            viewHolder.updateWith(newViewModel)
        }

        if (oldViewModel.isLastInSection != isLastInSection) {
            viewHolder.hasDivider = !isLastInSection
        }

        if (oldViewModel.isChecked != isChecked) {
            viewHolder.updateIsChecked(isChecked)
        }

        if (oldViewModel.isGroupAdmin != isGroupAdmin) {
            viewHolder.updateIsGroupAdmin(isGroupAdmin)
        }

        // Highlights are recomputed with the current usersFilter whenever the row's search query
        // text changes.
        if (oldViewModel.searchQuery != searchQuery) {
            usersFilter?.apply {
                viewHolder.highlightName(
                    user = user,
                    firstNameQueries = queriesForFirstName(user),
                    lastNameQueries = queriesForLastName(user)
                )
                viewHolder.highlightFunctions(
                    user = user,
                    functionByQuery = queriesForFunctions(user)
                )
            }
        }
    }

    override fun prepareViewHolderForReuse(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder) {
        // Clears the long-click handler so a recycled holder cannot fire the handler of the row it
        // showed before.
        viewHolder.setOnLongClickListener(null)
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return when (viewType) {
            // Must map the same layout ids that viewTypeForRow returns.
            R.layout.user_section_view -> UserSectionViewHolder(itemView)
            else -> UserRowViewHolder(itemView)
        }
    }

    // Section headers ignore taps; only user rows reach onUserClickListener.
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (approvedUserListViewModels.getOrNull(position) as? ApprovedUserViewModel)
            ?.let { onUserClickListener?.invoke(it) }
    }


    class DiffCallback(oldList: List<ApprovedUserListViewModel>, newList: List<ApprovedUserListViewModel>
    ) : BetterDiffCallback<ApprovedUserListViewModel>(oldList, newList) {
        /**
         * Identity: sections match by title and users by user id; a section never matches a user
         * row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.getOrNull(oldItemPosition)
            val newViewModel = newList.getOrNull(newItemPosition)

            return when {
                oldViewModel is ApprovedUserSectionViewModel && newViewModel is ApprovedUserSectionViewModel -> oldViewModel.title == newViewModel.title
                oldViewModel is ApprovedUserViewModel && newViewModel is ApprovedUserViewModel -> oldViewModel.user.id == newViewModel.user.id
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on data class equality, so any property change, including searchQuery, marks
            // the row as changed.
            return oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldViewModel = oldList.getOrNull(oldItemPosition) ?: return null
            val newViewModel = newList.getOrNull(newItemPosition) ?: return null
            // Section headers get no payload, so a changed header is rebound in full.
            return when {
                oldViewModel is ApprovedUserViewModel && newViewModel is ApprovedUserViewModel -> Change(oldViewModel, newViewModel)
                else -> null
            }
        }
    }
}
