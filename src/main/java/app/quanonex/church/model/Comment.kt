/*
 * Models a comment on a post, plus helpers for display name, notification id and edit state.
 */
package app.quanonex.church.model

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

data class Comment(
    val id: String,
    val createdAt: String,
    val updatedAt: String,
    val postId: String,
    val message: String,
    val creator: MinimalUser?,
    val canEdit: Boolean
)

fun Comment.creatorName(context: Context) = creator?.name ?: context.getString(R.string.anonymous)

fun Comment.getNotificationId() = id.hashCode()

/**
 * Compares raw timestamp strings, so any textual difference counts as an edit.
 */
val Comment.isEdited get() = createdAt != updatedAt
