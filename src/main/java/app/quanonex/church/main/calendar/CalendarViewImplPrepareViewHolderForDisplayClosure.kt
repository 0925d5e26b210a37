/*
 * Group callback that casts its receiver to CalendarViewImpl and navigates to that group on the
 * timeline, so any other receiver type throws ClassCastException.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.model.Group

internal class CalendarViewImplPrepareViewHolderForDisplayClosure(
        private val receiver: Any) : (Group) -> Unit {

    override fun invoke(group: Group) {
        (receiver as CalendarViewImpl).navigateToGroupOnTimeline(group)
    }
}
