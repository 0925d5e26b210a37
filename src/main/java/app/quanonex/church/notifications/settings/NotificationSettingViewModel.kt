package app.quanonex.church.notifications.settings

/**
 * Represents the view model of a notification setting.
 */
sealed class NotificationSettingViewModel
