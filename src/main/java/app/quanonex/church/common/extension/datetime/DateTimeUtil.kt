/*
 * Joda-Time helpers for the current time, ISO text and display strings; now, today, tomorrow and
 * yesterday are read anew on each access.
 */
package app.quanonex.church.common.extension.datetime

import android.content.Context
import android.text.format.DateUtils
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

val ISO_DATE_FORMATTER: DateTimeFormatter = ISODateTimeFormat.date()
val ISO_DATE_TIME_FORMATTER: DateTimeFormatter = ISODateTimeFormat.dateTime()

/**
 * The JvmName keeps this getter apart from getNow, which would otherwise get the same JVM name.
 */
@get:JvmName("nowProperty")
val now: DateTime get() = DateTime.now()

fun getNow(): DateTime = DateTime.now()

val today: LocalDate get() = LocalDate.now()
val tomorrow: LocalDate get() = today.plusDays(1)
val yesterday: LocalDate get() = today.minusDays(1)

/**
 * Same reason as for now: the getter would clash with getIsoString.
 */
@get:JvmName("isoStringProperty")
val DateTime.isoString: String get() = ISO_DATE_TIME_FORMATTER.print(this)

fun DateTime.getIsoString(): String = isoString

fun DateTime.getEndOfDay(): DateTime = withTime(23, 59, 59, 999)

fun DateTime.isToday(): Boolean = toLocalDate().isToday()

fun String.toDateTime(): DateTime = DateTime.parse(this)

/**
 * Rounds up only when there is a part past the hour: 10:00:00.000 stays 10:00, 10:00:00.001
 * becomes 11:00, and 10:20 becomes 11:20 and is then floored to 11:00.
 */
fun roundUpToNearestHour(dateTime: DateTime): DateTime =
    dateTime.plusHours(if (dateTime.toLocalTime().millisOfHour > 0) 1 else 0).hourOfDay().roundFloorCopy()

// "5 minutes ago", "yesterday", ... relative to now
fun DateTime.toCreatedAtString(context: Context): String =
    DateUtils.getRelativeTimeSpanString(millis, getNow().millis, DateUtils.MINUTE_IN_MILLIS).toString()

// Video durations: "0:07", "12:34", "1:02:03"
fun Duration.formatPeriod(): String {
    val hours = standardHours
    // Minutes and seconds are taken within the hour and the minute: 3723 seconds gives 1:02:03 and
    // 7 seconds gives 0:07.
    val minutes = standardMinutes % 60
    val seconds = standardSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
