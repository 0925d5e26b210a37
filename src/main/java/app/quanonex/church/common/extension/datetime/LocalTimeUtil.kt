/*
 * Joda LocalTime helpers that measure time past the whole hour and round a time up to the next
 * hour.
 */
package app.quanonex.church.common.extension.datetime

import org.joda.time.LocalTime

val LocalTime.millisOfHour: Int
    get() {
        val minuteMillis = minuteOfHour * 60 * 1000
        val secondMillis = secondOfMinute * 1000 + minuteMillis
        return millisOfSecond + secondMillis
    }

/**
 * 10:00:00.000 stays the same, 10:00:00.001 becomes 11:00, and 23:30 wraps to 00:00.
 */
fun LocalTime.roundUpToNearestHour(): LocalTime {
    return this
        .plusHours(if (millisOfHour > 0) 1 else 0)
        .withMinuteOfHour(0)
        .withSecondOfMinute(0)
        .withMillisOfSecond(0)
}
