/*
 * Shows one event with its title, group, date and time, all-day and recurrence text, location,
 * description and attached PDFs. It also offers pull-to-refresh, edit, delete and save-to-calendar
 * actions. Data comes from dataSource and every click goes to delegate, which answers by calling
 * the view methods here. Confirmation dialogs are exposed as suspend functions that resume with
 * the user's choice. Editing runs the create-or-edit page for a result, and leaving hands any
 * updated event back to the caller as JSON.
 */
package app.quanonex.church.main.calendar.detail

import android.content.Intent
import android.provider.CalendarContract
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.media.PdfRowViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ActivityEventDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.EditOrDeleteRecurringDialogContent
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasDurationOfMultipleDays
import app.quanonex.church.recurrencerule.toReadableString
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.joda.time.format.DateTimeFormat

class EventDetailActivity : DonkeyBaseActivity(), EventDetailView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    // Injected properties

    override lateinit var dataSource: EventDetailView.DataSource

    override lateinit var delegate: EventDetailView.Delegate

    // Local properties

    private lateinit var binding: ActivityEventDetailBinding

    private var editMenuItem: MenuItem? = null

    private var deleteMenuItem: MenuItem? = null

    /**
     * Re-decoded on each read. A missing or unreadable "parameters" extra gives parameters with
     * neither group nor event.
     */
    override val parameters: EventDetailViewParameters
        get() = intent?.extras?.getString("parameters")?.let { json ->
            try {
                getMoshi().adapter(EventDetailViewParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: EventDetailViewParameters(group = null, event = null)

    /**
     * Registered at construction, as the Activity Result API requires. When the edit page's
     * "createdOrUpdatedEvent" JSON is present and parses, it goes to delegate.onEventUpdated.
     * Anything else is dropped.
     */
    private val editEventLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.getStringExtra("createdOrUpdatedEvent")?.let { json ->
            try {
                getMoshi().adapter(Event::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }?.let { delegate.onEventUpdated(it) }
    }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ActivityEventDetailBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        initialiseToolbar(R.drawable.ic_back, "")

        binding.groupNameTextView.setOnClickListener { delegate.onGroupNameClicked() }
        binding.saveToCalendarButton.setOnClickListener { delegate.onSaveToCalendarButtonClicked() }
        // Pull-to-refresh goes to the delegate, and the spinner follows dataSource.isLoading in
        // updateUI.
        binding.eventDetailSwipeRefreshLayout.setOnRefreshListener { delegate.onRefresh() }
        binding.pdfRecyclerView.dataSource = this
        binding.pdfRecyclerView.delegate = this

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_event_detail, menu)
        editMenuItem = menu.findItem(R.id.menu_item_edit_event)
        deleteMenuItem = menu.findItem(R.id.menu_item_delete_event)
        // The menu can be built after onCreate's updateUI ran with null menu items, so this
        // reapplies edit and delete visibility now that the items exist.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_item_edit_event -> delegate.onEditEventButtonClicked()
            R.id.menu_item_delete_event -> delegate.onDeleteEventButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // Interface methods

    override fun updateUI(animated: Boolean) {
        val event = dataSource.event()
        // Edit and delete stay hidden while a delete is in progress, and also when the event is
        // missing or not editable.
        val canEdit = event?.canEdit == true && !dataSource.isDeletingEvent

        editMenuItem?.isVisible = canEdit
        deleteMenuItem?.isVisible = canEdit

        binding.eventDetailSwipeRefreshLayout.isRefreshing = dataSource.isLoading
        // The blocking indicator covers the page while a delete runs.
        binding.blockingActivityIndicator.root.isVisible = dataSource.isDeletingEvent

        binding.titleTextView.text = event?.title
        binding.groupNameTextView.text = dataSource.group()?.name
        binding.groupNameTextView.isVisible = dataSource.group() != null

        // Without an event, the date and time views keep whatever they showed before.
        event?.let { updateDateAndTime(it) }

        // Example: an all-day recurring event shows the all-day label and the readable rule joined
        // by " · ". With neither, the text is empty and the next line hides the view.
        binding.isAllDayAndRecurringTextView.text = listOfNotNull(
            getString(R.string.event_all_day).takeIf { event?.isAllDay == true },
            dataSource.recurrenceRule()?.toReadableString(this)
        ).joinToString(" · ")
        binding.isAllDayAndRecurringTextView.isVisible = binding.isAllDayAndRecurringTextView.text.isNotEmpty()

        binding.locationTextView.text = event?.location
        binding.locationContainer.isVisible = !event?.location.isNullOrBlank()

        binding.descriptionTextView.setText(event?.description, true)
        binding.descriptionContainer.isVisible = !event?.description.isNullOrBlank()

        // Rows are read through the pdfs getter, so a full reload picks up the current event's
        // list.
        binding.pdfRecyclerView.adapter?.notifyDataSetChanged()
        // The list and its divider are both hidden when the event is missing or has no PDFs.
        binding.pdfRecyclerView.isVisible = event?.pdfs.orEmpty().isNotEmpty()
        binding.dividerPdfsView.isVisible = event?.pdfs.orEmpty().isNotEmpty()
    }

    /**
     * Only a changed event sets RESULT_OK with "updatedEvent"; otherwise the caller gets the
     * default cancelled result.
     */
    override fun navigateBack(updatedEvent: Event?) {
        if (updatedEvent != null) {
            setResult(
                RESULT_OK,
                Intent().putExtra("updatedEvent", getMoshi().adapter(Event::class.java).toJson(updatedEvent))
            )
        }
        finish(PopActivityTransition)
    }

    /**
     * The edit page opens with a modal transition, and its result comes back through
     * editEventLauncher.
     */
    override fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters) {
        editEventLauncher.launch(
            Intent(this, CreateOrEditEventViewActivity::class.java)
                .putParameters(getMoshi().adapter(CreateOrEditEventParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(ModalPushActivityTransition)
    }

    /**
     * Suspends until the dialog answers. Cancelling the dialog, for instance with back, resumes
     * with false. Both button callbacks receive the same continuation, which suspendCoroutine
     * allows to be resumed only once.
     */
    override suspend fun confirmDeleteEvent(): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            Dialogs.confirmation(
                context = this,
                title = getString(R.string.event_detail_delete_title),
                message = getString(R.string.event_detail_delete_message),
                neutralButtonTitle = getString(R.string.btn_cancel),
                negativeButtonTitle = getString(R.string.event_detail_delete),
                onNeutralButtonClicked = EventDetailActivityShowConfirmDeleteEventDialogClosure2x1x1(continuation),
                onNegativeButtonClicked = EventDetailActivityShowConfirmDeleteEventDialogClosure2x1x2(continuation)
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    /**
     * selectedOption starts at THIS_EVENT and is passed to both the option-selection callback and
     * the OK callback, so they share the user's pick. The continuation is typed nullable, and any
     * null result becomes CANCEL, as does cancelling the dialog.
     */
    override suspend fun confirmDeleteRecurringEvent(
        options: Set<EditOrDeleteRecurringEventOption>
    ): EditOrDeleteRecurringEventOption = suspendCoroutine<EditOrDeleteRecurringEventOption?> { continuation ->
        onUiThread {
            val selectedOption = AtomicReference<EditOrDeleteRecurringEventOption?>(EditOrDeleteRecurringEventOption.THIS_EVENT)
            val content = EditOrDeleteRecurringDialogContent(layoutInflater, options)
            content.onOptionItemSelected = EventDetailActivityShowConfirmDeleteRecurringEventDialogClosure2x1x1(selectedOption)
            MaterialAlertDialogBuilder(this, R.style.Theme_App_EditOrDeleteDialog)
                .setTitle(getString(R.string.event_detail_delete_recurring_title))
                .setView(content.getView())
                .setNegativeButton(getString(R.string.btn_cancel), EventDetailActivityShowConfirmDeleteRecurringEventDialogClosure2x1x2(continuation))
                .setPositiveButton(getString(R.string.btn_ok), EventDetailActivityShowConfirmDeleteRecurringEventDialogClosure2x1x3(continuation, selectedOption))
                .setOnCancelListener { continuation.resume(EditOrDeleteRecurringEventOption.CANCEL) }
                .show()
        }
    } ?: EditOrDeleteRecurringEventOption.CANCEL

    /**
     * Same dialog flow as confirmDeleteRecurringEvent, but it always offers just this event and
     * all events.
     */
    override suspend fun chooseSaveToCalendarOption(): EditOrDeleteRecurringEventOption =
        suspendCoroutine<EditOrDeleteRecurringEventOption?> { continuation ->
            onUiThread {
                val selectedOption = AtomicReference<EditOrDeleteRecurringEventOption?>(EditOrDeleteRecurringEventOption.THIS_EVENT)
                val content = EditOrDeleteRecurringDialogContent(
                    layoutInflater,
                    setOf(EditOrDeleteRecurringEventOption.THIS_EVENT, EditOrDeleteRecurringEventOption.ALL_EVENTS)
                )
                content.onOptionItemSelected = EventDetailActivityShowSaveToCalendarDialogClosure2x1x1(selectedOption)
                MaterialAlertDialogBuilder(this, R.style.Theme_App_EditOrDeleteDialog)
                    .setTitle(getString(R.string.event_detail_save_to_calendar_title))
                    .setView(content.getView())
                    .setNegativeButton(getString(R.string.btn_cancel), EventDetailActivityShowSaveToCalendarDialogClosure2x1x2(continuation))
                    .setPositiveButton(getString(R.string.btn_ok), EventDetailActivityShowSaveToCalendarDialogClosure2x1x3(continuation, selectedOption))
                    .setOnCancelListener { continuation.resume(EditOrDeleteRecurringEventOption.CANCEL) }
                    .show()
            }
        } ?: EditOrDeleteRecurringEventOption.CANCEL

    /**
     * Fills the system calendar's insert screen. A single occurrence uses this event's start and
     * end. The whole series uses initialStart and initialEnd plus the rule. Nothing happens
     * without an event.
     */
    override fun saveToCalendar(saveOnlyThisEvent: Boolean) {
        val event = dataSource.event() ?: return
        val start = if (saveOnlyThisEvent) event.start else event.initialStart
        val end = if (saveOnlyThisEvent) event.end else event.initialEnd
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            .putExtra(CalendarContract.Events.ALL_DAY, event.isAllDay)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.millis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.millis)
        if (!saveOnlyThisEvent) {
            // The calendar provider's RRULE holds only the rule value, so "RRULE:FREQ=WEEKLY"
            // becomes "FREQ=WEEKLY". A rule without the prefix passes unchanged, and a null rule
            // puts a null extra.
            intent.putExtra(CalendarContract.Events.RRULE, event.recurrenceRule?.removePrefix("RRULE:"))
        }
        // The chooser lets the user pick which calendar app receives the insert.
        startActivity(Intent.createChooser(intent, null))
    }

    // BetterRecyclerView

    private val pdfs: List<RemotePdf> get() = dataSource.event()?.pdfs.orEmpty()

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = pdfs.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = R.layout.row_pdf

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        PdfRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position past the end of the current list binds nothing.
        val pdf = pdfs.getOrNull(position) ?: return
        (viewHolder as? PdfRowViewHolder)?.apply {
            onPdfButtonClicked = { delegate.onPdfSelected(pdf) }
            updateWith(pdf)
        }
    }

    // Private methods

    private fun updateDateAndTime(event: Event) {
        // Dates use the locale's full date style and times its short style.
        val dateFormat = DateTimeFormat.fullDate()
        val timeFormat = DateTimeFormat.shortTime()
        // A multi-day event shows its first and last day, a single-day event its day and time range
        val firstDay = event.start.minusDays(event.numberOfDaysFromInitialStart)
        val lastDay = firstDay.plusDays(event.totalNumberOfDaysFromInitialStart)
        val isMultipleDays = event.hasDurationOfMultipleDays

        // Both layouts are filled every time, and visibility picks which one shows.
        binding.dateTimeLinearLayout.isVisible = !isMultipleDays
        binding.dateTextView.text = event.start.toString(dateFormat)
        // All-day events show the all-day label instead of a range. Otherwise start and end times
        // are joined by an en dash, e.g. "10:00 – 11:30".
        binding.timeTextView.text = if (event.isAllDay) getString(R.string.event_all_day)
            else "${event.start.toString(timeFormat)} – ${event.end.toString(timeFormat)}"

        binding.startDateTimeContainer.isVisible = isMultipleDays
        binding.endDateTimeContainer.isVisible = isMultipleDays
        binding.startDateTimeTextView.text = if (event.isAllDay) firstDay.toString(dateFormat)
            else "${firstDay.toString(dateFormat)} ${event.initialStart.toString(timeFormat)}"
        binding.endDateTimeTextView.text = if (event.isAllDay) lastDay.toString(dateFormat)
            else "${lastDay.toString(dateFormat)} ${event.initialEnd.toString(timeFormat)}"
    }
}
