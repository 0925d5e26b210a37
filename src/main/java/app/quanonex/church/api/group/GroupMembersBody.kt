/*
 * Holds a list of user ID strings; @Keep stops code shrinking from removing or renaming the class.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class GroupMembersBody(
    val userIds: List<String>
)
