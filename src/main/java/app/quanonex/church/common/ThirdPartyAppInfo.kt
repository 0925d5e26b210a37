/*
 * Bundles an external app's activity, application id, display name and icon.
 */
package app.quanonex.church.common

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

data class ThirdPartyAppInfo(val activityInfo: ActivityInfo, val applicationId: String, val name: String, val icon: Drawable)
