/*
 * Data-free deep link for a user-registered notification, declared as a singleton.
 */
package app.quanonex.church.deeplink

object UserRegisteredNotification: DeepLink()
