/*
 * Holds a post's two ids, its type, an optional creator and an optional message for push
 * notifications.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.post.PostType

data class PushNotificationPost(val _id: String, val id: String, val type: PostType, val creator: PushNotificationUser?, val message: String?)
