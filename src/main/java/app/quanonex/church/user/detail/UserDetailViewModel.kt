/*
 * Holds one immutable snapshot of the user detail state. The data class supplies value equality
 * and copy for producing changed states.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User

data class UserDetailViewModel(
    val userId: String,
    val isLoading: Boolean,
    val image: Image?,
    val name: String?,
    val functions: List<String>,
    val about: String?,
    val user: User?,
    val groups: List<Group>
)
