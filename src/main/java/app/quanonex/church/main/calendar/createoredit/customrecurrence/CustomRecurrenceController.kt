/*
 * Holds the state of the custom recurrence editor and acts as both the view's data source and its
 * delegate. The rule comes from the parameters or is built from the start date. Each delegate
 * callback replaces the rule with a modified copy and then calls notifyDataChanged, so the view
 * reads the new state back through the DataSource methods. The ends-after count and ends-on date
 * are kept apart from the rule, so switching end mode keeps the last value of the other. The rule
 * is saved to and restored from a bundle as JSON through moshi.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.MonthlyOption
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.Weekday
import app.quanonex.church.recurrencerule.toWeekday
import app.quanonex.church.repository.SessionRepository

import org.joda.time.LocalDate
import org.joda.time.LocalTime

class CustomRecurrenceController(private val view: CustomRecurrenceView, sessionRepository: SessionRepository) :
    DonkeyController(view, sessionRepository), CustomRecurrenceView.DataSource,
    CustomRecurrenceView.Delegate {

    // Parameters

    private val parameters = view.parameters
    /**
     * With no parameters, the start is today's date.
     */
    private val start = parameters?.start ?: LocalDate.now()
    /**
     * The result can be null, so each use filters it out and falls back to a null weekday set.
     */
    private val weekday = start.dayOfWeek.toWeekday()

    // Data Source

    private var recurrenceRule = parameters?.recurrenceRule ?: RecurrenceRule(
        start = start,
        weekdays = listOf(weekday).filterNotNull().toSet().ifEmpty { null }
    )

    /**
     * Defaults to 1 when the rule has no count, so the ends-after field always has a value.
     */
    private var endsAfterCount: Int = recurrenceRule.count ?: 1

    /**
     * Defaults to one month after the rule's start, for example a start of 10 March gives 10
     * April.
     */
    private var endsOnDate: LocalDate = recurrenceRule.until?.toLocalDate()
        ?: recurrenceRule.start.plusMonths(1)

    /**
     * Registering before any callback arrives lets the view read state and report changes through
     * this controller.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /// DataSource

    override fun endsAfterCount(): Int {
        return endsAfterCount
    }

    override fun endsOnDate(): LocalDate {
        return endsOnDate
    }

    /**
     * The earliest end date allowed is the day after the start.
     */
    override fun minumumEndsOnDate(): LocalDate {
        return start.plusDays(1)
    }

    override fun recurrenceRule(): RecurrenceRule {
        return recurrenceRule
    }

    /// Delegate

    override fun onBackButtonClicked() {
        view.navigateBack(isCanceled = true)
    }

    override fun onDoneButtonClicked() {
        view.navigateBack(isCanceled = false)
    }

    /**
     * A null argument keeps the stored field, so the other end mode's value survives a switch.
     */
    override fun onEndsChanged(count: Int?, until: LocalDate?) {
        endsAfterCount = count ?: endsAfterCount
        endsOnDate = until ?: endsOnDate

        // Count and until both take the arguments as given, so onEndsChanged(5, null) sets the
        // count to 5 and clears until. The date is stored at the last second of that day, with 59
        // milliseconds.
        recurrenceRule = recurrenceRule.copy(
            count = count,
            until = until?.toLocalDateTime(LocalTime(23, 59, 59, 59))
        )

        view.notifyDataChanged()
    }

    override fun onFrequencyChanged(frequency: Frequency) {
        // Weekdays are reset to the start's weekday only for WEEKLY, and monthlyOption to
        // CURRENT_DAY only for MONTHLY. Both are cleared for the other frequencies.
        recurrenceRule = recurrenceRule.copy(
            frequency = frequency,
            weekdays = if (frequency == Frequency.WEEKLY) listOf(weekday).filterNotNull().toSet().ifEmpty { null } else null,
            monthlyOption = if (frequency == Frequency.MONTHLY) MonthlyOption.CURRENT_DAY else null,
        )

        view.notifyDataChanged()
    }

    override fun onIntervalChanged(interval: Int) {
        recurrenceRule = recurrenceRule.copy(
            interval = interval,
        )

        view.notifyDataChanged()
    }

    override fun onMonthlyOptionChanged(monthlyOption: MonthlyOption) {
        recurrenceRule = recurrenceRule.copy(
            monthlyOption = monthlyOption,
        )

        view.notifyDataChanged()
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // A weekly rule that arrives with no weekdays gets the start's weekday, so at least one
        // day is selected.
        if (recurrenceRule.frequency == Frequency.WEEKLY && recurrenceRule.weekdays.orEmpty().isEmpty()) {
            recurrenceRule = recurrenceRule.copy(
                weekdays = listOf(weekday).filterNotNull().toSet().ifEmpty { null }
            )

            view.notifyDataChanged()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        // A missing key gives a default RecurrenceRule(). A parse failure is printed and then
        // rethrown.
        val json = savedState.bundle.getString("recurrenceRule", null)
        val restoredRule = json?.let {
            try {
                moshi.adapter(RecurrenceRule::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        recurrenceRule = restoredRule ?: RecurrenceRule()
    }

    override fun onViewSave(state: BetterBundle) {
        state.bundle.putString("recurrenceRule", moshi.adapter(RecurrenceRule::class.java).toJson(recurrenceRule))
    }

    /**
     * An empty set left after the toggle is stored as null, matching how the other code stores no
     * weekdays.
     */
    override fun onWeekdayChanged(weekDay: Weekday) {
        recurrenceRule = recurrenceRule.copy(
            weekdays = recurrenceRule.weekdays.orEmpty().toggle(weekDay).ifEmpty { null },
        )

        view.notifyDataChanged()
    }

}
