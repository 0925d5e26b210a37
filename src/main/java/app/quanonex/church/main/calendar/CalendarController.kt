package app.quanonex.church.main.calendar

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.toEventDetailStyleString
import app.quanonex.church.common.extension.donkey.homeGroup
import app.quanonex.church.common.extension.donkey.myChurchGroup
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.events.EventViewModel
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.detail.EventDetailViewParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository

import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

class CalendarController(
        val view: CalendarView,
        private val groupRepository: GroupRepository,
        private val eventRepository: EventRepository,
        sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
        CalendarView.DataSource,
        CalendarView.Delegate,
        UserRepository.Observer,
        GroupRepository.Observer,
        EventRepository.Observer {

    // Public variables

    override fun isLoadingGroups(): Boolean =
        groupRepository.isLoadingGroups

    // Private variables

    private var viewModels: List<GroupWithEventsViewModel> = emptyList()

    private val selectedViewModel: GroupWithEventsViewModel?
        get() = viewModels.firstOrNull { it.group.id == selectedGroupId }

    /**
     * Returns `true` if the user may create events in at least one group other than My Church.
     */
    private val hasPermissionToCreateEventsInAtLeastOneGroup: Boolean
        get() = groupsWithoutMyChurch.any { it.canCreateEvents }

    /**
     * Returns the groups in which the user is a member off. My Church is only included when the
     * user is a member of more than one other group.
     */
    private val groups: List<Group>
        get() = if (hasOnlyOneGroup) groupsWithoutMyChurch else groupRepository.myGroupsWithMyChurch

    /**
     * Returns all the groups, not including [myChurch], in which the user is a member off.
     */
    private val groupsWithoutMyChurch: List<Group>
        get() = groupRepository.myGroupsWithoutMyChurch

    /**
     * Returns `true` if there is one group found for the user
     * (excluding [Group.myChurch])
     */
    private val hasOnlyOneGroup: Boolean
        get() = groupRepository.myGroupsWithoutMyChurch.size == 1

    /**
     * Returns the default selected calendar group: if [hasOnlyOneGroup] is `true` we should return
     * the [Group.home] group, else we should return the [Group.myChurch] group.
     */
    private val defaultSelectedGroup: Group?
        get() = if (hasOnlyOneGroup) groups.homeGroup else myChurchGroup

    /**
     * The [Group.myChurch] group among [groups], if any.
     */
    private val myChurchGroup: Group?
        get() = groups.myChurchGroup

    /**
     * The [Group.id] for which the information should be shown.
     */
    private var selectedGroupId: String?
        set(value) = run { groupRepository.selectedCalendarGroupId = value }
        get() = groupRepository.selectedCalendarGroupId

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Data source

    override fun viewModels(): List<GroupWithEventsViewModel> = viewModels

    override fun selectedViewModel(): GroupWithEventsViewModel? = selectedViewModel

    override fun canSeeGroups(): Boolean = sessionRepository.canSeeGroups

    /**
     * Called when the user creates or updated an event.
     */
    private fun eventCreatedOfUpdated(event: Event, isUpdate: Boolean) {

        // Reload the events of the selected group.
        selectedViewModel?.let { selectedViewModel ->
            loadEvents(selectedViewModel, refresh = true)
        }

        // Show that the event was created.
        if (!isUpdate) {
            view.notifyInformationMessage(
                    informationMessageType = InformationMessageType.EVENT_SUCCESSFULLY_CREATED,
                    parameters = arrayOf(event.start.toLocalDate().toEventDetailStyleString()),
            )
        }
    }

    /**
     * Returns `true` if the passed [groupId] was found in [groups].
     */
    private fun isGroupIdStillAvailable(groupId: String): Boolean =
            groups.map { it.id }.contains(groupId)

    /**
     * This is the main loading function for events.
     *
     * Note: you can only load events for specific [Group], this can be a [Group.myChurch] or any
     * other group.
     */
    private fun loadEvents(viewModel: GroupWithEventsViewModel, refresh: Boolean = false) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                eventRepository.loadEventsIfNeeded(
                        group = viewModel.group,
                        refresh = refresh,
                ) { pdf -> view.pdfUri(pdf) }
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * Maps the [groups] to the [viewModels] and loads the events of the selected group when they
     * were never fetched or are being refreshed.
     */
    private fun mapGroupsToViewModels() {
        val homeGroup: Group? = groups.homeGroup

        // Without a home group there is nothing to show.

        homeGroup ?: return

        // Get the [selectedGroupId] and verify whether the [selectedGroupId] still belongs to this
        // user. If it doesn't and the groups are done loading, then update the [selectedGroupId].

        val currentSelectedGroupId = selectedGroupId
        val isSelectedGroupStillValid = currentSelectedGroupId?.let { isGroupIdStillAvailable(it) } == true

        selectedGroupId = when {

            // Fall back to the default selected group when nothing is selected, or when the
            // selection is no longer available and the groups are done loading.

            currentSelectedGroupId == null -> defaultSelectedGroup?.id
            currentSelectedGroupId != null && !isLoadingGroups() && !isSelectedGroupStillValid -> defaultSelectedGroup?.id
            else -> currentSelectedGroupId
        }

        viewModels = groups.map { group ->

            // Keep the refreshing state of the previous view model for this group, if any.

            val previousViewModel = this.viewModels.find { it.group.id == group.id }

            // Get the events information for the given [group]

            val eventsInformation = eventRepository.getEventsInformation(group.id)
            val eventViewModels = eventsInformation.eventViewModels

            // Create the [GroupWithEventsViewModel]

            GroupWithEventsViewModel(

                    // The current group and the home group

                    group = group,
                    homeGroup = homeGroup,

                    // The [Event] that are associated with the [Group] that was set
                    // and that should be shown to the user.

                    eventViewModels = eventViewModels,

                    // The start date/time of the next [Event] of the [Group]

                    nextEventStart = eventsInformation.nextEventStart,

                    // Permission check to determine whether the "create" button
                    // should be enabled.

                    canCreateEvents = hasPermissionToCreateEventsInAtLeastOneGroup && group.canCreateEvents,

                    // Whether this group is the default selected group

                    isDefaultGroup = group.id == defaultSelectedGroup?.id,

                    // Keep the refreshing state that was previously set

                    isRefreshing = previousViewModel?.isRefreshing == true,

                    // Whether this group is currently selected

                    isSelected = group.id == selectedGroupId
            )
        }

        // Update the view

        view.notifyDataChanged()

        // Load the events

        selectedViewModel?.let { selectedViewModel ->
            if (!selectedViewModel.hasFetchedEventsAtLeastOneTime || selectedViewModel.isRefreshing) {
                loadEvents(selectedViewModel, refresh = selectedViewModel.isRefreshing)
            }
        }
    }

    /**
     * Navigates to the create event page, with the selected group as the initial group when it is
     * not the [Group.myChurch] group.
     */
    private fun navigateToCreateEventPageIfPossible() {
        val selectedViewModel = selectedViewModel ?: return

        // The selected group is only passed on when it is found in [groupsWithoutMyChurch].

        val selectedCalendarGroup = groupsWithoutMyChurch.firstOrNull { group ->
            group.id == selectedViewModel.group.id
        }

        // Navigate to the create event page, also when [selectedCalendarGroup] is `null`.

        view.navigateToCreateOrEditEventPage(
                CreateOrEditEventParameters(group = selectedCalendarGroup)
        )
    }

    /**
     * Called when an [Event] is selected from the [eventViewModels].
     */
    private fun navigateToEventDetailPageIfPossible(event: Event) {
        view.navigateToEventDetailPage(
                EventDetailViewParameters(
                        group = groups.firstOrNull { group -> group.id == event.groupId } ?: return,
                        event = event
                )
        )
    }

    /**
     * Navigates to the group detail page of [group], unless it is the [Group.myChurch] or the
     * [Group.home] group.
     */
    private fun navigateToGroupDetailPageIfPossible(group: Group?) {
        group?.let {

            // Skip the [Group.myChurch] and [Group.home] groups.

            when (true) {
                (group.isMyChurch || group.isHome) -> null
                else -> view.navigateToGroupDetailPage(
                        parameters = GroupDetailParameters(group = group),
                        transitionType = TransitionType.MODAL_PUSH,
                )
            }
        }
    }

    /**
     * Refreshes all groups.
     *
     * @param groupId the group to select; the current selection is kept when `null`.
     */
    private fun refreshAllGroups(groupId: String? = null) {
        launchWithSupervisorScope(Dispatchers.IO) {

            selectedGroupId = groupId ?: selectedGroupId

            viewModels = viewModels.map {

                // Mark the selected group as refreshing

                if (it.group.id == selectedGroupId) {
                    it.copy(isRefreshing = true)
                } else it
            }

            // Let the view know that the viewModels have been updated.

            view.notifyDataChanged()

            // Load the groups again.

            groupRepository.loadGroupsIfAllowed()
        }
    }

    private fun viewModelSelected(selectedViewModel: GroupWithEventsViewModel) {

        // Store the new selection.

        selectedGroupId = selectedViewModel.group.id

        // Update the viewModel([GroupWithEventsViewModel]) states with updated selection states

        this.viewModels = viewModels.map {
            if (it.group.id == selectedViewModel.group.id) {
                it.copy(isSelected = true)
            } else it.copy(isSelected = false)
        }

        // Update the view

        view.notifyDataChanged()

        // Load the events if they were never fetched

        if (!selectedViewModel.hasFetchedEventsAtLeastOneTime) {
            loadEvents(selectedViewModel, refresh = false)
        }
    }

    // Observers

    override fun onEventsUpdated(groupId: String, eventViewModels: List<EventViewModel>, nextEventStart: DateTime?) {

        // Create a new [GroupWithEventsViewModel] group view model list.

        this.viewModels = viewModels.map {
            if (it.group.id == groupId) {
                it.copy(
                        eventViewModels = eventViewModels,
                        nextEventStart = nextEventStart,
                        isRefreshing = false,
                )
            } else it.copy()
        }

        // Notify the view of the events that were retrieved

        view.notifyEventsUpdated(groupId)
    }

    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        mapGroupsToViewModels()
    }

    // Actions

    override fun onCreateEventButtonClicked() = navigateToCreateEventPageIfPossible()

    override fun onEventCreated(event: Event) {
        viewModels.firstOrNull { it.group.id == event.groupId }?.let { viewModel ->

            // Select the group of the created event.

            onViewModelSelected(viewModel)

            // Reload the events and show that the event was created.

            eventCreatedOfUpdated(event, false)
        }
    }

    override fun onUserProfileButtonClicked() = view.navigateToUserProfilePage()

    override fun onEventSelected(event: Event) = navigateToEventDetailPageIfPossible(event)

    override fun onEventUpdated(event: Event) = eventCreatedOfUpdated(event, isUpdate = true)

    override fun onGroupTitleClicked() = navigateToGroupDetailPageIfPossible(selectedViewModel?.group)

    override fun onLoadMoreEvents(viewModel: GroupWithEventsViewModel) = loadEvents(viewModel, refresh = false)

    override fun onRefreshEvents() = refreshAllGroups()

    override fun onViewAppear() {
        super.onViewAppear()

        // Add the observers

        groupRepository.addObserver(this)
        eventRepository.addObserver(this)

        // Maps the groups to view models so it may be shown to the end user.

        mapGroupsToViewModels()
    }

    override fun onViewDisappear() {
        super.onViewDisappear()

        // Remove the observers

        groupRepository.removeObserver(this)
        eventRepository.removeObserver(this)
    }

    override fun onViewModelSelected(viewModel: GroupWithEventsViewModel) {
        if (selectedGroupId == viewModel.group.id) return

        viewModelSelected(viewModel)
    }

    override fun onViewResume() {
        super.onViewResume()
        mapGroupsToViewModels()
    }
}
