/*
 * Keeps an in-memory cache of events for each group and sends event create, update, split and
 * delete calls to the API inside the session's access-token wrapper. loadEventsIfNeeded first
 * marks a group as loading, then fetches its events. It then passes them to
 * updateEventsAndNotifyObserversIfNeeded, which groups them into day sections with item rows,
 * stores the result and tells observers. Deletes trim the cached lists locally after the API call
 * rather than fetching again. Session callbacks clear the cache, and group changes prune it and
 * rebuild the rows.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.event.EventApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.events.EventItemViewModel
import app.quanonex.church.events.EventLoadingViewModel
import app.quanonex.church.events.EventSectionViewModel
import app.quanonex.church.events.EventViewModel
import app.quanonex.church.model.Event
import app.quanonex.church.model.EventsInformation
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasFetchedAllEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class EventRepository (
    internal val eventApi: EventApi,
    private val session: Session
) : EventRepositorySubject,
        SessionRepository.Observer,
        GroupRepository.Observer,
        CoroutineScope by MainScope() {
    interface Observer {
        /**
         * The empty default body lets an observer skip implementing it. Rows passed here end with
         * a loading row exactly when nextEventStart is non-null.
         */
        fun onEventsUpdated(groupId: String, eventViewModels: List<EventViewModel>, nextEventStart: DateTime?) {
        }
    }

    data class EventsResult(
        val events: List<Event>,
        val nextEventStart: DateTime?
    )

    /**
     * The set is replaced on each add or remove rather than changed in place. A notification loop
     * therefore runs over the set as it was when the loop began.
     */
    private var observers = setOf<Observer>()
    private var groups = listOf<Group>()
    /**
     * Keyed by group id and replaced as a whole on each change. A missing key is read as a fresh
     * EventsInformation by getEventsInformation.
     */
    internal var eventsInformationByGroupId = mapOf<String, EventsInformation>()

    private fun clearEvents() {
        eventsInformationByGroupId = mapOf()
    }

    private fun getGroupIds(eventId: String): Set<String> {
        // Returns every cached group whose list holds this event id. The set is empty when no
        // loaded group has the event, and then the delete methods make no local update.
        val item = eventsInformationByGroupId.filterValues { val items = it.events.filter { it._id == eventId }
            items.isNotEmpty()
        }
        return item.keys
    }

    private suspend fun loadEvents(
        group: Group,
        eventsInformation: EventsInformation,
        refresh: Boolean,
        getPdfUri: (RemotePdf) -> Uri?
    ): EventsResult {
        // The fetch runs inside session.withAccessToken, like the public API calls.
        return session.withAccessToken(
            EventRepositoryLoadEventsClosure2(refresh, eventsInformation, this, group, getPdfUri)
        )
    }

    private suspend fun updateEventsAndNotifyObserversIfNeeded (
        groupId: String,
        events: List<Event>,
        nextEventStart: DateTime?,
        isLoading: Boolean? = null,
        notifyObservers: Boolean = true
    ) {
        // The grouping, sorting and map write below run on Dispatchers.Default, not the caller's
        // dispatcher.
        withContext(Dispatchers.Default) {
            val eventsInformation =  getEventsInformation(groupId)
            // Days keep the order in which they first appear in events, because distinct and
            // associateWith keep insertion order. For example, events on Mon, Mon, Tue give the
            // rows Section(Mon), Item(first), Item(last), Section(Tue), Item(first and last), plus
            // a Loading row when nextEventStart is set.
            val days = events.map { it.start.toLocalDate() }.distinct()
            val eventsPerDay = days
                    .associateWith { day ->
                        events
                                .filter { event -> event.start.toLocalDate() == day }
                                .sortedWith(
                                    EventRepositoryUpdateEventsAndNotifyObserversIfNeededInvokeSuspendLambdaInlinedThenByClosure2x4x1(
                                        EventRepositoryUpdateEventsAndNotifyObserversIfNeededInvokeSuspendLambdaInlinedCompareByDescendingClosure2x4x1<Event>()
                                    )
                                )
                    }
            val eventViewModels = eventsPerDay
                    .flatMap { (day, events) ->
                        listOf<EventViewModel>(EventSectionViewModel(day)) +
                                events.mapIndexed { index, event ->
                                    groups.firstOrNull { it.id == event.groupId }?.let {
                                        EventItemViewModel(it, event, index == 0, index == events.lastIndex)
                                    }
                                }.filterNotNull()
                    }
                    .let {
                        if (nextEventStart == null) {
                            it
                        } else {
                            it + listOf(EventLoadingViewModel(nextEventStart))
                        }
                    }

            // The new state is stored before observers run, so an observer that calls
            // getEventsInformation sees it. A null isLoading keeps the stored flag.
            eventsInformationByGroupId += Pair(groupId, eventsInformation.copy(
                    isLoading ?: eventsInformation.isLoading,
                    events,
                    eventViewModels,
                    nextEventStart
            ))

            // loadEventsIfNeeded passes false when it only sets the loading flag, so observers are
            // not told yet.
            if (notifyObservers) {
                observers.forEach {
                    it.onEventsUpdated(groupId, eventViewModels, nextEventStart)
                }
            }
        }
    }

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    suspend fun create(
        eventToCreate: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event {
        // Returns the server's event and leaves the cache unchanged. The caller must reload to see
        // it in a list.
        return session.withAccessToken {
            eventApi.createEvent(
                eventToCreate,
                localPdfFiles,
                onUploadProgressUpdatedListener
            )
        }
    }

    suspend fun createChildEvent(
        eventToCreate: Event,
        excludeStartDates: Set<DateTime>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event {
        return session.withAccessToken {
            eventApi.createChildEvent(
                    eventToCreate,
                    excludeStartDates,
                    localPdfFiles,
                    onUploadProgressUpdatedListener)
        }
    }

    suspend fun deleteChildEvent(
        eventId: String,
        excludeStartDates: Set<DateTime>
    ) {
        session.withAccessToken {
            eventApi.deleteChildEvent(
                    eventId,
                    excludeStartDates)

            // Removes every cached occurrence whose start is in excludeStartDates, in every group
            // that holds the event. If a group is left empty, nextEventStart becomes the start of
            // today, so a loading row still appears.
            getGroupIds(eventId).forEach { groupId ->
                val eventsInformation =  getEventsInformation(groupId)
                val events = eventsInformation.events.filter { !excludeStartDates.contains(it.start) }
                val itemNextEventStart = when {
                    events.isNotEmpty() -> eventsInformation.nextEventStart
                    else -> getNow().withTimeAtStartOfDay()
                }

                updateEventsAndNotifyObserversIfNeeded (
                        groupId,
                        events,
                        itemNextEventStart
                )
            }
        }
    }

    suspend fun deleteEvent(
        eventId: String
    ) {
        session.withAccessToken {
            eventApi.deleteEvent(
                    eventId)

            getGroupIds(eventId).forEach { groupId ->
                val eventsInformation =  getEventsInformation(groupId)
                // Removes the event itself and every cached occurrence whose parentId points to
                // it.
                val events = eventsInformation.events.filter { it._id != eventId && it.parentId != eventId }
                val itemNextEventStart = when {
                    events.isNotEmpty() -> eventsInformation.nextEventStart
                    else -> getNow().withTimeAtStartOfDay()
                }

                updateEventsAndNotifyObserversIfNeeded (
                        groupId,
                        events,
                        itemNextEventStart
                )
            }
        }
    }

    suspend fun deleteThisAndFollowingEvents(event: Event) {
        session.withAccessToken {
            // Moves back one day more than the occurrence's offset from the initial start. For
            // example, with an offset of 2 and a start on day 10, this gives day 7, and the cutoff
            // sent is that day at 23:59:59.999. The cache is not changed here.
            val day = event.start.minusDays(event.numberOfDaysFromInitialStart + 1)
            eventApi.deleteThisAndOthers(
                    event._id,
                    day.withTime(23, 59, 59, 999)
            )
        }
    }

    suspend fun getEvent(
        eventId: String,
        start: DateTime,
        getPdfUri: (RemotePdf) -> Uri?
    ): Event {
        return session.withAccessToken {
            val event = eventApi.getEvent(eventId, start)
            // Sets each returned PDF's uri through the caller's callback before the event is
            // returned.
            event.pdfs.forEach {
                it.uri = getPdfUri(it)
            }
            event
        }
    }

    fun getEventsInformation(groupId: String): EventsInformation {
        // Never returns null. An uncached group gets a default instance, which is not stored.
        return eventsInformationByGroupId[groupId] ?: EventsInformation()
    }

    suspend fun loadEventsIfNeeded(
        group: Group,
        refresh: Boolean,
        getPdfUri: (RemotePdf) -> Uri?
    ) {
        session.withAccessToken {
            val eventsInformation = getEventsInformation(group.id)
            // While a load for this group is still running, any other call returns at once.
            // refresh forces a fetch even when all events are already fetched.
            if (!eventsInformation.isLoading) {
                if (refresh || !eventsInformation.hasFetchedAllEvents) {

                    // Keeps the current events and rows, sets isLoading to true, and does not
                    // notify observers.
                    updateEventsAndNotifyObserversIfNeeded (
                            group.id,
                            eventsInformation.events,
                            eventsInformation.nextEventStart,
                            true,
                            false
                    )

                    val result = try {
                        loadEvents(
                                group,
                                eventsInformation,
                                refresh,
                                getPdfUri
                        )
                    } catch (e: Throwable) {
                        // Reads the current entry again instead of the snapshot, so only the flag
                        // changes. Clearing isLoading lets a later call try again, and the error
                        // is rethrown to the caller.
                        eventsInformationByGroupId += Pair(group.id, getEventsInformation(group.id).copy(isLoading = false))
                        throw e
                    }

                    // Stores the fetched page, clears isLoading, and notifies observers by
                    // default.
                    updateEventsAndNotifyObserversIfNeeded (
                            group.id,
                            result.events,
                            result.nextEventStart,
                            false
                    )
                }
            }
        }
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        // Each new token is pushed into the API client so that later requests use it.
        eventApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearEvents()
    }

    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        groups = newGroups
        // The rebuild is launched from the repository's own MainScope, so it finishes after this
        // callback returns.
        launchWithSupervisorScope {
            val currentGroupIds = groups.map { it.id }

            // Keeps entries only for current groups and adds default entries for new groups. The
            // cache for groups that are gone is dropped.
            eventsInformationByGroupId = groups.associate { Pair(it.id, getEventsInformation(it.id)) }
            eventsInformationByGroupId.forEach { (groupId, eventsInformation) ->
                val events = eventsInformation.events.filter { currentGroupIds.contains(it.groupId) }
                updateEventsAndNotifyObserversIfNeeded (
                        groupId,
                        events,
                        eventsInformation.nextEventStart
                )
            }
        }
    }

    override fun onSessionInvalidated() {
        clearEvents()
    }

    override fun onSignedOut() {
        clearEvents()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    suspend fun splitEvent(
        eventId: String,
        originalStart: DateTime,
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event {
        return session.withAccessToken {
            eventApi.splitEvent(
                eventId,
                originalStart,
                event,
                localPdfFiles,
                onUploadProgressUpdatedListener
            )
        }
    }

    suspend fun update(
        eventToUpdate: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event {
        return session.withAccessToken {
            val event = eventApi.updateEvent(
                eventToUpdate,
                localPdfFiles,
                onUploadProgressUpdatedListener
            )

            // Gives each returned PDF the local uri of the submitted PDF with the same key. A PDF
            // with no match gets a null uri.
            val pdfs = eventToUpdate.pdfs
            event.pdfs.forEach {
                it.uri = pdfs.firstOrNull { pdf -> pdf.key == it.key}?.uri
            }
            event
        }
    }
}
