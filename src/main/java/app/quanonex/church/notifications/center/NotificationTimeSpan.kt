/*
 * Age sections under which notification rows are grouped.
 */
package app.quanonex.church.notifications.center

enum class NotificationTimeSpan {
    TODAY,
    THIS_WEEK,
    THIS_MONTH,
    EARLIER
}
