/*
 * Optional group and event, serialized to JSON as the create-or-edit event page's parameters.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import app.quanonex.church.model.Event
import app.quanonex.church.model.Group

data class CreateOrEditEventParameters(
    val group: Group? = null,
    val event: Event? = null,
)
