/*
 * Carries a user's id and names, with email, image, functions and about defaulting to empty or
 * null.
 */
package app.quanonex.church.user

import app.quanonex.church.model.Image

data class MinimalUser(
    val id: String,
    val emailAddress: String = "",
    val firstName: String,
    val lastName: String,
    val image: Image? = null,
    val functions: List<String> = listOf(),
    val about: String? = null,
)
