/*
 * Display helpers for a post: a creator name with localized fallbacks, and a notification number
 * derived from the post id.
 */
package app.quanonex.church.notifications.push.payloads

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.post.PostType

fun PushNotificationPost.creatorName(context: Context): String {
    return creator?.name ?: when (type) {
        PostType.USER -> context.getString(R.string.someone)
        else -> context.getString(R.string.church_short)
    }
}

/**
 * Equal ids always give equal numbers, but distinct ids can collide.
 */
val PushNotificationPost.notificationId: Int
    get() = id.hashCode()
