/*
 * Lists the notification kinds, each with a string code equal to its entry name, and maps incoming
 * strings back to an entry by those codes.
 */
package app.quanonex.church.notifications

/**
 * A new entry needs a matching value string, because lookup compares value and not the entry name.
 */
enum class NotificationType(val value: String) {
    USER_REGISTERED("USER_REGISTERED"),
    USER_APPROVED("USER_APPROVED"),
    USER_ADDED_TO_GROUP("USER_ADDED_TO_GROUP"),
    USER_REQUESTED_ACCESS_TO_GROUP("USER_REQUESTED_ACCESS_TO_GROUP"),
    USER_ACCESS_GRANTED_TO_GROUP("USER_ACCESS_GRANTED_TO_GROUP"),
    USER_ACCESS_DENIED_TO_GROUP("USER_ACCESS_DENIED_TO_GROUP"),
    POST_PLACED_IN_GROUP("POST_PLACED_IN_GROUP"),
    COMMENT_ON_POST("COMMENT_ON_POST"),
    POST_LIKED("POST_LIKED"),
    CANCEL("CANCEL");
}

// Returns null for values that match no known notification type.
fun String.toNotificationType(): NotificationType? =
    NotificationType.entries.firstOrNull { notificationType -> notificationType.value == this }
