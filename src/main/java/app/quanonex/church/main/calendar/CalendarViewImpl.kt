/*
 * Custom Android view for a calendar screen: a toolbar titled after the selected group, a tab
 * strip of groups, a horizontal pager with one events page per group, and a create-event button.
 * State is read from dataSource and user actions go to delegate, both of which must be assigned
 * before onCreate, because onCreate ends by calling updateUI. updateUI diffs
 * dataSource.viewModels() against the local viewModels list, which the pager then reads through
 * the BetterViewPager.DataSource and Delegate callbacks. Updates are skipped while the pager is
 * scrolling and run again once onPageScrollStateChanged reports idle. Results from the create and
 * detail activities are parsed from JSON and passed to the delegate.
 */
package app.quanonex.church.main.calendar

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.scrollFlags
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewCalendarBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.events.EventsPageViewHolder
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.detail.EventDetailActivity
import app.quanonex.church.main.calendar.detail.EventDetailViewParameters
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.toGroupTabViewModels
import app.quanonex.church.model.Change
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.getToolbarSubtitle
import app.quanonex.church.model.hasUnapprovedMembers
import app.quanonex.church.model.isMyChurch
import kotlin.math.roundToInt

class CalendarViewImpl @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attributeSet, defStyleAttr),
    CalendarView,
    BetterViewPager.DataSource,
    BetterViewPager.Delegate {

    /**
     * Assigned from outside; read on every update, so it must be set before onCreate runs.
     */
    override lateinit var dataSource: CalendarView.DataSource
    /**
     * Receives user actions and activity results; the launchers check isInitialized because a
     * result can arrive before this is assigned.
     */
    override lateinit var delegate: CalendarView.Delegate

    private val binding = ViewCalendarBinding.inflate(layoutInflater, this, true)

    private val hideToolbarSubtitleTextViewHandler: () -> Unit by lazy {
        // Debounced with a 4000 ms delay; updateToolbar invokes it each time a non-empty subtitle
        // is shown.
        debounceHandler(4000L, this, CalendarViewImplHideToolbarSubtitleTextViewHandlerClosure2x1(this))
    }

    /**
     * Local copy of the page models that the pager callbacks index by position; it is only
     * replaced inside the notifyDataSetChanged block.
     */
    private val viewModels = mutableListOf<GroupWithEventsViewModel>()

    /**
     * Given to every page view holder as its scroll listener, so a scroll in any page funnels into
     * one closure run on the UI thread.
     */
    private var onChildScrolledListener: (RecyclerView, Int, Int) -> Unit = { _, _, _ ->
        onUiThread(CalendarViewImplOnChildScrolledListenerClosure1x1(this))
    }

    /**
     * Saved page state keyed by group id, so a recycled page can restore the state of whichever
     * group it shows next; a later save for the same id overwrites the earlier one.
     */
    private var savedInstanceByGroupId = mapOf<String, Parcelable?>()

    private fun beginDelayedTransition() {
        // The header, tabs, sticky item and pager are excluded, so the automatic transition
        // animates only the other views.
        val transition = ParallelAutoTransition()
            .excludeTarget(binding.calendarTitlesContainer, true)
            .excludeTarget(binding.calendarGroupsTabLayout, true)
            .excludeTarget(binding.calendarStickyMyChurchGroupItemView, true)
            .excludeTarget(binding.calendarGroupEventsViewPager, true)

        androidx.transition.TransitionManager.beginDelayedTransition(this, transition)
    }

    // region Callbacks

    private val createEventLauncher = donkeyActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val event = result.data?.getStringExtra("createdOrUpdatedEvent")?.let { eventStr ->
            try { getMoshi().adapter(Event::class.java).fromJson(eventStr) }
            catch (e: Exception) { e.printStackTrace(); null }
        } ?: return@registerForActivityResult

        // If the delegate is not yet set, the event is posted in a closure to run 100 ms later
        // instead of being dropped.
        if (::delegate.isInitialized) delegate.onEventCreated(event)
        else postDelayed(CalendarViewImplCreateEventLauncherLambdaInlinedPostDelayedClosure1x1(this, event), 100)
    }

    /**
     * Registered during construction like createEventLauncher; a missing extra, a parse error or a
     * null parse result ends the callback without notifying anyone.
     */
    private val eventDetailLauncher = donkeyActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val event = result.data?.getStringExtra("updatedEvent")?.let { eventStr ->
            try { getMoshi().adapter(Event::class.java).fromJson(eventStr) }
            catch (e: Exception) { e.printStackTrace(); null }
        } ?: return@registerForActivityResult

        if (::delegate.isInitialized) delegate.onEventUpdated(event)
        else postDelayed(CalendarViewImplEventDetailLauncherLambdaInlinedPostDelayedClosure3x1(this, event), 100)
    }

    // endregion

    internal fun navigateToGroupOnTimeline(group: Group) {
        // indexOfFirst yields -1 when no model has this group id, and that value is passed on
        // unchanged.
        val index = viewModels.indexOfFirst { it.group.id == group.id }
        binding.calendarGroupsTabLayout.scrollToAndSelectTab(index)
    }

    override fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters) {
        // Parameters travel as Moshi JSON in the intent, and the result comes back through
        // createEventLauncher.
        createEventLauncher.launch(
            Intent(context, CreateOrEditEventViewActivity::class.java)
                .putParameters(getMoshi().adapter(CreateOrEditEventParameters::class.java).toJson(parameters))
        )
        // Called right after launch so the new activity gets the modal push animation.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToEventDetailPage(parameters: EventDetailViewParameters) {
        eventDetailLauncher.launch(
            Intent(context, EventDetailActivity::class.java)
                .putParameters(getMoshi().adapter(EventDetailViewParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(PushActivityTransition)
    }

    /**
     * Runs on the UI thread and changes visibility only when it differs from the current state.
     */
    internal fun toggleSubtitleVisibilityAnimatedIfNeeded(isVisible: Boolean) {
        onUiThread {
            val subtitleIsVisible = binding.calendarSubtitleTextView.isVisible
            if (subtitleIsVisible == isVisible) return@onUiThread

            binding.calendarSubtitleTextView.isVisible = isVisible
        }
    }

    /**
     * Guards the update methods so nothing is rebuilt while the user is swiping between pages.
     */
    private val isViewPagerStateIdle: Boolean
        get() = binding.calendarGroupEventsViewPager.isScrollStateIdle

    internal val currentViewHolder get() = binding.calendarGroupEventsViewPager.currentViewHolder as? EventsPageViewHolder

    /**
     * Returns early while the pager is moving; onPageScrollStateChanged calls this again once it
     * is idle.
     */
    private fun updateTabsAndViewPagerAndStickyHomeGroup() {
        if (!isViewPagerStateIdle) return
        val selectedViewModel = dataSource.selectedViewModel()
        val sortedViewModels = dataSource.viewModels()
        // toList takes a snapshot, so the diff still sees the previous pages after viewModels is
        // cleared.
        val oldViewModels = viewModels.toList()

        val oldSelectedViewModel = oldViewModels.getOrNull(binding.calendarGroupEventsViewPager.currentPage)
        // Compared by group id. Example: old pages [A, B] on page 1 gives old selection B; if the
        // data source now selects A, the selection has changed.
        val selectionHasChanged = selectedViewModel?.group?.id != oldSelectedViewModel?.group?.id

        // The spinner shows only while groups are loading and there is nothing to display yet.
        binding.calendarActivityIndicator.isVisible = dataSource.isLoadingGroups() && sortedViewModels.isEmpty()
        // INVISIBLE keeps the sticky item's space; it appears only when the tab strip would scroll
        // for this many tabs and some group is the user's church.
        binding.calendarStickyMyChurchGroupItemView.visibility = if (binding.calendarGroupsTabLayout.isScrollable(sortedViewModels.size) && sortedViewModels.any { it.group.isMyChurch }) View.VISIBLE else View.INVISIBLE
        binding.calendarStickyMyChurchGroupItemView.updateWith(sortedViewModels.firstOrNull { it.group.isMyChurch }?.mapToGroupTabViewModel())
        binding.calendarGroupsTabLayout.isVisible = getCanSeeGroups()
        binding.calendarGroupsTabLayout.notifyDataChanged(sortedViewModels.toGroupTabViewModels())
        binding.calendarGroupEventsViewPager.setOverScrollMode(if (getCanSeeGroups()) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER)
        binding.calendarGroupEventsViewPager.isVisible = getCanSeeGroups()
        // The diff decides which pages rebind; the local list is swapped inside the block handed
        // to the pager.
        binding.calendarGroupEventsViewPager.notifyDataSetChanged(DiffUtilCallback(oldViewModels, sortedViewModels)) {
            viewModels.clear(); viewModels.addAll(sortedViewModels)
        }

        // The jump waits for the pager's next layout so it applies to the new page set; the
        // listener removes itself first so it fires once.
        if (selectionHasChanged) {
            // indexOf uses equality, so a selected model absent from the new list gives -1.
            val newSelectedIndex = sortedViewModels.indexOf(selectedViewModel)
            binding.calendarGroupEventsViewPager.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    binding.calendarGroupEventsViewPager.scrollToPageAtIndex(newSelectedIndex, false)
                }
            })
        }
    }

    private fun updateToolbar(viewModel: GroupWithEventsViewModel?) {
        // Does nothing without a model or group, leaving the previous title in place.
        viewModel ?: return
        val group = viewModel.group ?: return
        val subtitle = group.getToolbarSubtitle(context)
        // The church group shows a fixed string resource as its title; every other group shows its
        // own name.
        binding.calendarTitleTextView.text = if (group.isMyChurch) getString(R.string.mein_profil) else group.name
        binding.calendarSubtitleTextView.text = subtitle
        // Red only when the user can edit the group and it has unapproved members; gray otherwise.
        binding.calendarSubtitleTextView.setTextColor(color(if (group.canEdit && group.hasUnapprovedMembers) R.color.atomicRed else R.color.atomicColorGray400))
        // An empty subtitle hides the line, and only a visible subtitle triggers the debounced
        // handler.
        binding.calendarSubtitleTextView.isVisible = subtitle.isNotEmpty()
        if (binding.calendarSubtitleTextView.isVisible) hideToolbarSubtitleTextViewHandler()
    }

    private fun updateCreateEventButton(animated: Boolean = false) {
        // Skipped while the pager or the current page's list is scrolling, so the button does not
        // change mid-gesture.
        if (!isViewPagerStateIdle) return
        if (currentViewHolder?.isScrollStateIdle() == false) return
        if (animated) beginDelayedTransition()
        val viewModel = dataSource.selectedViewModel() ?: return
        // Visibility comes from the selected model's canCreateEvents flag.
        binding.calendarCreateEventFrameLayout.isVisible = viewModel.canCreateEvents
    }

    internal fun updateElevation(forceRemove: Boolean = false) {
        // The toolbar elevation dimension applies only when the current page can scroll up and
        // forceRemove is false; otherwise it is 0.
        val elevation = if (currentViewHolder?.canScrollUp == true && !forceRemove) dimen(R.dimen.elevation_toolbar).toFloat()
        else 0f
        with(binding) {
            // The status bar spacer and the app bar get the same elevation, so the shadow sits at
            // one level.
            calendarStatusBarView.setElevation(elevation)
            calendarAppBarLayout.setElevation(elevation)
        }
    }

    /**
     * Acts only when the pager is idle and the update belongs to the selected group; other groups
     * refresh on the next full update.
     */
    override fun notifyEventsUpdated(groupId: String) {
        onUiThread {
            if (!this.isViewPagerStateIdle) return@onUiThread
            val viewModel = dataSource.selectedViewModel() ?: return@onUiThread
            if (viewModel.group.id != groupId) return@onUiThread

            // With no page bound yet, the model is handed to a layout listener to apply later.
            if (currentViewHolder == null) {
                binding.calendarGroupEventsViewPager.addOnLayoutChangeListener(
                    CalendarViewImplNotifyEventsUpdatedInvokeInlinedDoOnNextLayoutClosure1x1(this, viewModel)
                )
            }
            // When a page is bound it is updated at once; when none is bound this line does
            // nothing.
            currentViewHolder?.updateWith(viewModel)
        }
    }

    private fun getCanSeeGroups() =
        dataSource.canSeeGroups()

    override fun onCreate() {
        super.onCreate()

        // The click handlers read delegate at click time, not while they are being installed.
        binding.calendarTitlesContainer.setOnClickListener { delegate.onGroupTitleClicked() }
        binding.profileButton.setOnClickListener { delegate.onUserProfileButtonClicked() }

        binding.calendarStickyMyChurchGroupItemView.setOnClickListener {
            // If tab 0 is already selected, the sticky item acts like the profile button;
            // otherwise it selects tab 0.
            if (binding.calendarGroupsTabLayout.selectedPosition == 0) delegate.onUserProfileButtonClicked()
            else binding.calendarGroupsTabLayout.scrollToAndSelectTab(0)
        }
        binding.calendarGroupsTabLayout.stickyMyChurchGroupView = binding.calendarStickyMyChurchGroupItemView
        // An out-of-range tab index is ignored; otherwise the delegate hears of the selection
        // first and the pager then scrolls there with animation.
        binding.calendarGroupsTabLayout.onTabSelected = { index -> viewModels.getOrNull(index)?.let { vm -> delegate.onViewModelSelected(vm); binding.calendarGroupEventsViewPager.scrollToPageAtIndex(index, true) } }
        binding.calendarGroupsTabLayout.onTabReselected = { delegate.onGroupTitleClicked() }

        // Adds an 8 dp gap between pages and reduces drag sensitivity.
        binding.calendarGroupEventsViewPager.setPageMargin(dp(8))
        binding.calendarGroupEventsViewPager.reduceDragSensitivity()
        // This view supplies the pages and receives the page events.
        binding.calendarGroupEventsViewPager.dataSource = this
        binding.calendarGroupEventsViewPager.delegate = this

        // The create button only reports the tap; launching the page is done through
        // navigateToCreateOrEditEventPage.
        binding.eventsPageCreateEventContainer.setOnClickListener { delegate.onCreateEventButtonClicked() }

        // Sizes the status bar spacer and offsets the content by the status bar height once laid out.
        val updateMargins = { height: Int ->
            binding.calendarStatusBarView.layoutHeight = (height)
            binding.calendarAppBarLayout.setMarginTop(height)
            binding.calendarGroupEventsViewPager.setMarginBottom(height)
        }

        // When a layout is already done and none is pending, the status bar height is applied now;
        // otherwise the listener waits for the next layout and then removes itself.
        if (isLaidOut() && !isLayoutRequested()) {
            updateMargins(this.statusBarHeight)
        } else {
            addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    updateMargins(statusBarHeight)
                }
            })
        }
        // Draws the first state without a transition.
        updateUI(false)
    }

    fun onMainTabReselected() {
        onUiThread {
            // Three cases: a non-default group goes back to tab 0, a page at the top starts
            // pull-to-refresh, and otherwise the app bar expands and the list scrolls up.
            val viewModel = dataSource.selectedViewModel() ?: return@onUiThread
            // With no bound page this counts as scrolled to top, which leads to a refresh attempt
            // that does nothing.
            val isScrolledToTop = currentViewHolder?.isScrolledToTop() ?: true
            if (!viewModel.isDefaultGroup) {
                binding.calendarGroupsTabLayout.scrollToAndSelectTab(0)
            } else if (isScrolledToTop) {
                currentViewHolder?.manuallyPullToRefreshIfPossible()
            } else {
                binding.calendarAppBarLayout.setExpanded(true, true)
                currentViewHolder?.scrollToTop()
                // Recomputed after scrolling up so the toolbar shadow follows the new scroll
                // position.
                updateElevation()
            }
        }
    }

    /**
     * The order matters: visibility and toolbar first, then elevation and button, then tabs and
     * pager, each reading the current dataSource state.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition()
        // 21 = scroll | enterAlways | snap
        binding.toolbar.scrollFlags = (if (getCanSeeGroups()) 21 else 0)
        // Users who cannot see groups get the unapproved view instead of the tabs, and their
        // toolbar never scrolls away.
        binding.groupsAndButtonsContainer.isVisible = getCanSeeGroups()
        binding.calendarUnapprovedView.isVisible = !getCanSeeGroups()
        updateToolbar(dataSource.selectedViewModel())
        updateElevation()
        updateCreateEventButton()
        updateTabsAndViewPagerAndStickyHomeGroup()
    }

    /**
     * Every page uses the same holder type, so viewType is not checked.
     */
    override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int) =
        EventsPageViewHolder(itemView)

    /**
     * The layout id is also the view type, so all pages share one recycle pool.
     */
    override fun viewTypeForPageAt(viewPager: BetterViewPager, index: Int) =
        R.layout.view_events_page

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int, payloads: List<Any>) {
        // Payloads come from DiffUtilCallback.getChangePayload, so the first one is a Change whose
        // newData is the updated model.
        val changePayload = payloads.first() as Change<*>
        val viewModel = changePayload.newData as GroupWithEventsViewModel
        (viewHolder as EventsPageViewHolder).updateWith(viewModel)
    }

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
        // A full bind of the page at this position; a position past the end of viewModels is
        // skipped.
        val viewModel = viewModels.getOrNull(position) ?: return
        (viewHolder as EventsPageViewHolder).also { viewHolder ->
            viewHolder.dataSource = dataSource
            viewHolder.delegate = delegate
            // Every callback is set on each bind, so a reused holder always calls back into this
            // view.
            viewHolder.onNavigateToGroupButtonClicked = CalendarViewImplPrepareViewHolderForDisplayClosure(this)
            viewHolder.onScrolledListener = onChildScrolledListener
            // Before reuse, the holder's state is stored under its group id; += builds a new map
            // and replaces the field.
            viewHolder.onPrepareForReuse = { groupId, state -> savedInstanceByGroupId += groupId to state }
            // Restores saved state for this group, or null if this group has never been shown.
            viewHolder.updateWith(viewModel, savedInstanceByGroupId[viewModel.group.id])
        }
    }

    override fun numberOfPages(viewPager: BetterViewPager) =
        viewModels.size

    /**
     * Only the toolbar follows the page; the tab strip is kept in sync through the scroll
     * callbacks.
     */
    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        viewModels.getOrNull(position)?.let { viewModel ->
            updateToolbar(viewModel)
        }
    }

    override fun onPageScrolled(viewPager: BetterViewPager, index: Int, offset: Float, offsetPixels: Int) {
        // The sticky item is selected while the nearer page is 0. Example: index 0 with offset 0.4
        // rounds to 0 (selected); with offset 0.6 it rounds to 1 (not selected).
        if (offset > 0) {
            (index + offset).roundToInt().let { roundedPosition ->
                binding.calendarStickyMyChurchGroupItemView.updateIsSelected(roundedPosition == 0, true)
            }
        }
        // The tab strip always gets the raw position, even at offset 0.
        binding.calendarGroupsTabLayout.onScrollPositionUpdated(index, offset)
    }

    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        binding.calendarGroupsTabLayout.onScrollStateUpdated(state, viewPager.currentPage)
        // Swipe-to-refresh is enabled only while the pager is idle, so a horizontal swipe cannot
        // start a refresh.
        currentViewHolder?.updateIsSwipeToRefreshEnabled(isViewPagerStateIdle)
        // Runs the updates that were skipped while the pager was moving, this time animating the
        // create button.
        if (isViewPagerStateIdle) onUiThread {
            updateElevation()
            updateCreateEventButton(true)
            updateTabsAndViewPagerAndStickyHomeGroup()
        }
    }

    /**
     * Diff over page models where identity is the group id and only selection, event list and
     * refresh state count as content.
     */
    class DiffUtilCallback(
        private var oldItems: List<GroupWithEventsViewModel>,
        private var newItems: List<GroupWithEventsViewModel>
    ) : BetterDiffCallback<GroupWithEventsViewModel>(oldItems, newItems) {

        /**
         * Positions out of range give null; two nulls compare equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems.getOrNull(oldItemPosition)?.group?.id == newItems.getOrNull(newItemPosition)?.group?.id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition)
            val new = newItems.getOrNull(newItemPosition)
            // Differences in any other field do not mark an item as changed, so the page is not
            // rebound for them.
            return old?.isSelected == new?.isSelected
                && old?.eventViewModels == new?.eventViewModels
                && old?.isRefreshing == new?.isRefreshing
        }

        /**
         * The payload holds both models; prepareViewHolderForDisplay with payloads reads only
         * newData.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldItems.getOrNull(oldItemPosition) ?: return null
            val new = newItems.getOrNull(newItemPosition) ?: return null
            return Change(old, new)
        }
    }
}
