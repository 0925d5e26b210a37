/*
 * Row model counting group access requests and noting whether app access requests also exist.
 */
package app.quanonex.church.notifications.center

data class GroupAccessRequestsNotificationViewModel(
    val numberOfAccessRequests: Int,
    val hasAppAccessRequests: Boolean
) : NotificationViewModel()
