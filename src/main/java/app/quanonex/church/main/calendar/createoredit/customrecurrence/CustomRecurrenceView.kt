/*
 * Defines the contract between the custom recurrence screen and its controller. The view supplies
 * optional parameters and holds a DataSource that it reads state from. It calls the Delegate on
 * user actions, and navigateBack closes the screen.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.MonthlyOption
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.Weekday

import org.joda.time.LocalDate

interface CustomRecurrenceView : DonkeyView {

    val parameters: CustomRecurrenceParameters?

    var dataSource: DataSource

    var delegate: Delegate

    /// DataSource

    interface DataSource {
        fun endsAfterCount(): Int
        fun endsOnDate(): LocalDate
        fun minumumEndsOnDate(): LocalDate
        fun recurrenceRule(): RecurrenceRule
    }

    /// Delegate

    interface Delegate {
        fun onBackButtonClicked()
        fun onDoneButtonClicked()
        /**
         * The controller treats a null argument as keeping its stored value, but still writes it
         * into the rule.
         */
        fun onEndsChanged(count: Int?, until: LocalDate?)
        fun onFrequencyChanged(frequency: Frequency)
        fun onIntervalChanged(interval: Int)
        fun onMonthlyOptionChanged(monthlyOption: MonthlyOption)
        fun onWeekdayChanged(weekDay: Weekday)
    }

    /// Actions

    fun navigateBack(isCanceled: Boolean)

}
