/*
 * Holds the loading state, the loaded events and their view models, and the start from which more
 * events are fetched.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.events.EventViewModel
import org.joda.time.DateTime

data class EventsInformation(
    val isLoading: Boolean = false,
    val events: List<Event> = emptyList(),
    val eventViewModels: List<EventViewModel> = emptyList(),
    val nextEventStart: DateTime? = getNow().withTimeAtStartOfDay(),
)

val EventsInformation.hasFetchedAllEvents: Boolean get() = nextEventStart == null
