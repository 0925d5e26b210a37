/*
 * Holds delete-user screen state: loading starts true, other flags false, name and church are
 * required.
 */
package app.quanonex.church.user

import app.quanonex.church.model.Church

data class DeleteUserViewModel(
    val isLoading: Boolean = true,
    val isSignedInUser: Boolean = false,
    val isDenying: Boolean = false,
    val hasBalance: Boolean = false,
    val name: String,
    val church: Church,
)
