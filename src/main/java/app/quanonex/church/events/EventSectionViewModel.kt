/*
 * List item for a section header showing one date.
 */
package app.quanonex.church.events

import org.joda.time.LocalDate

data class EventSectionViewModel(val date: LocalDate) : EventViewModel()
