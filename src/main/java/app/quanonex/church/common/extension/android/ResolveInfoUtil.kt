/*
 * Turns a resolved intent match into display data through the given PackageManager; the activity
 * name uses the activity's own label, the application name its app's label.
 */
package app.quanonex.church.common.extension.android

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

fun ResolveInfo.getActivityName(packageManager: PackageManager): String {
    return activityInfo.loadLabel(packageManager).toString()
}

fun ResolveInfo.getApplicationIcon(packageManager: PackageManager): Drawable {
    return loadIcon(packageManager)
}

fun ResolveInfo.getApplicationName(packageManager: PackageManager): String {
    return activityInfo.applicationInfo.loadLabel(packageManager).toString()
}
