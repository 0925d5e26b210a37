/*
 * Suspend contract for reading, creating and changing events, including recurring-series edits.
 * The upload-carrying calls take local PDF files and report progress through an Int callback.
 */
package app.quanonex.church.api.event

import androidx.annotation.Keep

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.model.Event

import org.joda.time.DateTime

@Keep
interface EventApi {
    /**
     * The range start is a String, unlike the DateTime parameters used elsewhere.
     */
    suspend fun getEvents(groupId: String?, from: String): EventsResponse
    suspend fun getEvent(eventId: String, start: DateTime): Event
    suspend fun createEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit,
    ): Event
    /**
     * Only this upload method accepts a null progress listener.
     */
    suspend fun updateEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: ((Int) -> Unit)?,
    ): Event
    suspend fun deleteEvent(eventId: String)
    /**
     * Takes both the occurrence's original start and the replacement event data.
     */
    suspend fun splitEvent(
        eventId: String,
        originalStart: DateTime,
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit,
    ): Event
    suspend fun createChildEvent(
        event: Event,
        excludeStartDates: Set<DateTime>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit,
    ): Event
    /**
     * Start dates are DateTime values here but strings in DeleteChildBody.
     */
    suspend fun deleteChildEvent(eventId: String, excludeStartDates: Set<DateTime>): Unit
    suspend fun deleteThisAndOthers(eventId: String, from: DateTime): Unit
    fun setAccessToken(accessToken: String)
}
