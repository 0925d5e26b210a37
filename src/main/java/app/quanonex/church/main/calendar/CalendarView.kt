/*
 * Declares what the calendar screen needs: it reads group and event state from a DataSource,
 * reports user actions to a Delegate, and is told to navigate or to refresh one group's events.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.detail.EventDetailViewParameters
import app.quanonex.church.model.Event

interface CalendarView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters)
    fun navigateToEventDetailPage(parameters: EventDetailViewParameters)

    /**
     * Notifies that the events of the group with [groupId] have been updated.
     *
     * @param groupId The id of the group whose events have been updated.
     */
    fun notifyEventsUpdated(groupId: String)

    interface DataSource {
        // Returns null when no group is selected, and callers in this package then do nothing.
        fun selectedViewModel(): GroupWithEventsViewModel?
        fun viewModels(): List<GroupWithEventsViewModel>
        fun isLoadingGroups(): Boolean
        fun canSeeGroups(): Boolean
    }

    interface Delegate {
        fun onRefreshEvents()
        /**
         * Receives the group view model whose event list should be extended.
         */
        fun onLoadMoreEvents(viewModel: GroupWithEventsViewModel)
        fun onViewModelSelected(viewModel: GroupWithEventsViewModel)
        /**
         * Separate created and updated callbacks let the delegate tell a new event from an edited
         * one.
         */
        fun onEventCreated(event: Event)
        fun onEventUpdated(event: Event)
        fun onCreateEventButtonClicked()
        fun onEventSelected(event: Event)
        fun onUserProfileButtonClicked()
        fun onGroupTitleClicked()
    }
}
