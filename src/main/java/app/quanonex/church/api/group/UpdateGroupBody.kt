/*
 * Carries the editable group fields for an update, without the member ids creation takes.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class UpdateGroupBody(
    val name: String,
    val description: String?,
    val isRestricted: Boolean,
    val isStart: Boolean
)
