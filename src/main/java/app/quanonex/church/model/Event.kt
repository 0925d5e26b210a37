/*
 * Models one event occurrence with its original and current times, recurrence rule, attachments
 * and edit permissions; extension properties derive recurrence and multi-day flags and the day
 * starts the occurrence covers.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

data class Event(
    val _id : String,
    val parentId: String?,
    val groupId : String,
    val title: String,
    val initialStart: DateTime,
    val initialEnd: DateTime,
    val start: DateTime,
    val end: DateTime,
    val isAllDay: Boolean = false,
    val description: String? = null,
    val location: String? = null,
    val pdfs: List<RemotePdf> = emptyList(),
    val recurrenceRule: String? = null,
    val isFirstRecurrence: Boolean = false,
    val canEdit: Boolean = false,
    val canMakeRecurring: Boolean = true,
    val numberOfDaysFromInitialStart: Int = 0,
    val totalNumberOfDaysFromInitialStart: Int = 0,
)

val Event.isRecurring: Boolean get() = recurrenceRule != null

val Event.hasDurationOfMultipleDays: Boolean get() {
    return totalNumberOfDaysFromInitialStart > 0
}

/**
 * Yields the start instant of each day the occurrence spans, keeping the time of day of start.
 */
val Event.excludesStartDates: Set<DateTime>
    get() {
        return when (val totalDays = totalNumberOfDaysFromInitialStart) {
            0 -> setOf(start)

            else -> {
                // Walk back to the first day of the event and collect every day it spans.
                val numberOfDaysFromInitialStart = numberOfDaysFromInitialStart
                // Example: start on day 12, numberOfDaysFromInitialStart 1 and total 2 give day 11
                // as the first day, and the inclusive range yields days 11, 12 and 13.
                val startSubtracted = start.minusDays(numberOfDaysFromInitialStart)
                (0..totalDays).map {
                    startSubtracted.plusDays(it)
                }.toSet()
            }
        }
    }
