/*
 * Edits a custom recurrence rule: its repeat interval and frequency, the weekdays of a weekly
 * rule, the option of a monthly rule, and how the rule ends. Each control reports to the delegate.
 * updateUI rebuilds every control from dataSource.recurrenceRule() and shows the weekly or monthly
 * section only for its own frequency. Choices come from four popup menus, each refilled just
 * before it is shown, and from a date picker for the end date. navigateBack returns the rule as
 * JSON under StandardRecurrenceActivity.RECURRENCE_RULE unless it is told the page was cancelled.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import android.content.Intent
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.datetimepicker.onDateSet
import app.quanonex.church.common.extension.datetimepicker.range
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.popupmenu.PopupMenuWithRecyclerView
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ActivityCustomRecurrenceBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceActivity
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.MonthlyOption
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.Weekday
import app.quanonex.church.recurrencerule.toMonthlyWeekdayOptions
import app.quanonex.church.recurrencerule.toReadableString
import app.quanonex.church.recurrencerule.toShortString
import app.quanonex.church.recurrencerule.toUnitString
import org.joda.time.format.DateTimeFormat

class CustomRecurrenceActivity : DonkeyBaseActivity(), CustomRecurrenceView {

    // Injected properties

    override lateinit var dataSource: CustomRecurrenceView.DataSource

    override lateinit var delegate: CustomRecurrenceView.Delegate

    // Local properties

    private lateinit var binding: ActivityCustomRecurrenceBinding

    /**
     * Unlike the event page, this getter returns null for a missing or malformed extra instead of
     * a default.
     */
    override val parameters: CustomRecurrenceParameters?
        get() = intent?.extras?.getString("parameters")?.let { json ->
            try {
                getMoshi().adapter(CustomRecurrenceParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Each menu is built on first show and keeps its selection closure. Its items are replaced by
     * showPopupMenu on every show.
     */
    private val intervalPopupMenu by lazy {
        PopupMenuWithRecyclerView<Int>(this).apply {
            onViewModelSelected = CustomRecurrenceActivityIntervalPopupMenuClosure2x1x1(this@CustomRecurrenceActivity)
        }
    }

    private val frequencyPopupMenu by lazy {
        PopupMenuWithRecyclerView<Frequency>(this).apply {
            onViewModelSelected = CustomRecurrenceActivityFrequencyPopupMenuClosure2x1x1(this@CustomRecurrenceActivity)
        }
    }

    private val monthlyPopupMenu by lazy {
        PopupMenuWithRecyclerView<MonthlyOption>(this).apply {
            onViewModelSelected = CustomRecurrenceActivityMonthlyPopupMenuClosure2x1x1(this@CustomRecurrenceActivity)
        }
    }

    private val endsAfterPopupMenu by lazy {
        PopupMenuWithRecyclerView<Int>(this).apply {
            onViewModelSelected = CustomRecurrenceActivityEndsAfterPopupMenuClosure2x1x1(this@CustomRecurrenceActivity)
        }
    }

    /**
     * Being lazy, this map reads binding on first use, so it must not be touched before onCreate
     * has set binding.
     */
    private val weekdayButtons by lazy {
        mapOf(
            Weekday.MONDAY to binding.mondayButton,
            Weekday.TUESDAY to binding.tuesdayButton,
            Weekday.WEDNESDAY to binding.wednesdayButton,
            Weekday.THURSDAY to binding.thursdayButton,
            Weekday.FRIDAY to binding.fridayButton,
            Weekday.SATURDAY to binding.saturdayButton,
            Weekday.SUNDAY to binding.sundayButton,
        )
    }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ActivityCustomRecurrenceBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        initialiseToolbar(R.drawable.ic_back, getString(R.string.recurrence_rule_custom_title))

        // Each item's id is the interval itself, from 1 to 30.
        binding.repeatIntervalButton.setOnClickListener { anchor ->
            showPopupMenu(intervalPopupMenu, anchor, (1..30).associateWith { it.toString() })
        }
        binding.repeatFrequencyButton.setOnClickListener { anchor ->
            val interval = dataSource.recurrenceRule().interval
            // The unit labels use the current interval so their plural form matches. For example,
            // an interval of 2 gives the plural unit names.
            showPopupMenu(frequencyPopupMenu, anchor, Frequency.entries.associateWith { it.toUnitString(this, interval) })
        }
        binding.montlyButton.setOnClickListener { anchor ->
            val start = dataSource.recurrenceRule().start
            // CURRENT_DAY always comes first, followed by the weekday options derived from the
            // rule's start.
            val options = listOf(MonthlyOption.CURRENT_DAY) + start.toMonthlyWeekdayOptions()
            showPopupMenu(monthlyPopupMenu, anchor, options.associateWith { it.toReadableString(this, start) })
        }
        weekdayButtons.forEach { (weekday, button) ->
            button.text = weekday.toShortString()
            button.setOnClickListener { delegate.onWeekdayChanged(weekday) }
        }

        // onEndsChanged takes a count and a date. Never passes both as null, "on" passes only a
        // date and "after" passes only a count. Each container and its radio button send the same
        // values.
        binding.endsNeverContainer.setOnClickListener { delegate.onEndsChanged(null, null) }
        binding.endsNeverRadioButton.setOnClickListener { delegate.onEndsChanged(null, null) }
        binding.endsOnContainer.setOnClickListener { delegate.onEndsChanged(null, dataSource.endsOnDate()) }
        binding.endsOnRadioButton.setOnClickListener { delegate.onEndsChanged(null, dataSource.endsOnDate()) }
        binding.endsOnButton.setOnClickListener { showEndsOnDatePicker() }
        binding.endsAfterContainer.setOnClickListener { delegate.onEndsChanged(dataSource.endsAfterCount(), null) }
        binding.endsAfterRadioButton.setOnClickListener { delegate.onEndsChanged(dataSource.endsAfterCount(), null) }
        // Counts run from 1 to 52.
        binding.endsAfterCountButton.setOnClickListener { anchor ->
            showPopupMenu(endsAfterPopupMenu, anchor, (1..52).associateWith { it.toString() })
        }

        updateUI(animated = false)
    }

    /**
     * Nothing here updates the done item, so it stays enabled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> delegate.onDoneButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // Interface methods

    override fun updateUI(animated: Boolean) {
        val recurrenceRule = dataSource.recurrenceRule()

        binding.repeatsNowTextView.text = recurrenceRule.toReadableString(this)
        binding.repeatIntervalButton.text = recurrenceRule.interval.toString()
        binding.repeatFrequencyButton.text = recurrenceRule.frequency.toUnitString(this, recurrenceRule.interval)

        binding.weeklyContainer.isVisible = recurrenceRule.frequency == Frequency.WEEKLY
        // When weekdays is null, no weekday button is checked.
        weekdayButtons.forEach { (weekday, button) ->
            button.isChecked = recurrenceRule.weekdays.orEmpty().contains(weekday)
        }

        binding.monthlyContainer.isVisible = recurrenceRule.frequency == Frequency.MONTHLY
        // A null monthly option is shown as CURRENT_DAY.
        binding.montlyButton.text = (recurrenceRule.monthlyOption ?: MonthlyOption.CURRENT_DAY)
            .toReadableString(this, recurrenceRule.start)

        // "Never" is checked only when neither until nor count is set.
        binding.endsNeverRadioButton.isChecked = recurrenceRule.until == null && recurrenceRule.count == null
        binding.endsOnRadioButton.isChecked = recurrenceRule.until != null
        // The stored end date and count are shown even while their option is not selected, so
        // selecting that option again reuses them.
        binding.endsOnButton.text = dataSource.endsOnDate().toString(DateTimeFormat.mediumDate())
        binding.endsAfterRadioButton.isChecked = recurrenceRule.count != null
        binding.endsAfterCountButton.text = dataSource.endsAfterCount().toString()
        // endsAfterCount selects the plural form.
        binding.occurrencesTextView.text = resources.getQuantityString(
            R.plurals.recurrence_rule_occurrences,
            dataSource.endsAfterCount()
        )
    }

    override fun navigateBack(isCanceled: Boolean) {
        if (!isCanceled) {
            setResult(
                RESULT_OK,
                Intent().putExtra(
                    StandardRecurrenceActivity.RECURRENCE_RULE,
                    getMoshi().adapter(RecurrenceRule::class.java).toJson(dataSource.recurrenceRule())
                )
            )
        }
        finish(PopActivityTransition)
    }

    // Private methods

    private fun <T> showPopupMenu(popupMenu: PopupMenuWithRecyclerView<T>, anchor: View, items: Map<T, String>) {
        // Map keys become item ids. associateWith keeps insertion order, so the menu lists items
        // in the order they were built.
        popupMenu.updateWith(items.map { (id, text) -> PopupMenuWithRecyclerView.PopupMenuItem(id, SpannableString(text)) })
        popupMenu.show(anchor)
    }

    private fun showEndsOnDatePicker() {
        // The picker allows no date before minumumEndsOnDate and has no upper limit.
        Dialogs.datePicker(dataSource.endsOnDate())
            .onDateSet { delegate.onEndsChanged(null, it) }
            .range(dataSource.minumumEndsOnDate(), null)
            .show(supportFragmentManager, "DatePickerDialog")
    }
}
