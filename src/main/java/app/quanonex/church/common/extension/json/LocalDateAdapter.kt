/*
 * Moshi adapter that writes a Joda LocalDate as its isoString text and parses that text back with
 * toLocalDate.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toLocalDate

import org.joda.time.LocalDate

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class LocalDateAdapter {

    @ToJson
    fun toJson(value: LocalDate) = value.isoString

    @FromJson
    fun fromJson(jsonString: String): LocalDate? = jsonString.toLocalDate()
}
