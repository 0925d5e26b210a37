package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toDateTime

import org.joda.time.DateTime

import t5.O_2
import t5.n_2

class DateTimeAdapter {

    @O_2
    fun toJson(value: DateTime) = value.isoString

    @n_2
    fun fromJson(jsonString: String): DateTime = jsonString.toDateTime()
}
