/*
 * Creates or edits a calendar event: its group, title, description, all-day flag, start and end
 * date and time, recurrence, location and attached PDFs. Each input is forwarded to the delegate,
 * and updateUI redraws the whole form from the data source, which holds the form's values. Two
 * result launchers are registered as fields: one receives a JSON recurrence rule from the
 * recurrence page, the other a place prediction from the Places autocomplete screen. The recycler
 * view of PDFs draws from a local copy that is swapped after diffing against the data source's
 * list. navigateBack closes the page and returns the event as JSON when one is given.
 */
package app.quanonex.church.main.calendar.createoredit

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetimepicker.onDateSet
import app.quanonex.church.common.extension.datetimepicker.onTimeSet
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView
import app.quanonex.church.common.ui.media.PdfRowViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityCreateOrEditEventBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.toReadableString
import com.google.android.libraries.places.widget.PlaceAutocomplete
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

class CreateOrEditEventViewActivity : DonkeyMediaActivity(), CreateOrEditEventView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate, SelectGroupListView.Delegate {

    // Injected properties

    override lateinit var dataSource: CreateOrEditEventView.DataSource

    override lateinit var delegate: CreateOrEditEventView.Delegate

    // Local properties

    private lateinit var binding: ActivityCreateOrEditEventBinding

    /**
     * This stays null until the options menu is created, and updateUI skips it while it is null.
     * onCreateOptionsMenu calls updateUI again so the button's enabled state is set as soon as it
     * exists.
     */
    private var finishMenuItem: MenuItem? = null

    /**
     * The list the recycler view currently shows. The row methods below read it, and it is
     * replaced by the lambda passed to notifyDataSetChanged.
     */
    private var pdfs = listOf<Pdf>()

    /**
     * A missing or malformed extra falls back to a default CreateOrEditEventParameters, so this
     * property is never null.
     */
    override val parameters: CreateOrEditEventParameters
        get() = intent?.extras?.getString("parameters")?.let { json ->
            try {
                getMoshi().adapter(CreateOrEditEventParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: CreateOrEditEventParameters()

    /**
     * All four getters split the data source's current date-times, so each picker opens on the
     * value the form shows.
     */
    internal val startDate: LocalDate get() = dataSource.startDateTime().toLocalDate()
    internal val startTime: LocalTime get() = dataSource.startDateTime().toLocalTime()
    internal val endDate: LocalDate get() = dataSource.endDateTime().toLocalDate()
    internal val endTime: LocalTime get() = dataSource.endDateTime().toLocalTime()

    /**
     * The list is created lazily on first use, in onCreate, after the delegate has been injected.
     * The closure receives the delegate instance that exists at that moment.
     */
    private val selectGroupListView by lazy {
        SelectGroupListView(this).apply {
            onGroupSelected = CreateOrEditEventViewActivitySelectGroupListViewClosure2x1x1(this@CreateOrEditEventViewActivity.delegate)
        }
    }

    /**
     * registerForActivityResult must be called before the activity is started, which is why both
     * launchers are field initialisers rather than calls inside onCreate.
     */
    private val standardRecurrenceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // Only a result other than RESULT_OK is ignored. A missing or malformed rule becomes null
        // and is still passed to the delegate.
        val recurrenceRule = result.data?.getStringExtra(StandardRecurrenceActivity.RECURRENCE_RULE)?.let { json ->
            try {
                getMoshi().adapter(RecurrenceRule::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        delegate.onRecurrenceRuleUpdate(recurrenceRule)
    }

    private val autoCompleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A cancelled search or missing data leaves the location unchanged. getFullText(null)
        // returns the prediction text without style spans.
        if (result.resultCode == RESULT_OK && data != null) {
            PlaceAutocomplete.getPredictionFromIntent(data)?.let { prediction ->
                delegate.onLocationChanged(prediction.getFullText(null).toString())
            }
        }
        // This runs whether or not a place was chosen.
        launchWithSupervisorScope(Dispatchers.Main, block = CreateOrEditEventViewActivityAutoCompleteLauncherClosure1x2(this))
    }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ActivityCreateOrEditEventBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        initialiseToolbar(
            R.drawable.cross,
            getString(if (dataSource.isEditing()) R.string.create_or_edit_event_title_edit else R.string.create_or_edit_event_title_create)
        )

        // Select group
        selectGroupListView.delegate = this
        // The group list is added to the content view rather than to the form layout, so
        // showSelectGroup can later display it over the form.
        contentView.addView(selectGroupListView)
        binding.selectGroupButtonView.setOnClickListener { delegate.onSelectGroupButtonClicked() }

        // Title and description
        binding.titleTextField.setText(dataSource.title())
        // Each field is filled before its listener is attached, so setting the initial text is not
        // reported to the delegate.
        binding.titleTextField.onTextChangedListener = CreateOrEditEventViewActivityOnCreateClosure3(delegate)
        binding.descriptionTextField.setText(dataSource.description())
        binding.descriptionTextField.onTextChangedListener = CreateOrEditEventViewActivityOnCreateClosure10(delegate)

        // Date and time
        binding.isAllDaySwitch.setOnCheckedChangeListener { _, isChecked -> delegate.onIsAllDayChanged(isChecked) }
        // All four pickers open on the current value and pass the chosen value to a closure built
        // with this activity.
        binding.startDateTextView.setOnClickListener {
            Dialogs.datePicker(startDate)
                .onDateSet(CreateOrEditEventViewActivityOnCreateClosure5x1(this))
                .show(supportFragmentManager, "DatePickerDialog")
        }
        binding.startTimeTextView.setOnClickListener {
            Dialogs.timePicker(startTime)
                .onTimeSet(CreateOrEditEventViewActivityOnCreateClosure6x1(this))
                .show(supportFragmentManager, "TimePickerDialog")
        }
        binding.endDateTextView.setOnClickListener {
            Dialogs.datePicker(endDate)
                .onDateSet(CreateOrEditEventViewActivityOnCreateClosure7x1(this))
                .show(supportFragmentManager, "DatePickerDialog")
        }
        binding.endTimeTextView.setOnClickListener {
            Dialogs.timePicker(endTime)
                .onTimeSet(CreateOrEditEventViewActivityOnCreateClosure8x1(this))
                .show(supportFragmentManager, "TimePickerDialog")
        }

        // Recurrence
        binding.recurringContainer.setOnClickListener { delegate.onRecurringButtonClicked() }

        // Location
        binding.locationContainer.setOnClickListener {
            // The autocomplete screen opens with the current location as its initial query.
            autoCompleteLauncher.launch(
                PlaceAutocomplete.createIntent(this) { setInitialQuery(dataSource.location()) }
            )
        }
        // Clearing sends an empty string. updateUI hides this button whenever the location is
        // blank.
        binding.clearLocationButton.setOnClickListener { delegate.onLocationChanged("") }

        // PDFs
        binding.addPdfContainer.setOnClickListener { delegate.onSelectPdfButtonClicked() }
        binding.pdfsRecyclerView.dataSource = this
        binding.pdfsRecyclerView.delegate = this

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> {
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPdfSelected(localPdf: LocalPdf) {
        delegate.onLocalPdfSelected(localPdf)
    }

    // Interface methods

    override fun updateUI(animated: Boolean) {
        val isAllDay = dataSource.isAllDay()
        val isFinishing = dataSource.isFinishing()

        // The finish button needs canFinish and is also disabled while a save is running, so a
        // second tap cannot start another save.
        finishMenuItem?.isEnabled = dataSource.canFinish() && !isFinishing

        selectGroupListView.groups = dataSource.groups()
        binding.selectGroupButtonView.updateWith(dataSource.group())
        // The group can only be picked while the event is being created.
        binding.selectGroupButtonView.isEnabled = !dataSource.isEditing()

        binding.isAllDaySwitch.isChecked = isAllDay
        binding.startDateTextView.text = startDate.toString(DateTimeFormat.mediumDate())
        binding.startTimeTextView.text = startTime.toString(DateTimeFormat.shortTime())
        binding.startTimeTextView.isVisible = !isAllDay
        binding.endDateTextView.text = endDate.toString(DateTimeFormat.mediumDate())
        binding.endTimeTextView.text = endTime.toString(DateTimeFormat.shortTime())
        binding.endTimeTextView.isVisible = !isAllDay

        val recurrenceRule = dataSource.recurrenceRule()
        binding.recurringContainer.isVisible = dataSource.canMakeRecurring()
        // until and count are removed so this line states only the pattern. For example, a weekly
        // rule with count 5 shows the weekly pattern here, and the line below shows the "ends
        // after" plural for 5.
        binding.recurringTextView.text = recurrenceRule?.copy(until = null, count = null)?.toReadableString(this)
            ?: getString(R.string.recurrence_rule_never)
        // When both until and count are set, until wins.
        binding.recurringEndsOnTextView.text = when {
            recurrenceRule?.until != null ->
                getString(R.string.recurrence_rule_ends_on, recurrenceRule.until.toLocalDate().toString(DateTimeFormat.mediumDate()))
            recurrenceRule?.count != null ->
                resources.getQuantityString(R.plurals.recurrence_rule_ends_after, recurrenceRule.count, recurrenceRule.count)
            else -> null
        }
        binding.recurringEndsOnTextView.isVisible = recurrenceRule?.until != null || recurrenceRule?.count != null

        binding.locationTextField.text = dataSource.location()
        binding.clearLocationButton.isVisible = dataSource.location().isNotBlank()

        val newPdfs = dataSource.pdfs()
        // Rows are diffed from the old local list to the new one, and the recycler view is hidden
        // when there are no PDFs.
        binding.pdfsRecyclerView.notifyDataSetChanged(PdfDiffCallback(pdfs, newPdfs)) { pdfs = newPdfs }
        binding.pdfsRecyclerView.isVisible = newPdfs.isNotEmpty()

        binding.uploadView.uploadInfo = dataSource.uploadInfo()
        // The upload view shows only while a save is running.
        binding.uploadView.isVisible = isFinishing
    }

    /**
     * The caller stays suspended until the continuation handed to the closure is resumed. Resuming
     * it a second time throws an IllegalStateException.
     */
    override suspend fun confirmEditRecurringEvent(
        allowedOptions: Set<EditOrDeleteRecurringEventOption>
    ): EditOrDeleteRecurringEventOption? = suspendCoroutine { continuation ->
        onUiThread(CreateOrEditEventViewActivityShowConfirmEditRecurringEventDialogClosure2x1(allowedOptions, this, continuation))
    }

    override fun navigateBack(event: Event?) {
        hideKeyboard()
        // When there is no event, no result is set and the opener receives RESULT_CANCELED.
        if (event != null) {
            setResult(
                RESULT_OK,
                Intent().putExtra("createdOrUpdatedEvent", getMoshi().adapter(Event::class.java).toJson(event))
            )
        }
        finish(ModalPopActivityTransition)
    }

    override fun navigateToStandardRecurrencePage(parameters: StandardRecurrenceParameters) {
        standardRecurrenceLauncher.launch(
            Intent(this, StandardRecurrenceActivity::class.java)
                .putParameters(getMoshi().adapter(StandardRecurrenceParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(PushActivityTransition)
    }

    override fun showSelectGroup() {
        hideKeyboard()
        // The list is shown 100 ms after the keyboard has been asked to hide. It is anchored to
        // the group button and the last touch-down position.
        contentView.postDelayed({
            selectGroupListView.show(binding.selectGroupButtonView, lastTouchDownPosition)
        }, 100L)
    }

    override fun hideSelectGroup() {
        selectGroupListView.hide()
    }

    /**
     * A list that is attached but hidden counts as not visible.
     */
    override fun isSelectGroupVisible(): Boolean = selectGroupListView.visibility == View.VISIBLE

    // BetterRecyclerView

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = pdfs.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = R.layout.row_pdf

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        PdfRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position past the end of pdfs binds nothing and leaves the row unchanged.
        val pdf = pdfs.getOrNull(position) ?: return
        (viewHolder as? PdfRowViewHolder)?.apply {
            onPdfButtonClicked = CreateOrEditEventViewActivityPrepareViewHolderForDisplayClosure(delegate)
            onDeletePdfButtonClicked = CreateOrEditEventViewActivityPrepareViewHolderForDisplayClosure2(delegate)
            updateWith(pdf, isEditable = true)
        }
    }

    /**
     * Two rows are the same item only when they hold the same object instance, while their
     * contents match by equals. So an equal Pdf built anew counts as a removed item plus an
     * inserted one.
     */
    private class PdfDiffCallback(oldList: List<Pdf>, newList: List<Pdf>) : BetterDiffCallback<Pdf>(oldList, newList) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList.getOrNull(oldItemPosition) === newList.getOrNull(newItemPosition)

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
    }
}
