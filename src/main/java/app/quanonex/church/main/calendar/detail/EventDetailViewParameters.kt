/*
 * Immutable inputs for the event detail screen; group and event are both nullable.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.model.Event
import app.quanonex.church.model.Group

data class EventDetailViewParameters(
    val group: Group?,
    val event: Event?
)
