package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.isoString
import app.quanonex.church.common.extension.datetime.toLocalDate

import org.joda.time.LocalDate

import t5.O_2
import t5.n_2

class LocalDateAdapter {

    @O_2
    fun toJson(value: LocalDate) = value.isoString

    @n_2
    fun fromJson(jsonString: String): LocalDate = jsonString.toLocalDate()
}
