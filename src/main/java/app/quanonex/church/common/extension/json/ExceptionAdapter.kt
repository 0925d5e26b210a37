/*
 * Moshi adapter that writes any Exception as an empty string, dropping all of its details.
 */
package app.quanonex.church.common.extension.json

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class ExceptionAdapter {

    @ToJson
    fun toJson(value: Exception): String {
        return ""
    }

    @FromJson
    fun fromJson(exception: String): Exception? {
        // Empty text gives null, and any other text gives an Exception with no message.
        if (exception == "") {
            return null
        }
        return Exception()
    }
}
