/*
 * Declares the contract between the event detail screen and its controller. The controller
 * supplies the event, group, recurrence rule and loading and deleting flags through DataSource. It
 * receives user actions through Delegate and drives navigation, dialogs and saving to the
 * calendar. The suspend helpers let the controller wait for the user's answer in a dialog before
 * going on.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.recurrencerule.RecurrenceRule

interface EventDetailView : DonkeyView {

    /* Data source and delegate */
    var dataSource: DataSource
    var delegate: Delegate
    /**
     * Holds the group and event the screen was opened with; either one may be null.
     */
    val parameters: EventDetailViewParameters

    /* Navigation */
    fun navigateBack(updatedEvent: Event? = null)
    fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters)

    /* Helper methods */
    suspend fun confirmDeleteEvent(): Boolean
    suspend fun confirmDeleteRecurringEvent(options: Set<EditOrDeleteRecurringEventOption>): EditOrDeleteRecurringEventOption
    suspend fun chooseSaveToCalendarOption(): EditOrDeleteRecurringEventOption
    fun saveToCalendar(saveOnlyThisEvent: Boolean)

    interface DataSource {
        fun event(): Event?
        fun group(): Group?
        val isLoading: Boolean
        val isDeletingEvent: Boolean
        fun recurrenceRule(): RecurrenceRule?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onDeleteEventButtonClicked()
        fun onEventUpdated(event: Event)
        fun onEditEventButtonClicked()
        fun onGroupNameClicked()
        fun onPdfSelected(remotePdf: RemotePdf)
        fun onRefresh()
        fun onSaveToCalendarButtonClicked()
    }
}
