/*
 * Converts weekdays between ISO day numbers (1 is Monday, 7 is Sunday), two-letter codes and
 * localized names. Parsing from an Int or a String returns null for anything outside the seven
 * known values.
 */
package app.quanonex.church.recurrencerule

import java.util.Locale
import org.joda.time.chrono.ISOChronology

enum class Weekday(val value: String) {
    MONDAY("MO"),
    TUESDAY("TU"),
    WEDNESDAY("WE"),
    THURSDAY("TH"),
    FRIDAY("FR"),
    SATURDAY("SA"),
    SUNDAY("SU")
}

/**
 * Follows the ISO numbering used by toDayOfWeek, so for example 7.toWeekday() gives SUNDAY and 0
 * or 8 give null.
 */
fun Int.toWeekday(): Weekday? {
    return when (this) {
        1 -> Weekday.MONDAY
        2 -> Weekday.TUESDAY
        3 -> Weekday.WEDNESDAY
        4 -> Weekday.THURSDAY
        5 -> Weekday.FRIDAY
        6 -> Weekday.SATURDAY
        7 -> Weekday.SUNDAY
        else -> null
    }
}

/**
 * Matching is exact and case-sensitive: "MO" gives MONDAY, while "mo" or "Monday" give null.
 */
fun String.toWeekday(): Weekday? {
    return when (this) {
        Weekday.MONDAY.value -> Weekday.MONDAY
        Weekday.TUESDAY.value -> Weekday.TUESDAY
        Weekday.WEDNESDAY.value -> Weekday.WEDNESDAY
        Weekday.THURSDAY.value -> Weekday.THURSDAY
        Weekday.FRIDAY.value -> Weekday.FRIDAY
        Weekday.SATURDAY.value -> Weekday.SATURDAY
        Weekday.SUNDAY.value -> Weekday.SUNDAY
        else -> null
    }
}

fun Weekday.toDayOfWeek(): Int {
    return when (this) {
        Weekday.SUNDAY -> 7
        Weekday.MONDAY -> 1
        Weekday.TUESDAY -> 2
        Weekday.WEDNESDAY -> 3
        Weekday.THURSDAY -> 4
        Weekday.FRIDAY -> 5
        Weekday.SATURDAY -> 6
    }
}

/**
 * Passes the ISO number from toDayOfWeek to Joda's ISO chronology and names the day in the
 * device's default locale.
 */
fun Weekday.toFullString(): String {
    return ISOChronology.getInstance()
        .dayOfWeek()
        .getAsText(toDayOfWeek(), Locale.getDefault())
}

fun Weekday.toShortString(): String {
    return ISOChronology.getInstance()
        .dayOfWeek()
        .getAsShortText(toDayOfWeek(), Locale.getDefault())
}
