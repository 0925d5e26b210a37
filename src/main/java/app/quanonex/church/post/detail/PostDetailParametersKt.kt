@file:JvmName("PostDetailParametersKt")

package app.quanonex.church.post.detail

import app.quanonex.church.model.getNotificationId
import app.quanonex.church.post.getNotificationId

val PostDetailParameters.groupNotificationId: Int?
    get() {
        val notificationId = if (group != null) group.getNotificationId() else groupId
        return notificationId?.hashCode()
    }

val PostDetailParameters.postNotificationId: Int?
    get() {
        val notificationId = if (post != null) post.getNotificationId() else postId
        return notificationId?.hashCode()
    }
