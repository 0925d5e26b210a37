/*
 * Sends event create, read, update, split and delete requests to the backend through a Retrofit
 * interface built from the inherited client. Each public method turns its domain arguments into
 * request data and runs the call inside withExceptionHandler. Requests that carry PDFs are built
 * as multipart forms, and the built body is wrapped in ProgressRequestBody so the caller receives
 * upload percentages. The access token is set on the interceptor instance that is also handed to
 * BackendClient.
 */
package app.quanonex.church.api.event

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.Event
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.joda.time.DateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.quanonex.church.api.ProgressRequestBody

/**
 * The authorization interceptor is kept as a field as well as passed to the superclass, so
 * setAccessToken changes the same instance the client was built with.
 */
@Keep
class HttpEventApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(
    baseUrl,
    resources,
    authorizationInterceptor,
), EventApi {

    // Implementation

    private val api = retrofit.create(Api::class.java)

    /**
     * Adds one repeated "excludeStartDates[]" part per date, in the set's iteration order; an
     * empty set adds no parts, and the builder is returned for chaining.
     */
    private fun MultipartBody.Builder.addFormDataExcludeStartDates(
        excludeStartDates: Set<DateTime>,
    ) = apply {
        excludeStartDates.forEach {
            addFormDataPart("excludeStartDates[]", it.getIsoString())
        }
    }

    /**
     * Creates a child event of the event with [event]'s id.
     *
     * @param onUploadProgressUpdatedListener
     *   Invoked with the upload progress of the request body in percentages.
     * @return
     *   The newly created event.
     */
    override suspend fun createChildEvent(
        event: Event,
        excludeStartDates: Set<DateTime>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (donePercentage: Int) -> Unit
    ) = withExceptionHandler {

        // Unlike createEvent, this form has no groupId or recurrenceRule part; it carries the
        // exclusion dates along with the child's own fields.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .apply {
                // The exclusion parts are added first, so they come before the title and other
                // fields in the body.
                addFormDataExcludeStartDates(
                    excludeStartDates = excludeStartDates,
                )
            }
            .addFormDataPart(name = "title", event.title)
            .addFormDataPart(name = "start", value = event.start.toString())
            .addFormDataPart(name = "end", value = event.end.toString())
            .addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            .addFormDataPartWithOptionalValue(name = "description", value = event.description)
            .addFormDataPartWithOptionalValue(name = "location", value = event.location)
            .addFormDataPdfKeys(pdfs = event.pdfs)
            .addFormDataPdfFiles(localPdfFiles = localPdfFiles)
            .build()
            .let { rawBody ->
                ProgressRequestBody(
                    rawBody,
                    onUploadProgressUpdatedListener,
                )
            }

        // The child is posted under the path of event._id, so the passed event must carry its
        // parent's id.
        api.createChildEvent(
            eventId = event._id,
            body = body,
        )
    }

    /**
     * Posts a new event as a multipart form and returns the event the server sends back.
     */
    override suspend fun createEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (donePercentage: Int) -> Unit,
    ) = withExceptionHandler {

        // start and end use Joda's toString(), which gives ISO 8601 text with milliseconds and
        // offset, while exclusion and query dates use getIsoString.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(name = "groupId", value = event.groupId)
            .addFormDataPart(name = "title", value = event.title)
            .addFormDataPart(name = "start", value = event.start.toString())
            .addFormDataPart(name = "end", value = event.end.toString())
            .addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            .addFormDataPartWithOptionalValue(name = "recurrenceRule", value = event.recurrenceRule)
            .addFormDataPartWithOptionalValue(name = "description", value = event.description)
            .addFormDataPartWithOptionalValue(name = "location", value = event.location)
            .addFormDataPdfFiles(localPdfFiles = localPdfFiles)
            .build()
            .let { rawBody ->
                ProgressRequestBody(
                    rawBody,
                    onUploadProgressUpdatedListener,
                )
            }

        api.createEvent(
            body = body,
        )
    }

    /**
     * Sends the [excludeStartDates] as ISO strings to the child endpoint of the event with [eventId].
     */
    override suspend fun deleteChildEvent(
        eventId: String,
        excludeStartDates: Set<DateTime>,
    ): Unit = withExceptionHandler {
        // Dates are mapped to ISO strings before the body is built; toSet collapses any dates
        // whose strings come out equal.
        val excludeStartDatesAsStrings = excludeStartDates
            .map(DateTime::getIsoString)
            .toSet()

        val body = DeleteChildBody(excludeStartDates = excludeStartDatesAsStrings)
        // The PATCH body holds only the exclusion strings; the event itself is named only in the
        // path.
        api.deleteChildEvent(eventId = eventId, body = body)
    }

    /**
     * Deletes the event with [eventId] without a `from` date.
     */
    override suspend fun deleteEvent(
        eventId: String,
    ): Unit = withExceptionHandler {
        // With from left null, Retrofit omits the query parameter, so the request is DELETE
        // v1/events/{eventId} with no query string.
        api.deleteEvent(eventId = eventId)
    }

    /**
     * Uses the same delete endpoint as deleteEvent; only the from query value makes it differ.
     */
    override suspend fun deleteThisAndOthers(
        eventId: String,
        from: DateTime,
    ): Unit = withExceptionHandler {
        api.deleteEvent(
            eventId = eventId,
            from = from.getIsoString(),
        )
    }

    override suspend fun getEvent(
        eventId: String,
        start: DateTime,
    ) = withExceptionHandler {
        // start is sent as an ISO string query value and the response is deserialized straight
        // into an Event.
        api.getEvent(
            eventId = eventId,
            start = start.getIsoString(),
        )
    }

    override suspend fun getEvents(groupId: String?, from: String) = withExceptionHandler {
        // Arguments go by position: from first, then groupId, matching the Api signature. A null
        // groupId is dropped from the query by Retrofit.
        api.getEvents(from, groupId)
    }

    /**
     * Affects only requests sent after it returns, since the token lives on the shared
     * interceptor.
     */
    override fun setAccessToken(accessToken: String) =
        authorizationInterceptor.setAccessToken(accessToken)

    /**
     * Posts [event] together with [originalStart] to the split endpoint of the event with
     * [event]'s id.
     */
    override suspend fun splitEvent(
        eventId: String,
        originalStart: DateTime,
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (donePercentage: Int) -> Unit,
    ) = withExceptionHandler {

        // originalStart goes first as a form part next to the event fields and PDF data.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(name = "originalStart", value = originalStart.toString())
            .addFormDataPart(name = "title", value = event.title)
            .addFormDataPart(name = "start", value = event.start.toString())
            .addFormDataPart(name = "end", value = event.end.toString())
            .addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            .addFormDataPartWithOptionalValue(name = "recurrenceRule", value = event.recurrenceRule)
            .addFormDataPartWithOptionalValue(name = "description", value = event.description)
            .addFormDataPartWithOptionalValue(name = "location", value = event.location)
            .addFormDataPdfKeys(pdfs = event.pdfs)
            .addFormDataPdfFiles(localPdfFiles = localPdfFiles)
            .build()
            .let { rawBody ->
                ProgressRequestBody(
                    rawBody,
                    onUploadProgressUpdatedListener,
                )
            }

        api.splitEvent(
            eventId = event._id,
            body = body,
        )
    }

    override suspend fun updateEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: ((donePercentage: Int) -> Unit)?,
    ) = withExceptionHandler {

        // recurrenceRule is always sent, as the text "null" when the event has none, while
        // description and location still go through the optional-value helper.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(name = "title", value = event.title)
            .addFormDataPart(name = "start", value = event.start.toString())
            .addFormDataPart(name = "end", value = event.end.toString())
            .addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            .addFormDataPart(name = "recurrenceRule", value = event.recurrenceRule ?: "null")
            .addFormDataPartWithOptionalValue(name = "description", value = event.description)
            .addFormDataPartWithOptionalValue(name = "location", value = event.location)
            .addFormDataPdfs(pdfDtos = event.pdfs)
            .addFormDataPdfFiles(localPdfFiles = localPdfFiles)
            .build()

        // The progress wrapper is only applied when a listener is given; with null, the plain
        // multipart body is sent unchanged.
        api.updateEvent(
            eventId = event._id,
            body = if (onUploadProgressUpdatedListener != null) {
                ProgressRequestBody(
                    body,
                    onUploadProgressUpdatedListener,
                )
            } else {
                body
            },
        )
    }

    // Nested Types

    interface Api {

        /**
         * Creating a child uses the v1 path, while plain creation and updates use v3.
         */
        @POST("v1/events/{eventId}/child")
        suspend fun createChildEvent(
            @Path("eventId") eventId: String,
            @Body body: RequestBody,
        ): Event

        @POST("v3/events")
        suspend fun createEvent(
            @Body body: RequestBody,
        ): Event

        /**
         * Returns a wrapper type instead of a plain list; groupId is nullable so one call can omit
         * it.
         */
        @GET("v3/events")
        suspend fun getEvents(
            @Query("from") from: String,
            @Query("groupId") groupId: String?
        ): EventsResponse

        @GET("v3/events/{eventId}")
        suspend fun getEvent(
            @Path("eventId") eventId: String,
            @Query("start") start: String,
        ): Event

        /**
         * Declared with no return type, so the response body is not read into a model.
         */
        @PATCH("v1/events/{eventId}/child")
        suspend fun deleteChildEvent(
            @Path("eventId") eventId: String,
            @Body body: DeleteChildBody,
        )

        /**
         * Deletes an event.
         *
         * @param eventId
         *   The ID of the event to delete.
         * @param from
         *   Optional ISO 8601 date sent as the `from` query parameter.
         */
        @DELETE("v1/events/{eventId}")
        suspend fun deleteEvent(
            @Path("eventId") eventId: String,
            @Query("from") from: String? = null,
        )

        /**
         * Returns the Event the server sends back in reply to the split form.
         */
        @POST("v1/events/{eventId}/split")
        suspend fun splitEvent(
            @Path("eventId") eventId: String,
            @Body body: RequestBody,
        ): Event

        /**
         * Partial update by PATCH with a multipart body; the server's updated Event is returned.
         */
        @PATCH("v3/events/{eventId}")
        suspend fun updateEvent(
            @Path("eventId") eventId: String,
            @Body body: RequestBody,
        ): Event
    }
}
