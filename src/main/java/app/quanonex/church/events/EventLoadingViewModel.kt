/*
 * List item marking a load in progress, carrying the next start time.
 */
package app.quanonex.church.events

import org.joda.time.DateTime

data class EventLoadingViewModel(val nextStart: DateTime) : EventViewModel()
