/*
 * Enumerates the cancel actions, each carrying a string value identical to its constant name.
 */
package app.quanonex.church.notifications.push.payloads

enum class CancelNotificationAction(val value: String) {
    GROUP_DELETED("GROUP_DELETED"),
    POST_DELETED("POST_DELETED"),
    COMMENT_DELETED("COMMENT_DELETED"),
    POST_LIKE_REMOVED("POST_LIKE_REMOVED"),
    USER_UNTAGGED("USER_UNTAGGED")
}
