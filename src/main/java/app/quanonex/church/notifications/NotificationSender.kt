/*
 * Holds who sent a notification and builds a display name from the first and last name, with a
 * localized placeholder when neither is usable.
 */
package app.quanonex.church.notifications

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.model.Image

data class NotificationSender(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val image: Image?
) {
    fun getName(context: Context): String {
        val name = listOfNotNull(firstName, lastName).joinToString(" ")
        // Null parts are dropped before joining, so a name that is missing or only whitespace
        // falls back to the placeholder.
        return name.ifBlank { context.getString(R.string.someone) }
    }
}
