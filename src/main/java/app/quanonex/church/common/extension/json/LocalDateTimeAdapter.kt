/*
 * Moshi adapter that stores a Joda LocalDateTime as its isoString text and rebuilds it with
 * toLocalDateTime when reading.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toLocalDateTime

import org.joda.time.LocalDateTime

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class LocalDateTimeAdapter {

    @ToJson
    fun toJson(value: LocalDateTime) = value.isoString

    /**
     * This return type allows null, unlike DateTimeAdapter.fromJson.
     */
    @FromJson
    fun fromJson(jsonString: String): LocalDateTime? = jsonString.toLocalDateTime()
}
