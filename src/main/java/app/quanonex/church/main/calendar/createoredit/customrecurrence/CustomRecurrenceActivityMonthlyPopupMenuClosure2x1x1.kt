/*
 * Forwards a monthly option picked in the monthly menu to the delegate's onMonthlyOptionChanged,
 * so the controller can update the rule.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import app.quanonex.church.recurrencerule.MonthlyOption

class CustomRecurrenceActivityMonthlyPopupMenuClosure2x1x1(private val activity: CustomRecurrenceActivity) : (MonthlyOption) -> Unit {
    override fun invoke(monthlyOption: MonthlyOption) {
        activity.delegate.onMonthlyOptionChanged(monthlyOption)
    }
}
