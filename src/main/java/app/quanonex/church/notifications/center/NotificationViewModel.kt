/*
 * Closed base type for every kind of row in the notification list.
 */
package app.quanonex.church.notifications.center

sealed class NotificationViewModel
