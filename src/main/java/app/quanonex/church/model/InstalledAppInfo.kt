/*
 * Pairs the OS and app semantic versions with a numeric code.
 */
package app.quanonex.church.model

data class InstalledAppInfo(
    val osVersion: SemanticVersion,
    val appVersion: SemanticVersion,
    val code: Int,
)
