/*
 * Builds post text for a GivingAction: CHARITIES fills a template with comma-joined charity names,
 * and other types use the fundraiser's message, or null without one.
 */
@file:JvmName("GivingActionKt")

package app.quanonex.church.main.giving.selectaction

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.model.postMessage

fun GivingAction.postMessage(resources: Resources): String? {
    return when (type) {
        GivingActionType.CHARITIES -> resources.getString(
            R.string.post_message_charities,
            charities.joinToString(", ") { it.getName(resources) }
        )
        else -> fundraiser?.postMessage
    }
}
