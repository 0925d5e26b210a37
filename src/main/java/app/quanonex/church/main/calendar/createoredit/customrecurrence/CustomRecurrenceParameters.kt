/*
 * The start date drives the defaults, and an optional existing rule is passed in for editing.
 */
package app.quanonex.church.main.calendar.createoredit.customrecurrence

import app.quanonex.church.recurrencerule.RecurrenceRule

import org.joda.time.LocalDate

data class CustomRecurrenceParameters(
    val start: LocalDate,
    val recurrenceRule: RecurrenceRule? = null,
)
