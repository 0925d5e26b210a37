/*
 * Shows a flat list that mixes group-name header rows with request rows, both subtypes of
 * GroupAccessRequestsViewModel. updateUI pulls the loading flag and the rows from dataSource. It
 * then diffs a copy of the shown rows against them through DiffCallback, and replaces the local
 * list only inside the notifyDataSetChanged callback. Row buttons, row taps, pull-to-refresh and
 * the menu all report to delegate. confirmDenyAccess lets the delegate suspend until the deny
 * dialog is answered.
 */
package app.quanonex.church.group.accessrequests

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityGroupAccessRequestsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl

/** The requests to join the groups the signed in user administers, opened from the notification centre. */
class GroupAccessRequestsActivity : DonkeyBaseActivity(), GroupAccessRequestsView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    override lateinit var dataSource: GroupAccessRequestsView.DataSource

    override lateinit var delegate: GroupAccessRequestsView.Delegate

    private lateinit var binding: ActivityGroupAccessRequestsBinding

    /**
     * The rows currently shown, which every data source and row callback reads. It is replaced
     * only inside updateUI's diff callback.
     */
    private val viewModels = mutableListOf<GroupAccessRequestsViewModel>()

    override fun onCreate() {
        super.onCreate()

        binding = ActivityGroupAccessRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.arrow_back, getString(R.string.pending_group_access_requests))

        binding.groupAccessRequestsSwipeToRefreshLayout.setOnRefreshListener { delegate.onRefresh() }
        binding.groupAccessRequestsRecyclerView.dataSource = this
        binding.groupAccessRequestsRecyclerView.delegate = this

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A settings item added in code, shown in the toolbar when there is room.
        menu.add(Menu.NONE, SETTINGS_MENU_ITEM_ID, Menu.NONE, R.string.settings_action)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            SETTINGS_MENU_ITEM_ID -> delegate.onSettingsButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // GroupAccessRequestsView

    override suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean {
        return Dialogs.showConfirmDenyGroupMemberDialog(this, firstName, lastName)
    }

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading()
        val newViewModels = dataSource.groupAccessRequestViewModels()

        binding.groupAccessRequestsSwipeToRefreshLayout.update(isLoading)
        // The empty state shows only once loading has finished and no rows remain, so it doesn't
        // flash during a refresh.
        binding.groupAccessRequestsEmptyStateContainer.isVisible = !isLoading && newViewModels.isEmpty()
        // A copy of the old list is passed because viewModels itself is cleared and refilled in
        // the callback.
        binding.groupAccessRequestsRecyclerView.notifyDataSetChanged(DiffCallback(viewModels.toList(), newViewModels)) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Any row that isn't a header, including an out-of-range position, uses the request
        // layout.
        return when (viewModels.getOrNull(position)) {
            is GroupNameViewModel -> R.layout.row_group_name
            else -> R.layout.group_access_request_row_view
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return when (viewType) {
            // Matches the layouts chosen in viewTypeForRow, so a header always gets the header
            // holder.
            R.layout.row_group_name -> GroupNameRowViewHolder(itemView)
            else -> GroupAccessRequestRowViewHolder(itemView)
        }
    }

    // BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewHolder is GroupNameRowViewHolder && viewModel is GroupNameViewModel) {
            viewHolder.updateWith(viewModel.title)
        } else if (viewHolder is GroupAccessRequestRowViewHolder && viewModel is GroupAccessRequestViewModel) {
            // The handlers are reassigned on each bind, so a recycled holder acts on the row it
            // now shows.
            viewHolder.onGrantAccessButtonClicked = { delegate.onGrantAccessButtonClicked(viewModel) }
            viewHolder.onDenyAccessButtonClicked = { delegate.onDenyButtonClicked(viewModel) }
            viewHolder.updateWith(viewModel)
        }
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Header rows are ignored when tapped.
        val viewModel = viewModels.getOrNull(position) as? GroupAccessRequestViewModel ?: return
        delegate.onMemberClicked(viewModel.member)
    }

    class DiffCallback(
        oldList: List<GroupAccessRequestsViewModel>,
        newList: List<GroupAccessRequestsViewModel>
    ) : BetterDiffCallback<GroupAccessRequestsViewModel>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return when {
                // Headers match by group id. Request rows match by group and member id, so one
                // member asking to join two groups gives two distinct rows.
                oldItem is GroupNameViewModel && newItem is GroupNameViewModel -> oldItem.groupId == newItem.groupId
                oldItem is GroupAccessRequestViewModel && newItem is GroupAccessRequestViewModel ->
                    oldItem.groupId == newItem.groupId && oldItem.member.id == newItem.member.id
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Falls back to the view models' equality to decide whether a row must be rebound.
            return oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
        }
    }

    companion object {
        /**
         * Id of the settings item; onOptionsItemSelected compares against it.
         */
        private const val SETTINGS_MENU_ITEM_ID = 1
    }
}
