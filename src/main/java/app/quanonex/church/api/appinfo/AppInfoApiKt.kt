/*
 * Converts an AppInfoResponse into AppInfo, wrapping its three version strings in SemanticVersion
 * and passing playStoreUrl through unchanged.
 */
@file:JvmName("AppInfoApiKt")

package app.quanonex.church.api.appinfo

import app.quanonex.church.model.AppInfo
import app.quanonex.church.model.SemanticVersion

fun AppInfoResponse.toAppInfo() =
    AppInfo(
        SemanticVersion(currentAppVersion),
        SemanticVersion(minimumAppVersion),
        SemanticVersion(minimumOSVersion),
        playStoreUrl
    )
