/*
 * Forwards a frequency picked in the frequency menu to the delegate's onFrequencyChanged, so the
 * controller updates the rule.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import app.quanonex.church.recurrencerule.Frequency

class CustomRecurrenceActivityFrequencyPopupMenuClosure2x1x1(private val activity: CustomRecurrenceActivity) : (Frequency) -> Unit {
    override fun invoke(frequency: Frequency) {
        activity.delegate.onFrequencyChanged(frequency)
    }
}
