/*
 * Wraps another comparator and breaks its ties by start, with the earlier start first.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.Event

class EventRepositoryUpdateEventsAndNotifyObserversIfNeededInvokeSuspendLambdaInlinedThenByClosure2x4x1<T : Event>(
    private val comparator: Comparator<T>
) : Comparator<T> {
    override fun compare(event: T, otherEvent: T) = when (val result = comparator.compare(event, otherEvent)) {
        // For example, if the wrapped comparator finds two events equal, their start times decide
        // the order.
        0 -> compareValues(event.start, otherEvent.start)
        else -> result
    }
}
