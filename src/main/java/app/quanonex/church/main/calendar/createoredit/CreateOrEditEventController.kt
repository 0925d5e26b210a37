/*
 * Drives a screen that creates a new calendar event or edits an existing one, acting as both the
 * view's data source and its delegate. Each edit from the view lands in a private field and is
 * followed by notifyDataChanged, so the view re-reads state through the DataSource getters.
 * Finishing runs on the IO dispatcher: it asks which occurrences of a recurring event to change,
 * compresses the picked local PDFs, then creates, updates, splits or creates a child of the event
 * through EventRepository. The shared finishing flag blocks a second submit and back navigation
 * until that work ends. The selected group and the loaded event are saved to and restored from the
 * view state as Moshi JSON.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.roundUpToNearestHour
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.excludesStartDates
import app.quanonex.church.model.hasDurationOfMultipleDays
import app.quanonex.church.model.isRecurring
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.RecurrenceRuleFactory
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.model.Media
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime

class CreateOrEditEventController(
    internal val view: CreateOrEditEventView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CreateOrEditEventView.DataSource, CreateOrEditEventView.Delegate {

    // -- Companion Object -------------------------------------------------------------------

    companion object {
        /**
         * Upper bound on the combined count of attached and newly picked PDFs; localPdfSelected
         * refuses a new file once the list holds this many.
         */
        const val SELECT_MULTIPLE_PDFS_LIMIT = 10
    }

    // -- Private Properties -----------------------------------------------------------------

    private var event: Event? = null
    /**
     * True from the start of a save until its try block ends; while set, a new submit and back
     * navigation are ignored.
     */
    private var finishing = false

    // -- Private Functions ------------------------------------------------------------------

    private suspend fun confirmEditRecurringEventIfNeeded(
        event: Event,
        recurrenceRule: RecurrenceRule?,
    ): EditOrDeleteRecurringEventOption? {
        // Returns null, so no dialog is shown, when either the stored or the edited rule is
        // missing, which includes turning recurrence on or off.
        if (event.recurrenceRule == null || recurrenceRule == null) return null
        // The stored RRULE string is parsed against the first occurrence's start so it can be
        // compared with the edited rule object.
        val isRecurrenceRuleUnchanged = RecurrenceRuleFactory.fromRRuleString(
            event.initialStart,
            event.recurrenceRule
        ) == recurrenceRule
        val isFirstRecurrence = event.isFirstRecurrence
        // The condition reduces to a multi-day event that is not the first recurrence, and that
        // case always counts as a changed start date. Otherwise the day this occurrence began is
        // compared with the edited start date, ignoring the time of day.
        val isStartDateUnchanged = if (
            event.hasDurationOfMultipleDays &&
            (!event.hasDurationOfMultipleDays || !event.isFirstRecurrence)
        ) {
            false
        } else {
            // Subtracting numberOfDaysFromInitialStart steps back to the day this occurrence
            // began, e.g. a start on day 3 with an offset of 2 gives day 1.
            val currentStartDate = event.start.minusDays(event.numberOfDaysFromInitialStart)
            currentStartDate.toLocalDate() == startDateTime.toLocalDate()
        }
        // The set can end up empty, e.g. for a first recurrence whose rule and start date both
        // changed; the view still receives it.
        val options = mutableSetOf<EditOrDeleteRecurringEventOption>()
        when {
            // Editing only this occurrence is offered only while the rule is unchanged.
            isRecurrenceRuleUnchanged -> {
                options
                    .add(EditOrDeleteRecurringEventOption.THIS_EVENT)
            }
        }
        // Splitting from this occurrence onward is offered only after the first occurrence.
        if (!isFirstRecurrence) {
            options.add(EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS)
        }
        // Applying the edit to all events is offered only when the start date is kept, because
        // updateEvent then rebuilds the start from initialStart.
        if (isStartDateUnchanged) {
            options.add(EditOrDeleteRecurringEventOption.ALL_EVENTS)
        }
        // Suspends until the user picks an option; the caller handles CANCEL.
        return view.confirmEditRecurringEvent(options)
    }

    private suspend fun createEvent(
        groupId: String,
        recurrenceRuleString: String? = null,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit,
    ): Event {
        // The event has an empty _id and no PDFs, since the local files go to the repository
        // separately. The initial start and end equal the edited ones.
        val event = Event(
            _id = "",
            parentId = null,
            groupId = groupId,
            title = title,
            start = startDateTime,
            end = endDateTime,
            initialStart = startDateTime,
            initialEnd = endDateTime,
            isAllDay = isAllDay,
            description = description,
            location = location,
            pdfs = emptyList(),
            recurrenceRule = recurrenceRuleString
        )
        return eventRepository.create(event, localPdfFiles, onUploadProgressUpdatedListener)
    }

    private fun createOrEditEventIfPossible() {
        // Runs on the IO dispatcher under a supervisor scope, so repository and file work stays
        // off the main thread.
        launchWithSupervisorScope(Dispatchers.IO) {
            if (finishing) return@launchWithSupervisorScope
            val group = group

            // Without a group the event cannot be saved, so the picker is shown and nothing else
            // happens.
            if (group == null) {
                view.showSelectGroup()
                return@launchWithSupervisorScope
            }

            val event = event
            // The recurrence question comes before setFinishing, so cancelling leaves the screen
            // fully interactive.
            val editRecurringEventOption = event?.let {
                confirmEditRecurringEventIfNeeded(it, recurrenceRule)
            }
            if (editRecurringEventOption == EditOrDeleteRecurringEventOption.CANCEL) return@launchWithSupervisorScope
            try {
                setFinishing(true)
                // uploadInfo is copied with its first argument set to the number of LocalPdf
                // items, and then the view is refreshed.
                uploadInfo = uploadInfo.copy(pdfs.filterIsInstance<LocalPdf>().size)
                view.notifyDataChanged()
                // Compression comes first because its size check can throw, which jumps to the
                // catch block before any request is made.
                val pdfs = getCompressedPdfs()
                val onUploadProgressUpdated =
                    CreateOrEditEventControllerCreateOrEditEventIfPossibleOnUploadProgressUpdatedClosure1x1(
                        this@CreateOrEditEventController
                    )
                // The edited rule is turned back into an RRULE string; from here on the shadowed
                // name holds that string.
                val recurrenceRule = RecurrenceRuleFactory.toRRUleString(recurrenceRule)
                val result = if (event == null) {
                    createEvent(
                        groupId = group.id,
                        recurrenceRuleString = recurrenceRule,
                        localPdfFiles = pdfs,
                        onUploadProgressUpdatedListener = onUploadProgressUpdated,
                    )
                } else {
                    updateEvent(
                        event = event,
                        recurrenceRuleString = recurrenceRule,
                        editRecurringEventOption = editRecurringEventOption,
                        localPdfFiles = pdfs,
                        onUploadProgressUpdated
                    )
                }
                // The media cache is cleared on both success and failure, and navigateBack
                // receives the saved event.
                view.cleanMediaCache(CacheType.EVENT_MEDIA)
                view.navigateBack(result)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
                view.cleanMediaCache(CacheType.EVENT_MEDIA)
            } finally {
                // Reset in finally, so a failed save also re-enables finishing and back
                // navigation.
                setFinishing(false)
            }
        }
    }

    /**
     * Callers pass the current values for two of the three arguments, so each call changes at most
     * one field.
     */
    private fun dateChanged(startDateTime: DateTime, endDateTime: DateTime, isAllDay: Boolean) {
        val isEqualStartDate = this.startDateTime == startDateTime

        // A new end that is not after the start pulls the start to one hour before it, e.g. start
        // 10:00 with a new end of 09:00 gives a start of 08:00 while the end stays 09:00.
        this.startDateTime = if (this.endDateTime != endDateTime &&
            (endDateTime.isBefore(startDateTime) || endDateTime == startDateTime)
        ) {
            endDateTime.minusHours(1)
        } else {
            startDateTime
        }

        // A new start at or after the end pushes the end; isEqualStartDate keeps this from undoing
        // the start adjustment above.
        this.endDateTime = if (!isEqualStartDate && (startDateTime.isAfter(endDateTime) ||
                    startDateTime == endDateTime)
        ) {
            // If the start's time of day is later than the end's, the end becomes one hour after
            // the start, e.g. 10:00–11:00 with the start moved to 12:00 gives an end of 13:00.
            // Otherwise the end keeps its time on the start's date, e.g. a start moved to the next
            // day at 10:30 gives an end that day at 11:00.
            if (startDateTime.toLocalTime() > endDateTime.toLocalTime()) {
                startDateTime.plusHours(1)
            } else {
                startDateTime.withTime(endDateTime.toLocalTime())
            }
        } else {
            endDateTime
        }

        this.isAllDay = isAllDay
        view.notifyDataChanged()
    }

    private fun finishButtonClicked() {
        if (!canFinish) return
        createOrEditEventIfPossible()
    }

    /**
     * Converts each LocalPdf through the view into files for EVENT_MEDIA, reporting progress
     * through a listener that shares an AtomicReference map.
     */
    private suspend fun getCompressedPdfs(): List<LocalPdfFile> {
        // Shared state for the compression progress listener
        val compressProgress = AtomicReference<Map<Media, Int>?>(emptyMap())
        val onCompressProgressUpdated =
            CreateOrEditEventControllerGetCompressedPdfsOnCompressProgressUpdatedClosure(compressProgress, this)
        val pdfs = pdfs.filterIsInstance<LocalPdf>()
        val filesToUpload = view.localPdfsToFiles(
            CacheType.EVENT_MEDIA,
            pdfs,
            onCompressProgressUpdated
        )
        // Both the PDF file and its thumbnail count towards the limit.
        val filesSize = filesToUpload.sumOf {
            it.file.length() + it.thumbnailFile.length()
        }
        // More than 50,000,000 bytes in total aborts the save; the plural exception is used when
        // more than one local PDF was picked.
        if (filesSize > 50_000_000L) {
            throw if (pdfs.size > 1) FilesTooLargeException() else FileTooLargeException()
        }
        return filesToUpload
    }

    /**
     * Takes myGroupsWithoutMyChurch, keeps the groups with canCreateEvents, and marks the current
     * group as selected by matching id, so the picker shows the choice.
     */
    private fun getGroupsWithPermissionToCreateEvents() =
        groupRepository.myGroupsWithoutMyChurch
            .filter { it.canCreateEvents }
            .map {
                if (it.id == group?.id) it.copy(isSelected = true) else it
            }


    private fun groupSelected(group: Group) {
        this.group = group
        view.notifyDataChanged()
    }

    private fun loadPdfThumbnailIfNeeded(localPdf: LocalPdf) {
        launchWithSupervisorScope(block = CreateOrEditEventControllerLoadPdfThumbnailIfNeededClosure(localPdf, this))
    }

    private fun localPdfSelected(localPdf: LocalPdf) {
        when {
            // The size check runs first, so a file over 10,000,000 bytes reports FILE_TOO_LARGE
            // even when the list is already full.
            localPdf.size > 10_000_000L -> {
                view.notifyErrorOccurred(ErrorMessageType.FILE_TOO_LARGE)
            }
            // The list also counts attached RemotePdf items, so ten PDFs in total block another
            // pick.
            pdfs.size == SELECT_MULTIPLE_PDFS_LIMIT -> {
                view.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED)
            }
            else -> {
                pdfs = pdfs + localPdf
                loadPdfThumbnailIfNeeded(localPdf)
            }
        }
        // The view is refreshed on every branch, including rejections.
        view.notifyDataChanged()
    }

    private fun navigateBackIfPossible() {
        when {
            // Leaving is ignored during a save, and an open group picker is closed before the page
            // itself is left.
            finishing -> return
            view.isSelectGroupVisible() -> view.hideSelectGroup()
            else -> view.navigateBack()
        }
    }

    private fun navigateToPdfPageIfPossible(pdf: Pdf) {
        // Only locally picked PDFs open the preview page; tapping a RemotePdf does nothing.
        if (pdf is LocalPdf) {
            view.navigateToShowPdfPage(pdf)
        }
    }

    private fun pdfDeleted(pdf: Pdf) {
        // minus removes the first element equal to pdf, whether local or remote; a removed
        // RemotePdf is then left out of the updated event.
        this.pdfs = pdfs.minus(pdf)
        view.notifyDataChanged()
    }

    private fun recurrenceRuleUpdated(recurrenceRule: RecurrenceRule?) {
        this.recurrenceRule = recurrenceRule
        view.notifyDataChanged()
    }

    private fun setEvent(event: Event?) {
        this.event = event
        if (event == null) return
        title = event.title
        isAllDay = event.isAllDay
        // A recurring event opens on the day the chosen occurrence began, not on the first
        // occurrence; a non-recurring event uses initialStart.
        startDateTime = if (event.isRecurring) {
            event.start.minusDays(event.numberOfDaysFromInitialStart)
        } else {
            event.initialStart
        }
        endDateTime = event.end
        description = event.description ?: ""
        location = event.location ?: ""
        pdfs = event.pdfs
        // The stored RRULE is parsed relative to initialStart, matching the comparison in
        // confirmEditRecurringEventIfNeeded.
        recurrenceRule = RecurrenceRuleFactory.fromRRuleString(
            event.initialStart,
            event.recurrenceRule
        )
    }

    /**
     * Flips the flag, reassigns uploadInfo from the DataSource getter and refreshes the view; the
     * save pairs true and false around its work.
     */
    private fun setFinishing(value: Boolean) {
        finishing = value
        uploadInfo = uploadInfo()
        view.notifyDataChanged()
    }

    private fun titleOrDescriptionOrLocationChanged(
        title: String,
        description: String,
        location: String
    ) {
        this.title = title
        this.description = description
        this.location = location
        view.notifyDataChanged()
    }

    private suspend fun updateEvent(
        event: Event,
        recurrenceRuleString: String?,
        editRecurringEventOption: EditOrDeleteRecurringEventOption?,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Event {
        // For ALL_EVENTS the series keeps its first date and takes only the edited time, e.g. an
        // initialStart on day 1 at 09:00 with an edited start of 10:30 gives day 1 at 10:30.
        val start = if (editRecurringEventOption == EditOrDeleteRecurringEventOption.ALL_EVENTS) {
            event.initialStart.withTime(startDateTime.toLocalTime())
        } else {
            startDateTime
        }

        // Single-occurrence and split edits keep the edited end as it is. For ALL_EVENTS or no
        // option, an end on the same date as the occurrence's end moves to initialEnd's date with
        // the edited time, and a changed end date is kept.
        val end = if (editRecurringEventOption in listOf(
                EditOrDeleteRecurringEventOption.THIS_EVENT,
                EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS
            )
        ) {
            endDateTime
        } else {
            if (event.end.toLocalDate() == endDateTime.toLocalDate()) {
                event.initialEnd.withTime(endDateTime.toLocalTime())
            } else {
                endDateTime
            }
        }

        // Only RemotePdf items stay on the copy; newly picked PDFs reach the repository as
        // localPdfFiles.
        val updatedEvent = event.copy(
            title = title,
            start = start,
            end = end,
            isAllDay = isAllDay,
            description = description,
            location = location,
            pdfs = this.pdfs.filterIsInstance<RemotePdf>(),
            recurrenceRule = recurrenceRuleString
        )
        return when (editRecurringEventOption) {
            // Editing one occurrence creates a child event and passes along the parent's excluded
            // start dates.
            EditOrDeleteRecurringEventOption.THIS_EVENT -> {
                eventRepository.createChildEvent(
                    updatedEvent,
                    event.excludesStartDates,
                    localPdfFiles,
                    onUploadProgressUpdatedListener
                )
            }
            EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS -> {
                // The split point is the day this occurrence began, found the same way as in
                // setEvent.
                eventRepository.splitEvent(
                    updatedEvent._id,
                    event.start.minusDays(event.numberOfDaysFromInitialStart),
                    updatedEvent,
                    localPdfFiles,
                    onUploadProgressUpdatedListener
                )
            }
            else -> {
                // The result of update is not used, so the event is fetched again at the
                // occurrence's original start.
                eventRepository.update(
                    updatedEvent,
                    localPdfFiles,
                    onUploadProgressUpdatedListener
                )
                eventRepository.getEvent(
                    updatedEvent._id,
                    event.start,
                    CreateOrEditEventControllerUpdateEventClosure2(view)
                )
            }
        }
    }

    // -- Properties -------------------------------------------------------------------------

    private val parameters = view.parameters

    /**
     * Only a non-blank title enables finishing, and finishButtonClicked checks it again.
     */
    private val canFinish: Boolean get() = title.isNotBlank()

    /**
     * Creating always allows recurrence; when editing, the event decides.
     */
    private val canMakeRecurring: Boolean get() = event?.canMakeRecurring ?: true

    private var group: Group? = parameters?.group

    private var title = ""

    /**
     * Rounds the current time up to the hour, e.g. 09:20 becomes 10:00, while an exact hour stays
     * as it is.
     */
    private var startDateTime = DateTime.now().hourOfDay().roundCeilingCopy()

    private var endDateTime = startDateTime.plusHours(1)

    private var isAllDay = false

    private var description = ""

    private var location = ""

    /**
     * Holds the RemotePdf items already on the event plus the LocalPdf items picked here and not
     * yet uploaded.
     */
    internal var pdfs: List<Pdf> = emptyList()

    private var recurrenceRule: RecurrenceRule? = null

    internal var uploadInfo: UploadInfo = UploadInfo()

    /**
     * Kotlin runs initialisers in textual order, so this block must stay below the fields for
     * setEvent to overwrite their defaults.
     */
    init {
        view.dataSource = this
        view.delegate = this
        setEvent(parameters?.event)
    }

    // -- CreateOrEditEventView.DataSource Functions ------------------------------------------

    override fun canFinish() = canFinish

    override fun canMakeRecurring() = canMakeRecurring

    override fun description() = description

    override fun endDateTime() = endDateTime

    override fun group() = group

    override fun groups() = getGroupsWithPermissionToCreateEvents()

    override fun isAllDay() = isAllDay

    /**
     * Editing is decided by whether an event was loaded.
     */
    override fun isEditing() = event != null

    override fun isFinishing() = finishing

    override fun location() = location

    override fun pdfs() = pdfs

    override fun recurrenceRule() = recurrenceRule

    override fun startDateTime() = startDateTime

    override fun title() = title

    override fun uploadInfo() = uploadInfo

    // -- CreateOrEditEventView.Delegate Functions --------------------------------------------

    override fun onBackButtonClicked() = navigateBackIfPossible()

    override fun onDeletePdfButtonClicked(pdf: Pdf) = pdfDeleted(pdf)

    /**
     * Each text callback passes the other two current values, so only one field changes per call.
     */
    override fun onDescriptionChanged(description: String) {
        titleOrDescriptionOrLocationChanged(title, description, location)
    }

    override fun onEndDateChanged(endDateTime: DateTime) {
        dateChanged(startDateTime, endDateTime, isAllDay)
    }

    override fun onFinishButtonClicked() = finishButtonClicked()

    override fun onGroupSelected(group: Group) = groupSelected(group)

    override fun onIsAllDayChanged(isAllDay: Boolean) {
        dateChanged(startDateTime, endDateTime, isAllDay)
    }

    override fun onLocalPdfSelected(localPdf: LocalPdf) = localPdfSelected(localPdf)

    override fun onLocationChanged(location: String) {
        titleOrDescriptionOrLocationChanged(title, description, location)
    }

    override fun onPdfButtonClicked(pdf: Pdf) = navigateToPdfPageIfPossible(pdf)

    override fun onRecurrenceRuleUpdate(recurrenceRule: RecurrenceRule?) {
        recurrenceRuleUpdated(recurrenceRule)
    }

    override fun onRecurringButtonClicked() {
        // Only the start date and the current rule go to the recurrence page; the result comes
        // back through onRecurrenceRuleUpdate.
        val startDate = startDateTime.toLocalDate()
        view.navigateToStandardRecurrencePage(
            StandardRecurrenceParameters(
                startDate = startDate,
                recurrenceRule = recurrenceRule
            )
        )
    }

    override fun onSelectGroupButtonClicked() = view.showSelectGroup()

    override fun onSelectPdfButtonClicked() = view.navigateToSelectPdfPage()

    override fun onStartDateChanged(startDateTime: DateTime) {
        dateChanged(startDateTime, endDateTime, isAllDay)
    }

    override fun onTitleChanged(title: String) {
        titleOrDescriptionOrLocationChanged(title, description, location)
    }

    // -- DonkeyController Functions ---------------------------------------------------------

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key restores no group, and malformed JSON is printed and rethrown.
        group = if (bundle.containsKey("group")) {
            val groupJson = bundle.getString("group", null)
            groupJson?.let {
                try {
                    getMoshi().adapter(Group::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else null
        val eventBundle = savedState.bundle
        val event = if (eventBundle.containsKey("event")) {
            val eventJson = eventBundle.getString("event", null)
            eventJson?.let {
                try {
                    getMoshi().adapter(Event::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else null
        // setEvent refills title, dates, PDFs and rule from the restored event, replacing values
        // typed before the save; with no event, the fields keep their current values.
        setEvent(event)
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        group.also { group ->
            val bundle = state.bundle
            // The key is removed when there is no group, so a value from an earlier save is not
            // restored.
            if (group == null) {
                bundle.remove("group")
            } else {
                bundle.putString("group", getMoshi().adapter(Group::class.java).toJson(group))
            }
        }
        event.also { event ->
            val bundle = state.bundle
            if (event == null) {
                bundle.remove("event")
            } else {
                bundle.putString("event", getMoshi().adapter(Event::class.java).toJson(event))
            }
        }
    }
}
