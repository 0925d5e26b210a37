/*
 * Holds the app's current and minimum versions, the minimum OS version and the store link.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val currentAppVersion: SemanticVersion,
    val minimumAppVersion: SemanticVersion,
    val minimumOSVersion: SemanticVersion,
    val playStoreUrl: String
)
