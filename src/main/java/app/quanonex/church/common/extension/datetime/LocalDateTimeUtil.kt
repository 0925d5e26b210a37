/*
 * Converts Joda LocalDateTime values to and from ISO-style text.
 */
package app.quanonex.church.common.extension.datetime

import org.joda.time.LocalDateTime

val LocalDateTime.isoString: String get() {
    return ISO_DATE_TIME_FORMATTER.print(this)
}

/**
 * Parses through DateTime and keeps only the local fields; malformed input gives null instead of
 * throwing.
 */
fun String.toLocalDateTime(): LocalDateTime? {
    return try {
        (org.joda.time.DateTime.parse(this)).toLocalDateTime()
    }
    catch(e: IllegalArgumentException) {
        null
    }
}
