/*
 * Lists the activities that accept a plain-text ACTION_SEND, each with its package, label and
 * icon.
 */
package app.quanonex.church.common

import android.content.Intent
import android.content.pm.PackageManager

object PackageManagerHelper {

    // The apps a text (link) can be shared with
    fun getApps(packageManager: PackageManager): List<ThirdPartyAppInfo> {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        // Flags 0 applies no extra matching filter; there is one entry per matching activity, so
        // an app with two share targets appears twice.
        return packageManager.queryIntentActivities(intent, 0).map {
            ThirdPartyAppInfo(
                activityInfo = it.activityInfo,
                applicationId = it.activityInfo.packageName,
                name = it.loadLabel(packageManager).toString(),
                icon = it.loadIcon(packageManager)
            )
        }
    }
}
