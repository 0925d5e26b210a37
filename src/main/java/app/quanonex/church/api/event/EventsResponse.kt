/*
 * One batch of events with a nullable start for the next event.
 */
package app.quanonex.church.api.event

import androidx.annotation.Keep

import app.quanonex.church.model.Event

import org.joda.time.DateTime

@Keep
data class EventsResponse(val events: List<Event>, val nextEventStart: DateTime?)
