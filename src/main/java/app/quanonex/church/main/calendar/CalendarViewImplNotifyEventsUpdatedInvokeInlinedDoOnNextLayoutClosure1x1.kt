/*
 * Layout listener that waits for the view's next layout, then pushes the captured selected view
 * model into the calendar's current page holder.
 */
package app.quanonex.church.main.calendar

import android.view.View
import app.quanonex.church.events.EventsPageViewHolder

class CalendarViewImplNotifyEventsUpdatedInvokeInlinedDoOnNextLayoutClosure1x1(
        private val calendarView: CalendarViewImpl,
        private val selectedViewModel: GroupWithEventsViewModel) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int) {

        // Removing itself first makes the listener run only once, on the next layout pass, rather
        // than on every later layout change.
        view.removeOnLayoutChangeListener(this)
        val holder: EventsPageViewHolder? = calendarView.currentViewHolder
        // If no page holder exists at that moment, the update is skipped.
        holder?.updateWith(selectedViewModel)
    }
}
