/*
 * Drives an event detail screen by holding the shown group and event, answering the view's data
 * queries and handling its taps, refreshes, PDF updates and lifecycle callbacks. The event comes
 * from the view's parameters or a restored bundle, and is later replaced by a reload, an edit
 * result or a changed PDF. Each of these changes is followed by notifyDataChanged so the view
 * redraws. Deleting and reloading run on the IO dispatcher, set a busy flag around the repository
 * call and report failures through onErrorOccurred. The controller listens to PDF changes from
 * view creation until view destruction.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.excludesStartDates
import app.quanonex.church.model.isRecurring
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.RecurrenceRuleFactory
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class EventDetailController(
    private val view: EventDetailView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository
): DonkeyController(view, sessionRepository), EventDetailView.DataSource, EventDetailView.Delegate, PdfRepository.Observer {

    // DataSource
    override fun event(): Event? = _event
    override fun group(): Group? = group
    override val isDeletingEvent: Boolean get() = _isDeletingEvent
    override val isLoading: Boolean get() = _isLoading
    /**
     * The rule is parsed again from the current event on every call, so it always matches the
     * latest _event.
     */
    override fun recurrenceRule(): RecurrenceRule? = getRecurrenceRule()

    // Variables
    private var group: Group? = null
    private var _event: Event? = null
    private var _isDeletingEvent = false
    private var _isLoading = false
    /**
     * Set once a reload succeeds or an edit result arrives, so that back navigation returns the
     * event only when it changed on this screen.
     */
    private var _isUpdated = false

    // Inits
    init {
        // Setup view parameters, if provided.
        val parameters = view.parameters
        if (parameters != null) {
            group = parameters.group
            _event = parameters.event
        }

        // The view is wired to this controller only after the fields have been filled from the
        // parameters.
        view.dataSource = this
        view.delegate = this
    }

    // Private
    private suspend fun confirmDeleteRecurringEventIfNeeded(
        event: Event,
        recurrenceRule: RecurrenceRule?
    ): EditOrDeleteRecurringEventOption? {
        // Returns null for a non-recurring event or when no rule could be parsed; the caller then
        // takes its else branch and deletes the whole event.
        if (event.recurrenceRule == null || recurrenceRule == null) {
            return null
        }
        val options = mutableSetOf<EditOrDeleteRecurringEventOption>()
        // For the first occurrence only two choices are offered: this event and all events.
        if (!event.isFirstRecurrence) {
            options.add(EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS)
        }
        options.add(EditOrDeleteRecurringEventOption.THIS_EVENT)
        options.add(EditOrDeleteRecurringEventOption.ALL_EVENTS)
        return view.confirmDeleteRecurringEvent(options)
    }

    private fun deleteEventIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {

            // Get the event to delete.
            val eventToDelete = _event
            if (eventToDelete == null) {
                return@launchWithSupervisorScope
            }

            // Check which event of a recurring event series should be deleted, if the provided event is recurring.
            val option = confirmDeleteRecurringEventIfNeeded(eventToDelete, getRecurrenceRule())
            // Only an explicit CANCEL stops here; a null option, meaning no series choice, carries
            // on.
            if (option == EditOrDeleteRecurringEventOption.CANCEL) {
                return@launchWithSupervisorScope
            }

            // Confirm deletion, if the event is not recurring.
            if (!eventToDelete.isRecurring) {
                // Only non-recurring events get a plain yes/no confirmation, because picking an
                // option already confirmed a recurring delete.
                if (!view.confirmDeleteEvent()) {
                    return@launchWithSupervisorScope
                }
            }

            // The flag is cleared again after the try block, so it resets on both success and
            // failure, since exceptions are caught.
            _isDeletingEvent = true
            view.notifyDataChanged()

            // Delete this event, this and the following events, or the whole series.
            try {
                var updatedEvent: Event? = null
                when (option) {
                    EditOrDeleteRecurringEventOption.THIS_EVENT -> {
                        // Removes just this occurrence, identified by the event id and its
                        // excluded start dates.
                        eventRepository.deleteChildEvent(eventToDelete._id, eventToDelete.excludesStartDates)
                    }
                    EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS -> {
                        eventRepository.deleteThisAndFollowingEvents(eventToDelete)
                        // The shortened series is fetched again at its initial start, so the
                        // previous screen receives it; the other branches navigate back with null.
                        updatedEvent = eventRepository.getEvent(eventToDelete._id, eventToDelete.initialStart, EventDetailControllerDeleteEventIfPossibleClosure1x1(view))
                    }
                    else -> {
                        // Covers ALL_EVENTS and the null option of a non-recurring event.
                        eventRepository.deleteEvent(eventToDelete._id)
                    }
                }
                view.navigateBack(updatedEvent)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            _isDeletingEvent = false
            view.notifyDataChanged()
        }
    }

    private fun getRecurrenceRule(): RecurrenceRule? {
        val eventToFetch = _event
        if (eventToFetch == null) {
            return null
        }
        // The rule is anchored to the series' initial start, not to this occurrence's start.
        return RecurrenceRuleFactory.fromRRuleString(eventToFetch.initialStart, eventToFetch.recurrenceRule)
    }

    private fun loadEvent() {
        launchWithSupervisorScope(Dispatchers.IO) {

            // Get the event to reload.
            val eventToLoad = _event
            if (eventToLoad == null) {
                return@launchWithSupervisorScope
            }

            _isLoading = true
            view.notifyDataChanged()

            // The fetch uses this occurrence's start, unlike the delete path, which uses
            // initialStart.
            try {

                // Fetch the event.
                _event = eventRepository.getEvent(
                    eventToLoad._id,
                    eventToLoad.start,
                    EventDetailControllerLoadEventEventClosure1x1(view)
                )
                // Reached only on a successful fetch; on failure _event keeps its old value and
                // _isUpdated is left unchanged.
                _isUpdated = true
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            _isLoading = false
            view.notifyDataChanged()
        }
    }

    private fun navigateToMainPage(group: Group?) {
        if (group == null) {
            return
        }
        // Stores the group as the selected calendar group, then opens the main page on the
        // calendar tab with a modal pop transition and the CLEAR_TOP flag type.
        groupRepository.selectedCalendarGroupId = group.id
        val parameters = MainParameters(
            activeTab = MainView.Tab.CALENDAR
        )
        view.navigateToMainPage(
            parameters = parameters,
            transitionType = TransitionType.MODAL_POP,
            intentFlagType = IntentFlagType.CLEAR_TOP
        )
    }

    // EventDetailView.Delegate
    override fun onBackButtonClicked() {
        // Hands the event back only if it was reloaded or edited here; otherwise null.
        view.navigateBack(if (_isUpdated) _event else null)
    }

    override fun onDeleteEventButtonClicked() {
        deleteEventIfPossible()
    }

    override fun onEditEventButtonClicked() {
        val parameters = CreateOrEditEventParameters(
            group = group,
            event = _event
        )
        view.navigateToCreateOrEditEventPage(parameters)
    }

    /**
     * Receives the result of the edit page; marking it updated makes back navigation return it.
     */
    override fun onEventUpdated(event: Event) {
        _event = event
        _isUpdated = true
        view.notifyDataChanged()
    }

    override fun onGroupNameClicked() {
        navigateToMainPage(group)
    }

    override fun onPdfSelected(remotePdf: RemotePdf) {
        launchWithSupervisorScope {
            pdfRepository.downloadOrOpenPdf(view, remotePdf)
        }
    }

    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        // Replaces the PDF that has the same key, leaving the others as they are. Comparing the
        // copy with the original avoids a redraw when nothing changed, for example when no PDF has
        // that key.
        val event = _event ?: return
        val pdfs = event.pdfs.map {
            if (it.key == remotePdf.key) {
                remotePdf
            }
            else {
                it
            }
        }
        val modifiedEvent = event.copy(pdfs = pdfs)
        if (event != modifiedEvent) {
            _event = modifiedEvent
            view.notifyDataChanged()
        }

        // A download error is reported even when the event itself did not change.
        if (exception != null) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    override fun onRefresh() {
        loadEvent()
    }

    override fun onSaveToCalendarButtonClicked() {
        launchWithSupervisorScope {

            // Get the event.
            val eventToSave = _event ?: return@launchWithSupervisorScope

            // Check which event of a recurring event series should be saved, if the provided event is recurring.
            val option = if (!eventToSave.isRecurring) {
                // A non-recurring event is saved as a single event without asking.
                EditOrDeleteRecurringEventOption.THIS_EVENT
            } else {
                // For a series, any choice other than THIS_EVENT or CANCEL saves the whole series.
                view.chooseSaveToCalendarOption()
            }

            // Stop if the choice has been canceled.
            if (option == EditOrDeleteRecurringEventOption.CANCEL) {
                return@launchWithSupervisorScope
            }

            // Save, either by storing a single event, or the whole series.
            view.saveToCalendar(saveOnlyThisEvent = option == EditOrDeleteRecurringEventOption.THIS_EVENT)
        }
    }

    // ViewController
    override fun onViewCreate() {
        super.onViewCreate()

        // Registration here pairs with removal in onViewDestroy, so PDF callbacks reach this
        // controller only while its view exists.
        pdfRepository.addObserver(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        pdfRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // A missing key restores as null, so a field saved as null comes back empty.
        val bundle = savedState.bundle

        // Restore group
        group = if (bundle.containsKey("group")) savedState.get<Group>("group") else null

        // Restore event
        _event = if (bundle.containsKey("event")) savedState.get<Event>("event") else null
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val bundle = state.bundle

        // Save group
        val group = group
        if (group == null) {
            // A null field removes its key instead of writing a value, which lets onViewRestore
            // see the key as absent and yield null.
            bundle.remove("group")
        }
        else {
            state["group"] = group
        }

        // Save event
        val event = _event
        if (event == null) {
            // Same rule as for the group: an absent key stands for no event.
            bundle.remove("event")
        }
        else {
            state["event"] = event
        }
    }

}
