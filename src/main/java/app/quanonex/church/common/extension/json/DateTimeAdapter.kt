/*
 * Moshi adapter that writes a Joda DateTime as the text from its isoString extension and reads
 * that text back with toDateTime.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toDateTime

import org.joda.time.DateTime

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class DateTimeAdapter {

    @ToJson
    fun toJson(value: DateTime) = value.isoString

    @FromJson
    fun fromJson(jsonString: String): DateTime = jsonString.toDateTime()
}
