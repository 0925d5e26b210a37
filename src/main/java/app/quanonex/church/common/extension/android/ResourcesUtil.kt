/*
 * Converts dp and sp values to pixels from the display metrics, reads the configuration's primary
 * locale and its language tag, and formats plural strings with the count. Every helper is
 * stateless, and languageTag builds on currentLocale.
 */
package app.quanonex.church.common.extension.android

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue

import java.util.Locale

fun Resources.dp(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics)
}

fun Resources.dp(value: Int) = dp(value.toFloat()).toInt()

/**
 * Scales by densityDpi relative to the 160 dpi baseline and truncates, so 10 at 480 dpi gives 30;
 * dp() instead uses TypedValue.
 */
fun Resources.dpToPx(value: Int): Int {
    return (value * (displayMetrics.densityDpi / 160f)).toInt()
}

fun Resources.dpToPx(value: Float): Int {
    return (value * (displayMetrics.densityDpi / 160f)).toInt()
}

fun Resources.sp(value: Int) = sp(value.toFloat()).toInt()

fun Resources.sp(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics)
}

val Resources.currentLocale: Locale?
    get() {
        // From API N the first entry of the locale list is used; older versions expose only the
        // single deprecated locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

val Resources.languageTag: String
    get() {
        // Falls back to "nl-NL" when no locale is available.
        return currentLocale?.toLanguageTag() ?: "nl-NL"
    }

fun Resources.getPluralString(resourceId: Int, quantity: Int): String {
    // The quantity is passed twice, once to pick the plural form and once as the format argument
    // for the count.
    return getQuantityString(resourceId, quantity, quantity)
}
