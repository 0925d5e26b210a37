package app.quanonex.church.notifications.settings

/**
 * Represents the types of general notification settings.
 */
enum class GeneralNotificationSettingType {

    /**
     * Indicates the setting for notifications about new registered users.
     */
    REGISTERED_USERS,

    /**
     * Indicates the setting for notifications about group access requests.
     */
    GROUP_ACCESS_REQUESTS,

    /**
     * Indicates the setting for notifications about likes.
     */
    LIKES
}
