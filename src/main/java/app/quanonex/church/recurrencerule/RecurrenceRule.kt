/*
 * Holds one recurrence rule: a start date, a frequency with an interval, an optional end by date
 * or count, and optional weekday or monthly settings.
 */
package app.quanonex.church.recurrencerule

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

data class RecurrenceRule(
    val start: LocalDate = LocalDate.now(),
    val frequency: Frequency = Frequency.WEEKLY,
    val interval: Int = 1,
    val until: LocalDateTime? = null,
    val count: Int? = null,
    val weekdays: Set<Weekday>? = null,
    val monthlyOption: MonthlyOption? = null,
)
