/*
 * Row model for the list's loading row; binding it asks the delegate to load more, and it keeps
 * the nextFrom value.
 */
package app.quanonex.church.notifications.center

data class LoadingNotificationViewModel(val nextFrom: String) : NotificationViewModel()
