/*
 * Maps each AndroidPermission to its Android manifest name and checks whether it is granted,
 * treating a permission the running SDK level does not require as already granted.
 */
@file:JvmName("AndroidPermissionKt")

package app.quanonex.church.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.ContextCompat.checkSelfPermission

val AndroidPermission.manifestPermission: String
    get() = when (this) {
        AndroidPermission.CAMERA -> Manifest.permission.CAMERA
        AndroidPermission.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
        AndroidPermission.WRITE_EXTERNAL_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        AndroidPermission.POST_NOTIFICATIONS ->
            if (SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else ""
    }

fun AndroidPermission.hasPermission(context: Context): Boolean {
    val manifestPermission =
        if (this == AndroidPermission.READ_EXTERNAL_STORAGE && SDK_INT >= 33)
            Manifest.permission.READ_MEDIA_IMAGES
        else manifestPermission
    // Example: WRITE_EXTERNAL_STORAGE on API 30 is true without a check, and below API 23 every
    // permission is true.
    return SDK_INT < 23 ||
            this == AndroidPermission.WRITE_EXTERNAL_STORAGE && SDK_INT >= 30 ||
            this == AndroidPermission.POST_NOTIFICATIONS && SDK_INT < 33 ||
            checkSelfPermission(context, manifestPermission) == PackageManager.PERMISSION_GRANTED
}
