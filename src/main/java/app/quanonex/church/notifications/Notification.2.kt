/*
 * Turns a Notification into what a list row shows: its read state, a badge icon and colours, an
 * image key with a fallback placeholder, and a localized sentence with names in bold. Each helper
 * branches on the notification type. The exhaustive whens must be extended whenever a
 * NotificationType member is added. getText returns null when a group, sender or post it needs is
 * missing. The image helpers return null for types that show no picture.
 */
package app.quanonex.church.notifications

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.post.PostType

/**
 * A notification counts as read once readAt holds any value; the value itself is never inspected.
 */
val Notification.isRead: Boolean
    get() = readAt != null

@DrawableRes
fun Notification.getBadgeIconResourceId(): Int? {
    return when (type) {
        // isUserTagged is nullable, and null counts as not tagged, so the tag icon appears only
        // when it is explicitly true.
        NotificationType.COMMENT_ON_POST -> if (isUserTagged == true) R.drawable.ic_tag else R.drawable.ic_chatbubble
        NotificationType.POST_LIKED -> null
        NotificationType.POST_PLACED_IN_GROUP -> if (isUserTagged == true) R.drawable.ic_tag else R.drawable.ic_add
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_ADDED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_APPROVED -> R.drawable.ic_accounts
        NotificationType.USER_REGISTERED -> R.drawable.ic_accounts
        NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.CANCEL -> null
    }
}

/**
 * The key comes from the sender for post and access-request types and from the group for group
 * access and membership types. A null sender, group or image anywhere in the chain yields null.
 */
val Notification.thumbnailKey: String?
    get() = when (type) {
        NotificationType.COMMENT_ON_POST -> sender?.image?.thumbnailKey
        NotificationType.POST_LIKED -> sender?.image?.thumbnailKey
        NotificationType.POST_PLACED_IN_GROUP -> sender?.image?.thumbnailKey
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> group?.image?.thumbnailKey
        NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> group?.image?.thumbnailKey
        NotificationType.USER_ADDED_TO_GROUP -> group?.image?.thumbnailKey
        NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> sender?.image?.thumbnailKey
        NotificationType.USER_APPROVED -> null
        NotificationType.USER_REGISTERED -> null
        NotificationType.CANCEL -> null
    }

/**
 * Follows thumbnailKey type by type: a person placeholder where the image comes from the sender
 * and a group placeholder where it comes from the group.
 */
@DrawableRes
fun Notification.getPlaceholderResourceId(): Int? {
    return when (type) {
        NotificationType.COMMENT_ON_POST -> R.drawable.ic_person_placeholder
        NotificationType.POST_LIKED -> R.drawable.ic_person_placeholder
        NotificationType.POST_PLACED_IN_GROUP -> R.drawable.ic_person_placeholder
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_ADDED_TO_GROUP -> R.drawable.ic_group_placeholder
        NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> R.drawable.ic_person_placeholder
        NotificationType.USER_APPROVED -> null
        NotificationType.USER_REGISTERED -> null
        NotificationType.CANCEL -> null
    }
}

/**
 * Denied access swaps the usual pair: its badge has a negative background with a white tint, while
 * every other type has a red background with a negative tint.
 */
@ColorRes
fun Notification.getBadgeBackgroundColor(): Int {
    return when (type) {
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> R.color.negative
        else -> R.color.red
    }
}

@ColorRes
fun Notification.getBadgeTintColor(): Int {
    return when (type) {
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> R.color.white
        else -> R.color.negative
    }
}

/**
 * Works in two stages. The when fills text and the substrings to embolden, and then both are
 * combined into a SpannableString. signedInUserId only changes the wording for comments on the
 * signed-in user's own post.
 */
fun Notification.getText(context: Context, signedInUserId: String): SpannableString? {
    var text: String? = null
    // Each entry is also passed to getString as an argument, except the church name, so it appears
    // verbatim in the formatted text.
    var spannables: List<String> = emptyList()
    when (type) {
        NotificationType.COMMENT_ON_POST -> {
            val group = group ?: return null
            val sender = sender ?: return null
            val post = post ?: return null
            val isPostAuthoredBySignedInUser = post.creatorId == signedInUserId
            val senderName = sender.getName(context)
            // A missing count means no others. For example, 0 selects the single-commenter string,
            // 1 the "and another" string, and 5 the multiple-users string with 5 as its second
            // argument.
            val numberOfOthers = numberOfOthers ?: 0
            spannables = listOf(senderName, group.name)
            text = if (isUserTagged == true) {
                val resourceId = when {
                    isPostAuthoredBySignedInUser -> R.string.notification_text_user_tagged_in_own_comment_on_post
                    else -> R.string.notification_text_user_tagged_in_comment_on_post
                }
                context.getString(resourceId, senderName, group.name)
            } else {
                when {
                    numberOfOthers == 0 -> context.getString(if (isPostAuthoredBySignedInUser) R.string.notification_text_user_commented_once_on_own_post else R.string.notification_text_user_commented_once_on_post, senderName, group.name)
                    numberOfOthers == 1 -> context.getString(if (isPostAuthoredBySignedInUser) R.string.notification_text_user_and_another_user_commented_on_own_post else R.string.notification_text_user_and_another_user_commented_on_post, senderName, group.name)
                    else -> context.getString(if (isPostAuthoredBySignedInUser) R.string.notification_text_user_and_multiple_users_commented_on_own_post else R.string.notification_text_user_and_multiple_users_commented_on_post, senderName, numberOfOthers, group.name)
                }
            }
        }
        NotificationType.POST_LIKED -> {
            val group = group ?: return null
            val sender = sender ?: return null
            val senderName = sender.getName(context)
            spannables = listOf(senderName, group.name)
            // Likes have only two forms. Any count above zero selects the multiple-users string,
            // and the count itself is not passed in.
            text = when {
                (numberOfOthers ?: 0) == 0 -> context.getString(R.string.notification_text_user_liked_post, senderName, group.name)
                else -> context.getString(R.string.notification_text_user_and_multiple_users_liked_post, senderName, group.name)
            }
        }
        NotificationType.POST_PLACED_IN_GROUP -> {
            val post = post ?: return null
            val sender = sender ?: return null
            val group = group ?: return null
            val senderName = sender.getName(context)
            spannables = listOf(senderName, group.name)
            text = if (isUserTagged == true) {
                // Any post type other than USER, including null, gets the prayer-request wording.
                val resourceId = when (post.type) {
                    PostType.USER -> R.string.notification_text_user_tagged_in_post
                    else -> R.string.notification_text_user_tagged_in_prayer_request
                }
                context.getString(resourceId, senderName, group.name)
            } else {
                context.getString(R.string.notification_text_user_placed_post, senderName, group.name)
            }
        }
        NotificationType.USER_ACCESS_DENIED_TO_GROUP -> {
            val group = group ?: return null
            text = context.getString(R.string.notification_text_user_access_denied_to_group, group.name)
            spannables = listOf(group.name)
        }
        NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> {
            val group = group ?: return null
            text = context.getString(R.string.notification_text_user_access_granted_to_group, group.name)
            spannables = listOf(group.name)
        }
        NotificationType.USER_ADDED_TO_GROUP -> {
            val group = group ?: return null
            text = context.getString(R.string.notification_text_user_added_to_group, group.name)
            spannables = listOf(group.name)
        }
        NotificationType.USER_APPROVED -> {
            // The church name is bolded but not passed as an argument, so the span depends on the
            // approved string containing that same text.
            spannables = listOf(context.getString(R.string.general_churchname))
            text = context.getString(R.string.notification_text_user_approved)
        }
        NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> {
            val user = sender ?: return null
            val group = group ?: return null
            val userName = user.getName(context)
            spannables = listOf(userName, group.name)
            // Counts are chosen the same way as for comments: 0, exactly 1, or more, with the
            // count passed in only in the last case.
            val numberOfOthers = numberOfOthers ?: 0
            text = when {
                numberOfOthers == 0 -> context.getString(R.string.notification_text_user_requested_access_to_group, userName, group.name)
                numberOfOthers == 1 -> context.getString(R.string.notification_text_user_and_1_more_other_requested_access_to_group, userName, group.name)
                else -> context.getString(R.string.notification_text_user_and_more_others_requested_access_to_group, userName, numberOfOthers, group.name)
            }
        }
        // These types leave text null, so the function falls through to return null.
        NotificationType.USER_REGISTERED -> Unit
        NotificationType.CANCEL -> Unit
    }
    text?.let {
        val spannableString = SpannableString(it)
        return spannableString.apply {
            // Bold is applied through the setSpan extension, which receives the substring itself
            // rather than start and end indices.
            spannables.forEach { string ->
                setSpan(string, StyleSpan(Typeface.BOLD))
            }
        }
    }
    return null
}
