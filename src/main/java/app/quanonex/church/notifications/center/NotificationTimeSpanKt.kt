/*
 * Turns each time span into its localized section title; only the today label has its first
 * character uppercased, the others are used as stored.
 */
@file:JvmName("NotificationTimeSpanKt")

package app.quanonex.church.notifications.center

import android.content.Context
import app.quanonex.church.R

fun NotificationTimeSpan.getString(context: Context): String {
    return when (this) {
        NotificationTimeSpan.TODAY -> context.getString(R.string.today).replaceFirstChar { it.uppercase() }

        NotificationTimeSpan.THIS_WEEK -> context.getString(R.string.the_past_week)

        NotificationTimeSpan.THIS_MONTH -> context.getString(R.string.the_past_month)

        NotificationTimeSpan.EARLIER -> context.getString(R.string.earlier)
    }
}
