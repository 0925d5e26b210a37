/*
 * Shows one group's events as a scrolling list with pull-to-refresh and paging on scroll.
 * updateWith stores the GroupWithEventsViewModel, sets the empty-state text and the refresh
 * spinner, and diffs the new rows against the current copy before swapping them in. It then asks
 * the delegate for more events if needed. The holder is its own list's data source and delegate,
 * so row counts, view types, binding and taps all read the private eventViewModels list, which is
 * changed only in the lambda given to notifyDataSetChanged. prepareForReuse clears the paging
 * state and hands the group id and saved scroll state to onPrepareForReuse.
 */
package app.quanonex.church.events

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.BetterPageViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.databinding.PageEventsBinding
import app.quanonex.church.main.calendar.CalendarView
import app.quanonex.church.main.calendar.GroupWithEventsViewModel
import app.quanonex.church.main.calendar.hasFetchedAllEvents
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

class EventsPageViewHolder(itemView: View) : BetterPageViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {
    /**
     * Compares rows by list position. getOrNull turns a position outside either list into null
     * instead of throwing. Contents count as equal when the two view models are equal under ==.
     */
    class DiffUtilCallback(private val oldItems: List<EventViewModel>, private val newItems: List<EventViewModel>) : BetterDiffCallback<EventViewModel>(oldItems, newItems) {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        /**
         * Sections match by date. Event rows match only when both id and start agree, so two
         * occurrences of one event with different starts stay separate rows. Any two loading rows
         * match, and rows of different kinds never do.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            val areItemsTheSame = when {
                oldItem is EventSectionViewModel && newItem is EventSectionViewModel ->
                    oldItem.date == newItem.date
                oldItem is EventItemViewModel && newItem is EventItemViewModel ->
                    oldItem.event._id == newItem.event._id && oldItem.event.start == newItem.event.start
                oldItem is EventLoadingViewModel && newItem is EventLoadingViewModel ->
                    true
                else -> false
            }
            return areItemsTheSame
        }

        /**
         * Only event rows get a payload. It carries both versions, and the payload overload of
         * prepareViewHolderForDisplay casts it back and redraws just the fields that differ.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            val changePayload = when {
                oldItem is EventItemViewModel && newItem is EventItemViewModel ->
                    Change(oldItem, newItem)
                else -> null
            }
            return changePayload
        }
    }

    private val binding = PageEventsBinding.bind(itemView)
    /**
     * Local copy that the data source callbacks read. It is replaced as a whole, never edited row
     * by row.
     */
    private val eventViewModels = mutableListOf<EventViewModel>()
    /**
     * Asks the delegate for more events only while a page view model is set. After the base class
     * handles a scroll, it also passes the scroll offsets on to onScrolledListener.
     */
    private val endlessScrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            viewModel?.let { delegate?.onLoadMoreEvents(it) }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            onScrolledListener?.invoke(recyclerView, dx, dy)
        }
    }
    /**
     * Null until the first updateWith. While null, paging requests are skipped and event rows are
     * not bound.
     */
    private var viewModel: GroupWithEventsViewModel? = null

    var dataSource: CalendarView.DataSource? = null
    var delegate: CalendarView.Delegate? = null
    var onNavigateToGroupButtonClicked: ((Group) -> Unit)? = null
    /**
     * Receives the group id and the list's layout manager state when this holder is about to show
     * another page.
     */
    var onPrepareForReuse: ((String, Parcelable?) -> Unit)? = null
    var onScrolledListener: ((RecyclerView, Int, Int) -> Unit)? = null

    override val canScrollUp: Boolean get() =
        binding.eventsPageEventsRecyclerView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean {
        return binding.eventsPageEventsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
    }

    override fun isScrolledToTop(): Boolean {
        return binding.eventsPageEventsRecyclerView.isScrolledToTop
    }

    /**
     * Does nothing if a refresh is already showing. Otherwise it shows the spinner and calls
     * onRefreshEvents 1000 ms later on the layout's handler. Unlike a swipe, it does not reset the
     * paging state here; updateEventsRecyclerView does that once the view model reports
     * isRefreshing.
     */
    override fun manuallyPullToRefreshIfPossible() {
        if (binding.swipeToRefreshEventsLayout.isRefreshing) return
        binding.swipeToRefreshEventsLayout.isRefreshing = true
        binding.swipeToRefreshEventsLayout.postDelayed({
            delegate?.onRefreshEvents()
        }, 1000L)
    }

    /**
     * With no data source, groups count as not loading.
     */
    private fun isLoadingGroups() = dataSource?.isLoadingGroups() ?: false

    init {
        binding.swipeToRefreshEventsLayout.setColorSchemeColors(color(R.color.teal))
        binding.swipeToRefreshEventsLayout.setOnRefreshListener {
            endlessScrollListener.resetState()
            delegate?.onRefreshEvents()
        }
        binding.eventsPageEventsRecyclerView.addOnScrollListener(endlessScrollListener)
        binding.eventsPageEventsRecyclerView.dataSource = this
        binding.eventsPageEventsRecyclerView.delegate = this
    }

    /**
     * Checks are tried in order, and the first match stops further loading. Example: last visible
     * position 35 with 40 view models gives 45 > 40, so more events are requested; position 25
     * gives 35 > 40, so nothing happens.
     */
    private fun loadMoreIfNeeded(viewModel: GroupWithEventsViewModel) {
        when {
            // groups are currently loading
            isLoadingGroups() -> return
            // don't load extra events for a non-selected group
            !viewModel.isSelected -> return
            // there's no need to continue loading events
            viewModel.hasFetchedAllEvents -> return
            // keep loading events if the last visible item is near the end of the list
            else -> if (binding.eventsPageEventsRecyclerView.findLastVisibleItemPosition() + 10 > viewModel.eventViewModels.size) {
                delegate?.onLoadMoreEvents(viewModel)
            }
        }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return eventViewModels.size
    }

    /**
     * Only event rows forward a tap. Section rows, loading rows and positions outside the list are
     * ignored.
     */
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = eventViewModels.getOrNull(position) ?: return
        when (viewModel) {
            is EventItemViewModel -> delegate?.onEventSelected(viewModel.event)
            else -> {}
        }
    }

    /**
     * The paging state is cleared first. Scroll state is saved while viewModel still points at the
     * old group, so it is stored under the page being left.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()

        // Make sure the next page that uses this view holder does not inherit the endless scroll state
        endlessScrollListener.resetState()

        // Before loading a different page, make sure the scroll position of the current one is saved
        viewModel?.group?.let { group ->
            onPrepareForReuse?.invoke(group.id, binding.eventsPageEventsRecyclerView.layoutManager?.onSaveInstanceState())
        }
    }

    /**
     * Binds a row only when the holder type matches the view model type; mismatched pairs are left
     * as they are. Click lambdas are reassigned on every bind so a reused row always acts for its
     * current item. Event rows also need the page view model to read isMyChurch.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = eventViewModels.getOrNull(position) ?: return
        when {
            viewHolder is EventSectionViewHolder && viewModel is EventSectionViewModel -> {
                viewHolder.updateWith(viewModel.date)
            }
            viewHolder is EventRowViewHolder && viewModel is EventItemViewModel -> {
                val groupWithEventsViewModel = this@EventsPageViewHolder.viewModel ?: return
                viewHolder.run {
                    onGroupNameClicked = { this@EventsPageViewHolder.onNavigateToGroupButtonClicked?.invoke(viewModel.group) }
                    onGroupImageClicked = { this@EventsPageViewHolder.delegate?.onGroupTitleClicked() }
                    hasDivider = !viewModel.isLastInSection
                    updateWith(viewModel, groupWithEventsViewModel.group.isMyChurch)
                }
            }
        }
    }

    override fun scrollToTop() {
        binding.eventsPageEventsRecyclerView.scrollToPosition(0)
    }

    /**
     * View types are layout resource ids from viewTypeForRow. Any id other than the section and
     * loading layouts gets an EventRowViewHolder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return when (viewType) {
            R.layout.row_event_section -> EventSectionViewHolder(itemView)
            R.layout.row_event_loading -> EventLoadingRowViewHolder(itemView)
            else -> EventRowViewHolder(itemView)
        }
    }

    /**
     * A position outside the list yields null, which falls through to the plain event row layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return when (eventViewModels.getOrNull(position)) {
            is EventLoadingViewModel -> R.layout.row_event_loading
            is EventSectionViewModel -> R.layout.row_event_section
            else -> R.layout.row_event
        }
    }

    /**
     * Partial rebind that reads only the first payload and expects a Change between two
     * EventItemViewModels. The divider is always reset. Each other part is redrawn only when its
     * source fields differ, and the title is also redrawn when the event's pdfs change.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int, payloads: List<Any>) {
        val change = payloads.first() as Change<*>
        val oldViewModel = change.oldData as EventItemViewModel
        val oldGroup = oldViewModel.group
        val oldEvent = oldViewModel.event
        val newViewModel = change.newData as EventItemViewModel
        val newGroup = newViewModel.group
        val newEvent = newViewModel.event
        when (viewHolder) {
            is EventRowViewHolder -> {
                // Update divider
                viewHolder.hasDivider = !newViewModel.isLastInSection
                // Update group image
                if (oldGroup.image != newGroup.image) {
                    viewHolder.updateImage(newGroup)
                }
                // Update event title
                if (oldEvent.title != newEvent.title || oldEvent.pdfs != newEvent.pdfs) {
                    viewHolder.updateTitle(newEvent)
                }
                // Update day of days
                if (oldEvent.numberOfDaysFromInitialStart != newEvent.numberOfDaysFromInitialStart ||
                    oldEvent.totalNumberOfDaysFromInitialStart != newEvent.totalNumberOfDaysFromInitialStart) {
                    viewHolder.updateDayOfDays(newEvent)
                }
                // Update time
                if (oldEvent.start != newEvent.start || oldEvent.end != newEvent.end || oldEvent.isAllDay != newEvent.isAllDay) {
                    viewHolder.updateTime(newEvent)
                }
                // Update group name
                if (oldGroup.name != newGroup.name) {
                    viewHolder.updateGroupName(newGroup)
                }
                // Update location
                if (oldEvent.location != newEvent.location) {
                    viewHolder.updateLocation(newEvent)
                }
            }
        }
    }

    /**
     * Lets the caller turn off the pull gesture, for example while another gesture is in progress.
     */
    fun updateIsSwipeToRefreshEnabled(isEnabled: Boolean) {
        binding.swipeToRefreshEventsLayout.isEnabled = isEnabled
    }

    /**
     * The optional savedInstanceState is passed on to the list's notifyDataSetChanged so a saved
     * scroll position can be restored with the new rows. More events are requested only after the
     * rows are in place.
     */
    fun updateWith(viewModel: GroupWithEventsViewModel, savedInstanceState: Parcelable? = null) {
        this.viewModel = viewModel
        binding.noEventsMessageTextView.text = getString(R.string.no_upcoming_events, viewModel.group.name)
        // Configure swipe to refresh layout
        updateSwipeToRefreshLayout(viewModel)
        // Configure events recycler view
        updateEventsRecyclerView(viewModel, savedInstanceState)
        // Load more events if necessary
        loadMoreIfNeeded(viewModel)
    }

    /**
     * Only updates the spinner while it is already showing, so it can switch it off but never
     * starts it. Refreshes are started only by a swipe or by manuallyPullToRefreshIfPossible.
     */
    private fun updateSwipeToRefreshLayout(viewModel: GroupWithEventsViewModel) {
        when {
            binding.swipeToRefreshEventsLayout.isRefreshing ->
                binding.swipeToRefreshEventsLayout.isRefreshing = viewModel.isRefreshing
        }
    }

    /**
     * Example: 0 rows while events are still being fetched keeps the empty message hidden. It
     * shows only once everything has been fetched and the list is still empty.
     */
    private fun updateEventsRecyclerView(viewModel: GroupWithEventsViewModel, savedInstanceState: Parcelable?) {
        val hasFetchedAllEvents = viewModel.hasFetchedAllEvents
        val eventViewModels = viewModel.eventViewModels
        // Update scroll state
        if (viewModel.isRefreshing) endlessScrollListener.resetState()
        // Update no event row
        binding.noEventsContainer.visibility = if (hasFetchedAllEvents && eventViewModels.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Configure events recycler view
        binding.eventsPageEventsRecyclerView.notifyDataSetChanged(
            EventsPageViewHolder.DiffUtilCallback(this.eventViewModels.toList(), eventViewModels),
            savedInstanceState
        ) {
            // Runs as the completion of notifyDataSetChanged. The diff got a toList snapshot
            // because the list it copied is cleared here.
            this.eventViewModels.apply {
                clear()
                addAll(eventViewModels)
            }
        }
    }
}
