/*
 * Wraps a role name, which RoleKt converts to a RoleEnum constant.
 */
package app.quanonex.church.model

data class Role(
    val name: String,
)
