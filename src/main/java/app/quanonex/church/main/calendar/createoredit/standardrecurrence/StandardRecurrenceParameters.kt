/*
 * Input for the recurrence page: the event's start date and any rule already chosen, where null
 * means none.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import app.quanonex.church.recurrencerule.RecurrenceRule

import org.joda.time.LocalDate

data class StandardRecurrenceParameters(
    val startDate: LocalDate,
    val recurrenceRule: RecurrenceRule? = null,
)
