package app.quanonex.church.common.extension.json

import t5.O_2
import t5.n_2

class ExceptionAdapter {

    @O_2
    fun toJson(value: Exception): String {
        return ""
    }

    @n_2
    fun fromJson(exception: String): Exception? {
        if (exception == "") {
            return null
        }
        return Exception()
    }
}
