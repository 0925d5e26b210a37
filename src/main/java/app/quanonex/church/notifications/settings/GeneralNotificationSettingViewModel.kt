package app.quanonex.church.notifications.settings

/**
 * The view model of a general notification setting.
 *
 * @property type The type of the general notification setting.
 * @property isEnabled Indicates whether the general notification setting is enabled.
 * @property isFirstInSection Indicates whether the general notification setting is the first one in the section.
 * @property isLastInSection Indicates whether the general notification setting is the last one in the section.
 */
data class GeneralNotificationSettingViewModel(
    val type: GeneralNotificationSettingType,
    val isEnabled: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : NotificationSettingViewModel()
