/*
 * Turns recurrence rules into readable text with Android string and plural resources. The summary
 * is built in layers: the interval and unit, then the weekdays or monthly option, then the end by
 * date or count.
 */
package app.quanonex.church.recurrencerule

import android.content.Context
import app.quanonex.church.R
import org.joda.time.format.DateTimeFormat

fun Frequency.toUnitString(context: Context, interval: Int): String {
    val pluralsId = when (this) {
        Frequency.DAILY -> R.plurals.recurrence_rule_unit_day
        Frequency.WEEKLY -> R.plurals.recurrence_rule_unit_week
        Frequency.MONTHLY -> R.plurals.recurrence_rule_unit_month
        Frequency.YEARLY -> R.plurals.recurrence_rule_unit_year
    }
    // The quantity only picks the plural form, for example 1 gives the singular unit and 2 the
    // plural; no format arguments are passed.
    return context.resources.getQuantityString(pluralsId, interval)
}

fun MonthlyOption.toReadableString(context: Context, start: org.joda.time.LocalDate): String {
    val weekday = start.dayOfWeek.toWeekday()
    return when {
        // If the start's weekday cannot be mapped, a weekday option still falls back to the "on
        // day N" text.
        this == MonthlyOption.CURRENT_DAY || weekday == null ->
            context.getString(R.string.recurrence_rule_monthly_on_day, start.dayOfMonth)
        else -> context.getString(
            R.string.recurrence_rule_monthly_on_weekday,
            context.resources.getStringArray(R.array.recurrence_rule_monthly_positions)[ordinal - 1],
            weekday.toFullString()
        )
    }
}

/** A readable summary of the rule, e.g. "Every 2 weeks on Monday, Wednesday, 5 times". */
fun RecurrenceRule.toReadableString(context: Context): String {
    // The interval goes in twice: once to pick the plural form and once as a format argument,
    // followed by the unit text.
    val every = context.resources.getQuantityString(
        R.plurals.recurrence_rule_every,
        interval,
        interval,
        frequency.toUnitString(context, interval)
    )
    // Weekdays are shown only for weekly rules and the monthly option only for monthly rules; in
    // any other case they are ignored. Weekdays are listed in enum order, not in the order they
    // were picked.
    val repeats = when {
        frequency == Frequency.WEEKLY && weekdays != null -> context.getString(
            R.string.recurrence_rule_on,
            every,
            weekdays.sortedBy { it.ordinal }.joinToString(", ") { it.toFullString() }
        )
        frequency == Frequency.MONTHLY && monthlyOption != null ->
            "$every ${monthlyOption.toReadableString(context, start)}"
        else -> every
    }
    // When both are set, until takes precedence over count.
    return when {
        until != null -> context.getString(
            R.string.recurrence_rule_until,
            repeats,
            until.toLocalDate().toString(DateTimeFormat.mediumDate())
        )
        count != null -> context.resources.getQuantityString(R.plurals.recurrence_rule_count, count, repeats, count)
        else -> repeats
    }
}
