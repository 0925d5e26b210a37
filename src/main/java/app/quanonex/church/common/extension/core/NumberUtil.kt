/*
 * Extension functions that format numbers as text with java.text.NumberFormat in the default
 * locale. Each call builds its own formatter, so no state is shared between calls. The
 * formatWithDigits variants pass one digit count as both minimum and maximum to format. The
 * currency variants use the locale's currency layout but force the euro and at most two fraction
 * digits.
 */
package app.quanonex.church.common.extension.core

import java.text.NumberFormat
import java.util.Currency

/**
 * Grouping follows the default locale, e.g. 1234567 gives "1,234,567" in a US locale.
 */
fun Int.format(): String {
    return NumberFormat.getIntegerInstance().format(this)
}

fun Float.formatAsCurrency(): String {
    val format = NumberFormat.getCurrencyInstance()
    format.maximumFractionDigits = 2
    format.currency = Currency.getInstance("EUR")
    return format.format(this)
}

fun Float.formatWithDigits(fractionDigits: Int, isGroupingUsed: Boolean = true): String {
    // Setting minimum and maximum to the same count pads or rounds to exactly that many digits,
    // e.g. 3.5f with 2 gives "3.50".
    return format(fractionDigits, fractionDigits, isGroupingUsed)
}

fun Float.format(minimumFractionDigits: Int = 0, maximumFractionDigits: Int = 149, isGroupingUsed: Boolean = true): String {
    return NumberFormat.getNumberInstance().also {
        it.minimumFractionDigits = minimumFractionDigits
        it.maximumFractionDigits = maximumFractionDigits
        it.isGroupingUsed = isGroupingUsed
    }.format(this)
}

fun Double.format(minimumFractionDigits: Int = 0, maximumFractionDigits: Int = 149, isGroupingUsed: Boolean = true): String {
    return NumberFormat.getNumberInstance().also {
        it.minimumFractionDigits = minimumFractionDigits
        it.maximumFractionDigits = maximumFractionDigits
        it.isGroupingUsed = isGroupingUsed
    }.format(this)
}

fun Double.formatWithDigits(fractionDigits: Int, isGroupingUsed: Boolean = true): String {
    return format(fractionDigits, fractionDigits, isGroupingUsed)
}

fun Double.formatAsCurrency(): String {
    val format = NumberFormat.getCurrencyInstance()
    format.maximumFractionDigits = 2
    format.currency = Currency.getInstance("EUR")
    return format.format(this)
}
