/*
 * Holds optional inputs for opening a user detail page; each field has a default, and deletion
 * stays allowed unless disabled.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Image
import app.quanonex.church.user.MinimalUser

data class UserDetailParameters(
    val minimalUser: MinimalUser? = null,
    val userId: String? = null,
    val image: Image? = null,
    val name: String? = null,
    val closePageTransitionType: TransitionType? = null,
    val canDeleteUserIfAllowed: Boolean = true,
)
