/*
 * Request body for marking notifications read by id or by type; each field has a default.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

@Keep
data class MarkAsReadBody(
    val isFromNotificationCenter: Boolean = false,
    val notificationIds: List<String> = listOf(),
    val notifications: List<MarkNotificationTypeAsReadBody> = listOf()
)
