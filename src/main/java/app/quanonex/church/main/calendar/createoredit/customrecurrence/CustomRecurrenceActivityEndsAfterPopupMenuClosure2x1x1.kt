/*
 * Forwards a count picked in the ends-after menu to the delegate's onEndsChanged, with no until
 * date.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

class CustomRecurrenceActivityEndsAfterPopupMenuClosure2x1x1(private val activity: CustomRecurrenceActivity) : (Int) -> Unit {
    override fun invoke(count: Int) {
        activity.delegate.onEndsChanged(count, null)
    }
}
