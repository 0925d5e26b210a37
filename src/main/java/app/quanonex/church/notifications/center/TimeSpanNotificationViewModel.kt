/*
 * Section header row naming the time span of the notifications below it.
 */
package app.quanonex.church.notifications.center

data class TimeSpanNotificationViewModel(val timeSpan: NotificationTimeSpan) : NotificationViewModel()
