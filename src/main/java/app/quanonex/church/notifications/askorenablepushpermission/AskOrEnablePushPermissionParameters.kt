/*
 * Carries the page to return to once permission handling ends.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.model.Page

data class AskOrEnablePushPermissionParameters(val pageToReturnTo: Page)
