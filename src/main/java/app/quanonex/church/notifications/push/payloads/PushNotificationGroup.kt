/*
 * Holds a group's id and optional name for push payloads.
 */
package app.quanonex.church.notifications.push.payloads

data class PushNotificationGroup(val id: String, val name: String?)
/**
 * Hash of the id alone, so one group always maps to one value.
 */
val PushNotificationGroup.notificationId get() = id.hashCode()
