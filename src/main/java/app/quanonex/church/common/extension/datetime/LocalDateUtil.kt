/*
 * Formats, compares and parses Joda LocalDate values; the day checks test equality against the
 * shared today, tomorrow and yesterday values.
 */
package app.quanonex.church.common.extension.datetime

import org.joda.time.LocalDate

val LocalDate.isoString: String get() {
    return ISO_DATE_FORMATTER.print(this)
}

fun LocalDate.isToday(): Boolean {
    return (this == today)
}

val LocalDate.isTomorrow: Boolean get() {
    return (this == tomorrow)
}

fun LocalDate.isYesterday(): Boolean {
    return (this == yesterday)
}

/**
 * Starts from midnight in the default zone and moves to 23:59:59.999, the last millisecond, which
 * gives an inclusive upper bound for the day.
 */
fun LocalDate.toDateTimeAtEndOfDay(): org.joda.time.DateTime {
    return this.toDateTimeAtStartOfDay().withTime(23, 59, 59, 999)
}

fun String.toLocalDate(): LocalDate? {
    return try {
        (org.joda.time.DateTime.parse(this)).toLocalDate()
    }
    catch(e: IllegalArgumentException) {
        null
    }
}
