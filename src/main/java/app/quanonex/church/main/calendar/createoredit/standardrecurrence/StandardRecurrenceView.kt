/*
 * Declares the contract between the standard recurrence screen and its controller. The view reads
 * the current rule through DataSource, which may return null. It reports button taps and frequency
 * or rule changes through Delegate, and exposes navigation back or on to the custom recurrence
 * page.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceParameters
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.RecurrenceRule

interface StandardRecurrenceView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate
    val parameters: StandardRecurrenceParameters

    fun navigateBack(isCanceled: Boolean)
    fun navigateToCustomRecurrencePage(parameters: CustomRecurrenceParameters)

    interface DataSource {
        fun recurrenceRule(): RecurrenceRule?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onCustomRecurrenceButtonClicked()
        fun onDoneButtonClicked()
        fun onFrequencySelected(frequency: Frequency?)
        fun onRecurrenceRuleUpdated(recurrenceRule: RecurrenceRule)
    }
}
