/*
 * Carries the fields sent to create a group, including its first members as user ids.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class CreateGroupBody(
    val name: String,
    val description: String?,
    val userIds: List<String>,
    val isRestricted: Boolean,
    val isStart: Boolean
)
