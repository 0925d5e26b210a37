/*
 * Derives integer notification ids from PostDetailParameters, using a loaded object's
 * notificationId before the raw id.
 */
@file:JvmName("PostDetailParametersKt")

package app.quanonex.church.post.detail

import app.quanonex.church.model.notificationId
import app.quanonex.church.post.notificationId

val PostDetailParameters.groupNotificationId: Int?
    get() {
        // If group is null, groupId is used instead; if both are null, the getter returns null
        // without hashing.
        val notificationId = if (group != null) group.notificationId else groupId
        return notificationId?.hashCode()
    }

val PostDetailParameters.postNotificationId: Int?
    get() {
        // This uses the same fallback as above, from post to postId.
        val notificationId = if (post != null) post.notificationId else postId
        return notificationId?.hashCode()
    }
