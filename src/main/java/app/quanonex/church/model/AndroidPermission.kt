/*
 * Enumerates the permissions that AndroidPermissionKt maps to manifest names and checks.
 */
package app.quanonex.church.model

enum class AndroidPermission {
    CAMERA,
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    POST_NOTIFICATIONS
}
