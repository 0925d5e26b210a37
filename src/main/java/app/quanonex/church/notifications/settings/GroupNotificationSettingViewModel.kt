package app.quanonex.church.notifications.settings

import app.quanonex.church.model.Group

/**
 * The view model of a notification setting.
 *
 * @property group The group of the notification setting.
 * @property isEnabled Denotes whether the group setting is enabled.
 * @property isFirstInSection Indicates whether the group notification setting is the first one in the section.
 * @property isLastInSection Indicates whether the group notification setting is the last one in the section.
 */
data class GroupNotificationSettingViewModel(
    val group: Group,
    val isEnabled: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : NotificationSettingViewModel()
