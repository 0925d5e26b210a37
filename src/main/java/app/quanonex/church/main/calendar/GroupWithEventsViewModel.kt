/*
 * Holds one group's calendar display state: the group and its home group, the event rows, the next
 * page start, and flags.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.events.EventItemViewModel
import app.quanonex.church.events.EventViewModel
import app.quanonex.church.model.Group
import org.joda.time.DateTime

data class GroupWithEventsViewModel(
    val group: Group,
    val homeGroup: Group,
    val eventViewModels: List<EventViewModel>,
    val nextEventStart: DateTime?,
    val canCreateEvents: Boolean,
    val isDefaultGroup: Boolean,
    val isRefreshing: Boolean,
    val isSelected: Boolean
)

/**
 * A null nextEventStart means no further events remain to fetch.
 */
val GroupWithEventsViewModel.hasFetchedAllEvents: Boolean
    get() = (nextEventStart == null)

/**
 * An empty list, or one holding only other EventViewModel kinds, counts as never fetched.
 */
val GroupWithEventsViewModel.hasFetchedEventsAtLeastOneTime: Boolean
    get() = eventViewModels.any { it is EventItemViewModel }
