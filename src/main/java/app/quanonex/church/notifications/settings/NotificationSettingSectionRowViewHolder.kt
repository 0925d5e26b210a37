/*
 * Binds a notification-settings section header, choosing the general or groups label from the view
 * model's type through an exhaustive when.
 */
package app.quanonex.church.notifications.settings

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationSettingsSectionBinding

class NotificationSettingSectionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Headers never draw a divider, unlike setting rows, which hide it only for the last row of a
     * section.
     */
    override var hasDivider = false

    private val binding = RowNotificationSettingsSectionBinding.bind(itemView)

    fun updateWith(viewModel: NotificationSettingSectionViewModel) {
        binding.notificationSettingsSectionTextView.text = when (viewModel.type) {
            NotificationSettingSectionType.GENERAL -> this.getString(R.string.notification_settings_general)
            NotificationSettingSectionType.GROUPS -> this.getString(R.string.notification_settings_groups)
        }
    }
}
