/*
 * Converts between a RecurrenceRule and an RRULE text string, in both directions. toRRUleString
 * builds a header of frequency, interval and week start, adds an UNTIL or COUNT ending and at most
 * one BYDAY or BYMONTHDAY selection, then strips the final semicolon. fromRRuleString splits the
 * text on semicolons and folds each recognised key into successive copies of a rule seeded with
 * the start date, ignoring unknown keys.
 */
package app.quanonex.church.recurrencerule

import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RecurrenceRuleFactory {
    companion object {
        fun toRRUleString(
            recurrenceRule: RecurrenceRule?
        ): String? {
            recurrenceRule ?: return null

            // UNTIL wins over COUNT: when both are set only UNTIL is written, and when neither is
            // set there is no ending.
            val ending = if (recurrenceRule.until != null) {
                "UNTIL=${recurrenceRule.until.toString(DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'"))};"
            } else {
                if (recurrenceRule.count != null) {
                    "COUNT=${recurrenceRule.count};"
                } else {
                    ""
                }
            }
            // Interval is clamped to at least 1, so an interval of 0 is written as INTERVAL=1; the
            // week start is always Sunday.
            val header = "RRULE:FREQ=${recurrenceRule.frequency};INTERVAL=${max(1, recurrenceRule.interval)};WKST=SU;"
            val rule = when {
                // Weekdays are checked first, so a monthly option is not written when weekdays are
                // set. Sorting by Weekday declaration order makes the output independent of the
                // set's iteration order.
                recurrenceRule.weekdays != null -> {
                    val selectedWeekdays = recurrenceRule.weekdays
                        .sortedBy { Weekday.entries.indexOf(it) }
                        .joinToString(",") { it.value }
                    header + ending + "BYDAY=$selectedWeekdays;"
                }

                // The day comes from the start date, so a start on the 15th gives BYMONTHDAY=15.
                recurrenceRule.monthlyOption == MonthlyOption.CURRENT_DAY -> {
                    val dayOfMonth = recurrenceRule.start.dayOfMonth
                    header + ending + "BYMONTHDAY=$dayOfMonth;"
                }

                recurrenceRule.monthlyOption != null -> {
                    // If the start's day of week has no Weekday mapping, the rule is returned with
                    // no BYDAY part.
                    val weekday = recurrenceRule.start.dayOfWeek.toWeekday()
                        ?: return (header + ending).removeSuffix(";")

                    header + ending + "BYDAY=" + "${recurrenceRule.monthlyOption.value}${weekday.value};"
                }

                else -> header + ending
            }

            // Every segment ends with a semicolon, so dropping one suffix removes only the last
            // separator.
            return rule.removeSuffix(";")
        }

        fun fromRRuleString(
            start: DateTime,
            rruleString: String?
        ): RecurrenceRule? {
            rruleString ?: return null

            // If "RRULE:" is absent, substringAfter returns the whole string, so bare key lists
            // parse too.
            val parts  = rruleString.substringAfter("RRULE:").split(";")
            var recurrenceRule = RecurrenceRule(
                start = start.toLocalDate()
            )

            parts.forEach { part: String ->
                if (part.startsWith("FREQ=")) {
                    // Frequency
                    val frequencyPart = part.substringAfter("FREQ=", part)
                    // The return inside the inline forEach leaves fromRRuleString itself, so an
                    // unknown frequency makes the whole parse null.
                    recurrenceRule = recurrenceRule.copy(frequency = frequencyPart.toFrequency() ?: return null)
                }
                if (part.startsWith("INTERVAL=")) {
                    // Interval
                    val intervalPart = part.substringAfter("INTERVAL=", part)
                    recurrenceRule =
                        recurrenceRule.copy(interval = intervalPart.toIntOrNull() ?: 1)
                }
                if (part.startsWith("UNTIL=")) {
                    // End date
                    val untilPart = part.substringAfter("UNTIL=", part)
                    // A malformed date makes Joda throw here rather than return null.
                    recurrenceRule = recurrenceRule.copy(
                        until = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").parseLocalDateTime(untilPart)
                    )
                }
                if (part.startsWith("COUNT=")) {
                    val countPart = part.substringAfter("COUNT=", part)
                    // A non-numeric count becomes 0, while a bad interval above becomes 1.
                    recurrenceRule =
                        recurrenceRule.copy(count = countPart.toIntOrNull() ?: 0)
                }
                if (part.startsWith("BYDAY=")) {
                    val bydayPart = part.substringAfter("BYDAY=", part)
                    val dayPartList = bydayPart.split(",")
                    // For a value such as "-1SU", only the first two characters "-1" are read; the
                    // weekday letters are not stored.
                    if (dayPartList.size == 1 && dayPartList[0].length == 4) {
                        // A single four-character value is a monthly one: a two-character position followed by a weekday
                        val firstTwoChars = dayPartList[0].substring(0, 2)
                        recurrenceRule = recurrenceRule.copy(
                            monthlyOption = firstTwoChars.toMonthlyOption()
                        )
                    } else {
                        // Check if it is a weekly one (which is a day or multiple days)
                        val weekdays = dayPartList.mapNotNull {
                            it.toWeekday()
                        }.toSet()
                        // Unrecognised day codes are dropped, and if none remain, weekdays stays
                        // null.
                        recurrenceRule =
                            recurrenceRule.copy(weekdays = weekdays.ifEmpty { null })
                    }
                }
                // The number after BYMONTHDAY= is not read; serialising takes the day from the
                // start date instead.
                if (part.startsWith("BYMONTHDAY=")) {
                    // If this is a Monthly byMonthDay selection
                    recurrenceRule =
                        recurrenceRule.copy(monthlyOption = MonthlyOption.CURRENT_DAY)
                }
            }

            // Keys are applied in text order, so a repeated key keeps its last value.
            return recurrenceRule
        }
    }
}
