/*
 * A single reaction on a post: who gave it, its like type and that person's profile details.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Image
import app.quanonex.church.model.LikeType

data class PostLike(
    val userId: String,
    val type: LikeType,
    val firstName: String?,
    val lastName: String?,
    val image: Image?,
    val functions: List<String> = listOf(),
    val about: String? = null,
)
