/*
 * Data-free deep link for an access-denied notification, so one singleton suffices.
 */
package app.quanonex.church.deeplink

object UserAccessDeniedToGroupNotification: DeepLink()
