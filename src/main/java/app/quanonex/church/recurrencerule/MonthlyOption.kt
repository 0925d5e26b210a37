package app.quanonex.church.recurrencerule

import org.joda.time.LocalDate

enum class MonthlyOption(val value: String) {
    CURRENT_DAY(""),
    FIRST("+1"),
    SECOND("+2"),
    THIRD("+3"),
    FOURTH("+4"),
    LAST("-1")
}

fun String.toMonthlyOption(): MonthlyOption? {
    return MonthlyOption.entries.firstOrNull { it != MonthlyOption.CURRENT_DAY && it.value == this }
}

/** The weekday options a date can repeat on: its position among the same weekdays of the month, and "last" in the last week. */
fun LocalDate.toMonthlyWeekdayOptions(): List<MonthlyOption> {
    val position = MonthlyOption.entries[(dayOfMonth - 1) / 7 + 1]
    val isLast = dayOfMonth + 7 > dayOfMonth().maximumValue
    return listOfNotNull(position.takeIf { it != MonthlyOption.LAST }, MonthlyOption.LAST.takeIf { isLast })
}
