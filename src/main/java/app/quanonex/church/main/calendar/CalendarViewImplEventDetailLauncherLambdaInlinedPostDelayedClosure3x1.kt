/*
 * Runnable that, when run, passes its stored event to the calendar view's delegate as an updated
 * event.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.model.Event

class CalendarViewImplEventDetailLauncherLambdaInlinedPostDelayedClosure3x1(
        private val calendarView: CalendarViewImpl,
        private val event: Event) : Runnable {

    override fun run() {
        calendarView.delegate.onEventUpdated(event)
    }
}
