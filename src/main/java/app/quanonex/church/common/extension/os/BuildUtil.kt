/*
 * Reports whether the device runs API level 24 (Nougat) or higher.
 */
package app.quanonex.church.common.extension.os

import android.os.Build

fun isAndroidNougatOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
