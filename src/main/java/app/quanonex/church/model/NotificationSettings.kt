/*
 * Carries notification preferences; group access requests and likes default to enabled.
 */
package app.quanonex.church.model

data class NotificationSettings(
    val enabledGroupIds: List<String>,
    val isRegisteredUsersEnabled: Boolean,
    val isGroupMemberAccessRequestsEnabled: Boolean = true,
    val isLikesEnabled: Boolean = true
)
