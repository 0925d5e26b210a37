/*
 * Notification-center row model counting unapproved users and noting whether group access requests
 * also exist.
 */
package app.quanonex.church.notifications.center

data class AppAccessRequestsNotificationViewModel(
    val numberOfUnapprovedUsers: Int,
    val hasGroupAccessRequests: Boolean
) : NotificationViewModel()
