/*
 * Orders events so all-day ones come first, by comparing isAllDay with the arguments swapped.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.Event

class EventRepositoryUpdateEventsAndNotifyObserversIfNeededInvokeSuspendLambdaInlinedCompareByDescendingClosure2x4x1<T : Event> : Comparator<T> {
    override fun compare(event: T, otherEvent: T) = compareValues(otherEvent.isAllDay, event.isAllDay)
}
