/*
 * Function object that asks the calendar view to recompute its elevation each time it is invoked.
 */
package app.quanonex.church.main.calendar

internal class CalendarViewImplOnChildScrolledListenerClosure1x1(
        private val calendarView: CalendarViewImpl) : (() -> Unit)  {

    override fun invoke() {
        calendarView.updateElevation()
    }
}
