/*
 * Checks RecurrenceRule in both directions. RecurrenceRuleFactory writes rules as RRULE strings
 * and reads them back against a start date. The tests also cover which monthly weekday options a
 * date offers and the English text a rule renders through the application context. Every case
 * starts on Tuesday 11 June 2024, so the expected BYMONTHDAY, BYDAY and "second Tuesday" values
 * all follow from that one date.
 */
package app.quanonex.church.recurrencerule

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecurrenceRuleTest {

    private val start = LocalDate(2024, 6, 11) // the second Tuesday of June

    @Test
    fun rulesAreWrittenAsRRules() {
        // A null rule gives a null string.
        assertNull(RecurrenceRuleFactory.toRRUleString(null))
        assertEquals(
            "RRULE:FREQ=DAILY;INTERVAL=1;WKST=SU",
            RecurrenceRuleFactory.toRRUleString(RecurrenceRule(start, Frequency.DAILY))
        )
        // The weekdays go in as Wednesday then Monday but come out as MO,WE, so BYDAY is written
        // in week order whatever the order of the set.
        assertEquals(
            "RRULE:FREQ=WEEKLY;INTERVAL=2;WKST=SU;COUNT=5;BYDAY=MO,WE",
            RecurrenceRuleFactory.toRRUleString(
                RecurrenceRule(start, Frequency.WEEKLY, 2, count = 5, weekdays = setOf(Weekday.WEDNESDAY, Weekday.MONDAY))
            )
        )
        // An until of 23:59:59 is written in the compact form ending in Z. CURRENT_DAY takes the
        // day of the month from the start date, here 11.
        assertEquals(
            "RRULE:FREQ=MONTHLY;INTERVAL=1;WKST=SU;UNTIL=20241231T235959Z;BYMONTHDAY=11",
            RecurrenceRuleFactory.toRRUleString(
                RecurrenceRule(start, Frequency.MONTHLY, until = LocalDateTime(2024, 12, 31, 23, 59, 59), monthlyOption = MonthlyOption.CURRENT_DAY)
            )
        )
        // SECOND takes the weekday of the start date, giving +2TU.
        assertEquals(
            "RRULE:FREQ=MONTHLY;INTERVAL=1;WKST=SU;BYDAY=+2TU",
            RecurrenceRuleFactory.toRRUleString(RecurrenceRule(start, Frequency.MONTHLY, monthlyOption = MonthlyOption.SECOND))
        )
    }

    @Test
    fun writtenRulesAreReadBack() {
        listOf(
            RecurrenceRule(start, Frequency.YEARLY),
            RecurrenceRule(start, Frequency.WEEKLY, 3, until = LocalDateTime(2025, 1, 1, 23, 59, 59), weekdays = setOf(Weekday.SUNDAY, Weekday.FRIDAY)),
            RecurrenceRule(start, Frequency.MONTHLY, count = 4, monthlyOption = MonthlyOption.LAST),
            RecurrenceRule(start, Frequency.MONTHLY, monthlyOption = MonthlyOption.CURRENT_DAY),
        ).forEach { rule ->
            val rrule = RecurrenceRuleFactory.toRRUleString(rule)
            // The written string doubles as the assertion message, so a failure names the rule
            // that did not round-trip. Parsing is done against the start at the beginning of the
            // day.
            assertEquals(rrule, rule, RecurrenceRuleFactory.fromRRuleString(start.toDateTimeAtStartOfDay(), rrule))
        }
    }

    @Test
    fun unknownOrMissingRulesAreNotRead() {
        val startDateTime = DateTime(2024, 6, 11, 10, 0)
        assertNull(RecurrenceRuleFactory.fromRRuleString(startDateTime, null))
        // HOURLY is not a frequency the rules know, so the string reads as no rule.
        assertNull(RecurrenceRuleFactory.fromRRuleString(startDateTime, "RRULE:FREQ=HOURLY;INTERVAL=1"))
        // Without the RRULE: prefix and with unreadable values, the string is expected to parse as
        // weekly with interval 1, count 0 and no weekdays given.
        assertEquals(
            RecurrenceRule(start, Frequency.WEEKLY, interval = 1, count = 0),
            RecurrenceRuleFactory.fromRRuleString(startDateTime, "FREQ=WEEKLY;INTERVAL=x;COUNT=x;BYDAY=XX")
        )
    }

    @Test
    fun monthlyWeekdayOptionsFollowTheDate() {
        assertEquals(listOf(MonthlyOption.SECOND), start.toMonthlyWeekdayOptions())
        // 25 June is both the fourth and the last Tuesday, because a week later would be past 30
        // June.
        assertEquals(listOf(MonthlyOption.FOURTH, MonthlyOption.LAST), LocalDate(2024, 6, 25).toMonthlyWeekdayOptions())
        // 29 June is the fifth Saturday, so only LAST is offered.
        assertEquals(listOf(MonthlyOption.LAST), LocalDate(2024, 6, 29).toMonthlyWeekdayOptions())
    }

    @Test
    fun rulesHaveReadableTexts() {
        val context: Context = RuntimeEnvironment.getApplication()
        assertEquals("Every day", RecurrenceRule(start, Frequency.DAILY).toReadableString(context))
        assertEquals(
            "Every 2 weeks on Monday, Wednesday, 5 times",
            RecurrenceRule(start, Frequency.WEEKLY, 2, count = 5, weekdays = setOf(Weekday.WEDNESDAY, Weekday.MONDAY)).toReadableString(context)
        )
        assertEquals(
            "Every month on the second Tuesday",
            RecurrenceRule(start, Frequency.MONTHLY, monthlyOption = MonthlyOption.SECOND).toReadableString(context)
        )
        // An interval of 3 and the until date both appear in the text. The time of day of until is
        // not shown.
        assertEquals(
            "Every 3 months on day 11, until Dec 31, 2024",
            RecurrenceRule(start, Frequency.MONTHLY, 3, until = LocalDateTime(2024, 12, 31, 23, 59, 59), monthlyOption = MonthlyOption.CURRENT_DAY)
                .toReadableString(context)
        )
    }
}
