package app.quanonex.church.api.appinfo

/**
 * The response model for the app info.
 */
data class AppInfoResponse(
    val currentAppVersion: String,
    val minimumAppVersion: String,
    val minimumOSVersion: String,
    val playStoreUrl: String,
)
