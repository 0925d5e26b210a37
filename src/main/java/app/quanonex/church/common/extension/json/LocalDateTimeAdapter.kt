package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toLocalDateTime

import org.joda.time.LocalDateTime

import t5.O_2
import t5.n_2

class LocalDateTimeAdapter {

    @O_2
    fun toJson(value: LocalDateTime) = value.isoString

    @n_2
    fun fromJson(jsonString: String): LocalDateTime = jsonString.toLocalDateTime()
}
