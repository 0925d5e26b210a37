/*
 * Shows a screen listing notification settings as section headers, general settings and per-group
 * settings, and passes the user's actions to a delegate. updateUI reads the current view models
 * from dataSource and diffs them against a retained copy with DiffCallback. The block passed to
 * notifyDataSetChanged then swaps the new list in, and the recycler's row count, view types and
 * binding read from that list. A full bind sets every field of a row. A payload bind uses the
 * Change built by DiffCallback to redraw only the fields that differ. dataSource must be assigned
 * before onCreate runs, because onCreate calls updateUI, which reads it.
 */
package app.quanonex.church.notifications.settings

import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewNotificationSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change

class NotificationSettingsViewImpl : DonkeyBaseActivity(), NotificationSettingsView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Assigned in onCreate, so reading it before then throws for an uninitialised lateinit.
     */
    private lateinit var binding: ViewNotificationSettingsBinding

    /**
     * Both are lateinit and are set from outside. onCreate's first updateUI call and the refresh
     * listener depend on them.
     */
    override lateinit var dataSource: NotificationSettingsView.DataSource
    override lateinit var delegate: NotificationSettingsView.Delegate

    /**
     * Rows currently shown. It is replaced only inside the notifyDataSetChanged block, so it stays
     * in step with the diff computed against it.
     */
    private val viewModels = mutableListOf<NotificationSettingViewModel>()

    /**
     * Asks dataSource on every read rather than caching, so each updateUI sees the latest state.
     */
    private val isLoading: Boolean
        get() = dataSource.isLoading()

    override fun onCreate() {
        super.onCreate()

        // Inflate view binding
        this.binding = ViewNotificationSettingsBinding.inflate(layoutInflater)
        this.setContentView(this.binding.root)

        // Initialise toolbar
        this.initialiseToolbar(R.drawable.ic_btn_back, getString(R.string.notifications_settings_toolbar_title))

        // Add swipe to refresh
        this.binding.notificationSettingsSwipeToRefreshLayout.setOnRefreshListener {
            this.delegate.onRefresh()
        }

        // Add elevation for recycler view
        this.binding.notificationSettingsRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true

        // Connect data source and delegate
        this.binding.notificationSettingsRecyclerView.dataSource = this
        this.binding.notificationSettingsRecyclerView.delegate = this

        // Fills the first list without a transition, because nothing is on screen yet to animate
        // from.
        this.updateUI(false)
    }

    override fun navigateBack() {
        this.finish(PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        this.delegate.onBackButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button. super is still called and its result
        // returned for every item.
        if (item.itemId == android.R.id.home) {
            this.delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // Excludes the toolbar and the recycler view, so the layout transition animates only
            // the other views, such as the activity indicator.
            val transition = ParallelAutoTransition().excludeTarget(this.binding.toolbar.root, true)
                .excludeTarget(this.binding.notificationSettingsRecyclerView, true)
            this.beginDelayedTransition(transition)
        }

        // Set loading and refreshing
        this.binding.notificationSettingsSwipeToRefreshLayout.update(isLoading)

        // Check if viewModels is empty
        val dataSourceViewModels = this.dataSource.viewModels()
        // Taken from the incoming list before the swap, so the indicator reflects what is about to
        // be shown.
        val viewModelsAreEmpty = dataSourceViewModels.isEmpty()

        // Copy current view models
        val oldViewModels = this.viewModels.toList()

        // Update data in recycler view
        this.binding.notificationSettingsRecyclerView.notifyDataSetChanged(
            DiffCallback(oldViewModels, dataSourceViewModels)
        ) {
            this.viewModels.clear()
            this.viewModels.addAll(dataSourceViewModels)
        }

        // Set visibility activity indicator
        this.binding.notificationSettingsActivityIndicator.visibility =
            if (isLoading && viewModelsAreEmpty) {
                // Visible only while loading with no rows. For example, a refresh started with 5
                // rows already present keeps the indicator gone.
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // Sized from the swapped-in list, not from dataSource directly.
        return this.viewModels.size
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder {
        // The layout id doubles as the view type. Any type other than the section layout gets a
        // setting row holder.
        return if (viewType == R.layout.view_notification_setting_section_row) {
            NotificationSettingSectionRowViewHolder(itemView)
        } else {
            NotificationSettingRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // An out-of-range position yields null and falls through to the setting row layout.
        val viewModel = this.viewModels.getOrNull(position)
        return if (viewModel is NotificationSettingSectionViewModel) {
            R.layout.view_notification_setting_section_row
        } else {
            R.layout.view_notification_setting_row
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // An out-of-range position binds nothing.
        val viewModel = this.viewModels.getOrNull(position) ?: return

        if (viewHolder is NotificationSettingRowViewHolder) {
            // The old listener is removed before the holder is refreshed, so a callback fired
            // while updating isn't reported to the delegate. The new listener is attached
            // afterwards and captures this position's model.
            viewHolder.onIsEnabledListener = null

            if (viewModel is GeneralNotificationSettingViewModel) {
                viewHolder.updateWith(viewModel)
            } else if (viewModel is GroupNotificationSettingViewModel) {
                viewHolder.updateWith(viewModel)
            }

            // Add new listener
            viewHolder.onIsEnabledListener = { isEnabled ->
                this.delegate.onIsEnabledUpdated(viewModel, isEnabled)
            }
        } else {
            // A section holder is updated only with a section model. A mismatched pair leaves the
            // holder as it was.
            if (viewHolder is NotificationSettingSectionRowViewHolder) {
                if (viewModel is NotificationSettingSectionViewModel) {
                    viewHolder.updateWith(viewModel)
                }
            }
        }
    }

    /**
     * Partial bind: only the fields that differ between the payload's old and new models are
     * redrawn.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // Section rows ignore payloads. DiffCallback never builds a Change for sections in any
        // case.
        if (viewHolder is NotificationSettingSectionRowViewHolder) {
            return
        }

        // Grab first payload
        val payload = payloads.firstOrNull() as? Change<*> ?: return

        // Extract old and new view models
        val oldViewModel = payload.oldData as? NotificationSettingViewModel ?: return
        // Only the first payload is used. Anything that isn't a Change of two setting view models
        // stops here without touching the row.
        val newViewModel = payload.newData as? NotificationSettingViewModel ?: return

        if (oldViewModel is GeneralNotificationSettingViewModel && newViewModel is GeneralNotificationSettingViewModel) {
            if (viewHolder is NotificationSettingRowViewHolder) {
                viewHolder.onIsEnabledListener = null

                // Update is enabled
                if (oldViewModel.isEnabled != newViewModel.isEnabled) {
                    // The switch is redrawn only when the enabled state actually flipped.
                    viewHolder.updateIsEnabled(newViewModel.isEnabled)
                }

                // Add new listener
                viewHolder.onIsEnabledListener = { isEnabled ->
                    this.delegate.onIsEnabledUpdated(newViewModel, isEnabled)
                }
            }
        }

        // For groups, image, name and enabled state are compared one by one, so a rename alone
        // redraws only the title. The listener is rebound to newViewModel so later toggles carry
        // the latest group data.
        if (oldViewModel is GroupNotificationSettingViewModel && newViewModel is GroupNotificationSettingViewModel) {
            if (viewHolder is NotificationSettingRowViewHolder) {
                viewHolder.onIsEnabledListener = null

                // Update image
                if (oldViewModel.group.image != newViewModel.group.image) {
                    viewHolder.updateImage(newViewModel)
                }

                // Update title
                if (oldViewModel.group.name != newViewModel.group.name) {
                    viewHolder.updateTitle(newViewModel)
                }

                // Update is enabled
                if (oldViewModel.isEnabled != newViewModel.isEnabled) {
                    viewHolder.updateIsEnabled(newViewModel.isEnabled)
                }

                // Add new listener
                viewHolder.onIsEnabledListener = { isEnabled ->
                    this.delegate.onIsEnabledUpdated(newViewModel, isEnabled)
                }
            }
        }
    }

    /**
     * Decides row identity, content equality and the partial-update payload for the diff in
     * updateUI.
     */
    class DiffCallback(
        private val oldItems: List<NotificationSettingViewModel>,
        private val newItems: List<NotificationSettingViewModel>
    ) :
        BetterDiffCallback<NotificationSettingViewModel>(oldItems, newItems) {

        /**
         * Sections and general settings match by type, and groups by group.id. Different kinds
         * never match. For example, group id 5 renamed from "Choir" to "Band" is the same item
         * with changed contents.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this.oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = this.newItems.getOrNull(newItemPosition) ?: return false

            return when (oldItem) {
                is NotificationSettingSectionViewModel -> (newItem is NotificationSettingSectionViewModel) && (oldItem.type == newItem.type)
                is GeneralNotificationSettingViewModel -> (newItem is GeneralNotificationSettingViewModel) && (oldItem.type == newItem.type)
                is GroupNotificationSettingViewModel -> (newItem is GroupNotificationSettingViewModel) && (oldItem.group.id == newItem.group.id)
                else -> false
            }
        }

        /**
         * Relies on the view models' == equality. Two out-of-range positions both give null and
         * count as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this.oldItems.getOrNull(oldItemPosition)
            val newItem = this.newItems.getOrNull(newItemPosition)

            return oldItem == newItem
        }

        /**
         * Returns a Change only for a general/general or group/group pair. Sections and mixed
         * pairs get null, so no Change reaches the payload bind for them.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = this.oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = this.newItems.getOrNull(newItemPosition) ?: return null

            return when {
                oldItem is GeneralNotificationSettingViewModel && newItem is GeneralNotificationSettingViewModel -> Change(oldItem, newItem)
                oldItem is GroupNotificationSettingViewModel && newItem is GroupNotificationSettingViewModel -> Change(oldItem, newItem)
                else -> null
            }
        }
    }
}
