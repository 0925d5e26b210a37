/*
 * Fetches one page of events for a group as a suspend function object and combines it with the
 * events already held for that group. A refresh starts from today's midnight and returns only the
 * fresh page. Otherwise the request continues from the stored nextEventStart, and the new page is
 * appended to the held events.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.model.EventsInformation
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isMyChurch

internal class EventRepositoryLoadEventsClosure2(
    private val refresh: Boolean,
    private val eventsInformation: EventsInformation,
    private val repository: EventRepository,
    private val group: Group,
    private val getPdfUri: RemotePdf.() -> Uri?
) : suspend () -> EventRepository.EventsResult {
    override suspend fun invoke(): EventRepository.EventsResult {
        // With no stored nextEventStart, a non-refresh load falls back to the same midnight start
        // that a refresh uses.
        val startDatetime =
            if (refresh)
                now.withTimeAtStartOfDay().getIsoString()
            else
                eventsInformation.nextEventStart?.getIsoString() ?: now.withTimeAtStartOfDay().getIsoString()
        // For the isMyChurch group, the request sends a null group id instead of the group's own
        // id.
        val eventsResult = repository.eventApi.getEvents(
            if (group.isMyChurch) null else group.id, startDatetime
        )
        eventsResult.events.flatMap { event -> event.pdfs }.forEach { pdf ->
            pdf.uri = pdf.getPdfUri()
        }
        return if (refresh)
            with(repository) {
                // A refresh also drops this group's stored entry from the repository.
                eventsInformationByGroupId = eventsInformationByGroupId - group.id
                EventRepository.EventsResult(
                    events = eventsResult.events,
                    nextEventStart = eventsResult.nextEventStart
                )
            }
        else
            EventRepository.EventsResult(
                events = eventsInformation.events + eventsResult.events,
                nextEventStart = eventsResult.nextEventStart
            )
    }
}
