/*
 * Forwards an interval picked in the interval menu to the delegate's onIntervalChanged on the
 * activity.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

class CustomRecurrenceActivityIntervalPopupMenuClosure2x1x1(private val activity: CustomRecurrenceActivity) : (Int) -> Unit {
    override fun invoke(interval: Int) {
        activity.delegate.onIntervalChanged(interval)
    }
}
