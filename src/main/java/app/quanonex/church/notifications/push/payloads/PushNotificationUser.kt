/*
 * Holds a user's id and names for push payloads.
 */
package app.quanonex.church.notifications.push.payloads

data class PushNotificationUser(val _id: String, val firstName: String, val lastName: String)
/**
 * First and last name joined by one space.
 */
val PushNotificationUser.name get() = "${firstName} ${lastName}"
/**
 * Hash of the bare id, so one user always maps to one value.
 */
val PushNotificationUser.notificationId get() = _id.hashCode()
