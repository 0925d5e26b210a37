/*
 * Request body listing occurrence start dates, as strings, for child deletion.
 */
package app.quanonex.church.api.event

import androidx.annotation.Keep

@Keep
data class DeleteChildBody(val excludeStartDates: Set<String>)
