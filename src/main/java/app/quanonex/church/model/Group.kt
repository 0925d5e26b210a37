/*
 * Holds one group with its type, text, member and unread counts, and the viewer's permissions and
 * membership state.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

/**
 * Counts default to zero, post and event creation default to allowed, membership defaults to
 * APPROVED.
 */
data class Group(
    val id: String,
    val createdAt: DateTime,
    val type: GroupType,
    val name: String,
    val description: String?,
    val image: Image?,
    val mostRecentPostDate: String? = null,
    val numberOfApprovedMembers: Int = 0,
    val numberOfUnapprovedMembers: Int = 0,
    val numberOfUnreadPosts: Int = 0,
    val isRestricted: Boolean = false,
    val isSelected: Boolean = false,
    val canEdit: Boolean,
    val canCreatePosts: Boolean = true,
    val canCreateEvents: Boolean = true,
    val groupMemberState: GroupMemberState = GroupMemberState.APPROVED
)
