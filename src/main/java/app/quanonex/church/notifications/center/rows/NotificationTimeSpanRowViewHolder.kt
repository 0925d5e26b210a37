/*
 * Shows a time span label in a notification row. The view binding is made once, when the holder is
 * built, and updateWith writes the span's text, which is resolved with the holder's context. The
 * row's divider is turned off.
 */
package app.quanonex.church.notifications.center.rows

import android.view.View
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationTimeSpanBinding
import app.quanonex.church.notifications.center.TimeSpanNotificationViewModel
import app.quanonex.church.notifications.center.getString

class NotificationTimeSpanRowViewHolder(itemView: View) : BetterViewHolder(
    itemView = itemView
) {

    // -- Binding --

    private val binding = RowNotificationTimeSpanBinding.bind(itemView)

    // -- Properties --

    override var hasDivider: Boolean = false

    // -- Updating --

    /**
     * Update with the specified [notification].
     */
    fun updateWith(notification: TimeSpanNotificationViewModel) {
        // Each call sets the text again, so a recycled holder shows only the latest span.
        binding.notificationTimeSpanRowTextView.text = notification.timeSpan.getString(context)
    }
}
