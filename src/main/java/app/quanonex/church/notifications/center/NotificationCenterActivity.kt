/*
 * Activity listing the signed-in user's notifications, acting as a passive view: updateUI pulls
 * the loading state and row models from dataSource, and every tap, refresh, back press and
 * settings press is forwarded to delegate. Rows live in a local viewModels snapshot that is diffed
 * against the data source's list and replaced on each update. Binding the loading row is what
 * triggers paging, so the controller must call updateUI again once more rows arrive. The navigate
 * methods let the controller open the unapproved-users, group-access-requests and settings pages
 * or close this screen.
 */
package app.quanonex.church.notifications.center

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityNotificationCenterBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.accessrequests.GroupAccessRequestsActivity
import app.quanonex.church.notifications.center.rows.NotificationLoadingRowViewHolder
import app.quanonex.church.notifications.center.rows.NotificationRowViewHolder
import app.quanonex.church.notifications.center.rows.NotificationTimeSpanRowViewHolder
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity

/** The notifications of the signed in user, opened from the bell on the My Church page. */
class NotificationCenterActivity : DonkeyBaseActivity(), NotificationCenterView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * May be null; updateUI then treats the screen as loading with no rows.
     */
    override var dataSource: NotificationCenterView.DataSource? = null

    override var delegate: NotificationCenterView.Delegate? = null

    /**
     * Assigned in onCreate, so updateUI must not run before onCreate.
     */
    private lateinit var binding: ActivityNotificationCenterBinding

    /**
     * The rows the list reads from; it is replaced only inside the lambda handed to
     * notifyDataSetChanged, so the adapter's counts and this list change together.
     */
    private val viewModels = mutableListOf<NotificationViewModel>()

    override fun onCreate() {
        super.onCreate()

        binding = ActivityNotificationCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.arrow_back, getString(R.string.notifications_settings_toolbar_title))

        // Pull-to-refresh only notifies the delegate; the spinner state is set later by updateUI.
        binding.notificationCenterSwipeToRefreshLayout.setOnRefreshListener { delegate?.onRefreshNotification() }
        binding.notificationCenterRecyclerView.dataSource = this
        binding.notificationCenterRecyclerView.delegate = this

        // First render is not animated; without a data source it shows the full-screen loading
        // indicator.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, SETTINGS_MENU_ITEM_ID, Menu.NONE, R.string.settings_action)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches only notify the delegate; the result of the superclass is returned either
        // way.
        when (item.itemId) {
            android.R.id.home -> delegate?.onBackButtonClicked()
            SETTINGS_MENU_ITEM_ID -> delegate?.onSettingsButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate?.onBackButtonClicked()
    }

    // NotificationCenterView

    override fun navigateToUnapprovedUsersPage() {
        startActivity(UnapprovedUsersActivity::class, transition = PushActivityTransition)
    }

    override fun navigateToGroupAccessRequestsPage() {
        startActivity(GroupAccessRequestsActivity::class, transition = PushActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateBack() {
        finish(TransitionType.MODAL_POP)
    }

    override fun updateUI(animated: Boolean) {
        // A missing data source counts as loading with no rows.
        val isLoading = dataSource?.isLoading() ?: true
        val newViewModels = dataSource?.notificationViewModels() ?: emptyList()

        // Full-screen indicator only for a load with nothing shown and nothing arriving, for
        // example the very first fetch.
        binding.notificationCenterActivityIndicator.isVisible = isLoading && viewModels.isEmpty() && newViewModels.isEmpty()
        // Once any row is on screen or incoming, loading is shown through the swipe-refresh
        // spinner instead of the full-screen indicator.
        binding.notificationCenterSwipeToRefreshLayout.update(isLoading && (viewModels.isNotEmpty() || newViewModels.isNotEmpty()))
        // The empty-state text appears only after loading finished with no rows, so it never
        // overlaps either spinner.
        binding.zeroNotificationsTextView.isVisible = !isLoading && newViewModels.isEmpty()
        // toList copies the current rows, so clearing viewModels in the lambda cannot change the
        // old list the diff compares against.
        binding.notificationCenterRecyclerView.notifyDataSetChanged(DiffCallback(viewModels.toList(), newViewModels)) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // getOrNull sends out-of-range positions, like the access-request and default models, to
        // the plain notification layout.
        return when (viewModels.getOrNull(position)) {
            is TimeSpanNotificationViewModel -> R.layout.row_notification_time_span
            is LoadingNotificationViewModel -> R.layout.row_loading
            else -> R.layout.row_notification
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        // The view type is the layout id itself, so each id from viewTypeForRow maps straight back
        // to its holder class.
        return when (viewType) {
            R.layout.row_notification_time_span -> NotificationTimeSpanRowViewHolder(itemView)
            R.layout.row_loading -> NotificationLoadingRowViewHolder(itemView)
            else -> NotificationRowViewHolder(itemView)
        }
    }

    // BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        when {
            // Order matters: the time-span case is checked first, then a NotificationRowViewHolder
            // takes any other model, including access-request rows.
            viewHolder is NotificationTimeSpanRowViewHolder && viewModel is TimeSpanNotificationViewModel -> viewHolder.updateWith(viewModel)
            viewHolder is NotificationRowViewHolder -> viewHolder.updateWith(viewModel)
            // Reached for the loading row's holder; binding it asks for the next page, so
            // scrolling to the end of the list drives paging, and each rebinding asks again.
            viewModel is LoadingNotificationViewModel -> delegate?.onLoadMore()
        }
    }

    /**
     * Every row kind, including loading and time-span rows, is passed to the delegate, which
     * decides what a click means.
     */
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        delegate?.onNotificationClicked(viewModel)
    }

    /**
     * Tells the list which rows moved, changed or stayed, so updates can animate instead of
     * reloading everything.
     */
    class DiffCallback(
        oldList: List<NotificationViewModel>,
        newList: List<NotificationViewModel>
    ) : BetterDiffCallback<NotificationViewModel>(oldList, newList) {

        /**
         * Default notifications match on notification id, so an edited notification counts as a
         * change, not a removal and insertion; other models need full equality, so
         * LoadingNotificationViewModel("a") and ("b") count as different rows.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return when {
                oldItem is DefaultNotificationViewModel && newItem is DefaultNotificationViewModel ->
                    oldItem.notification.id == newItem.notification.id
                else -> oldItem == newItem
            }
        }

        /**
         * Full data-class equality, so a changed section flag on the same notification still
         * rebinds its row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
        }
    }

    companion object {
        /**
         * Only needs to differ from android.R.id.home, which onOptionsItemSelected also handles.
         */
        private const val SETTINGS_MENU_ITEM_ID = 1
    }
}
