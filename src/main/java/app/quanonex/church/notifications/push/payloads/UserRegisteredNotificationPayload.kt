/*
 * Payload announcing a newly registered user by id and names.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserRegisteredNotificationPayload(val _id: String, val firstName: String, val lastName: String) : PushNotificationPayload(NotificationType.USER_REGISTERED) {
    /**
     * First and last name joined by one space.
     */
    val name get() = "${firstName} ${lastName}"
    /**
     * Hashes the id with the type appended, so its input is not the bare id that
     * PushNotificationUser hashes.
     */
    val notificationId get() = "${_id}${NotificationType.USER_REGISTERED}".hashCode()
}
