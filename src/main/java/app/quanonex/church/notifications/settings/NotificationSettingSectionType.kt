package app.quanonex.church.notifications.settings

/**
 * Represents the types of sections in the notifications settings view.
 */
enum class NotificationSettingSectionType {

    /**
     * Indicates the general section.
     */
    GENERAL,

    /**
     * Indicates the section containing all group specific notification settings.
     */
    GROUPS,
}
