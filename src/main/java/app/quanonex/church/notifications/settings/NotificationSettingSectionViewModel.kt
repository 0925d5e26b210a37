package app.quanonex.church.notifications.settings

/**
 * The view model of a notification setting section.
 *
 * @property type The type of notification settings section.
 */
data class NotificationSettingSectionViewModel(
    val type: NotificationSettingSectionType,
) : NotificationSettingViewModel()
