/*
 * Builds the fixed "my church" group and adds derived read-only properties to Group: type and
 * membership checks, unread and unapproved counters, a notification id, toolbar subtitle text and
 * search matching. Each property is recomputed from the group's fields on every access.
 */
package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.getNow

const val MY_CHURCH_GROUP_ID = "my_church_group_id"

/**
 * Every call returns the same fixed id, but createdAt is the time of the call; the name comes from
 * the church's string resource and editing is always off.
 */
fun createMyChurchGroup(church: Church, image: Image?, mostRecentPostDate: String?, resources: Resources): Group {
    return Group(
        id = MY_CHURCH_GROUP_ID,
        createdAt = getNow(),
        type = GroupType.MY_CHURCH,
        name = resources.getString(church.myChurchGroupNameResourceId),
        description = null,
        image = image,
        mostRecentPostDate = mostRecentPostDate,
        canEdit = false
    )
}

val Group.hasDescription get() = description.isNotNullOrBlank()

val Group.hasReadAllPosts get() = !hasUnreadPosts

val Group.hasUnapprovedMembers get() = numberOfUnapprovedMembers > 0

val Group.hasUnreadPosts get() = numberOfUnreadPosts > 0

val Group.isApprovedMember get() = groupMemberState == GroupMemberState.APPROVED

val Group.isHome get() = type == GroupType.HOME

val Group.isMyChurch get() = type == GroupType.MY_CHURCH

val Group.isPendingMember get() = groupMemberState == GroupMemberState.PENDING

val Group.isStart get() = type == GroupType.START

/**
 * Equal ids give equal notification ids, though different ids can still share a hash.
 */
val Group.notificationId get() = id.hashCode()

val Group.thumbnailKey get() = image?.thumbnailKey

/**
 * My-church and home groups get an empty subtitle; an editor with, say, 3 pending members sees the
 * unapproved plural for 3; everyone else sees the approved count.
 */
fun Group.getToolbarSubtitle(context: Context): String =
    if (isMyChurch || isHome) {
        ""
    } else if (canEdit && numberOfUnapprovedMembers > 0) {
        context.resources.getPluralString(R.plurals.number_of_unapproved_members, numberOfUnapprovedMembers)
    } else {
        context.resources.getPluralString(R.plurals.number_of_members, numberOfApprovedMembers)
    }

/**
 * Case-insensitive substring match, so "bi" matches "Bible Study".
 */
fun Group.hasMatch(query: String): Boolean {
    val words = name.split(" ")

    return name.contains(query, ignoreCase = true) ||
            words.firstOrNull { it.contains(query, ignoreCase = true) } != null
}
