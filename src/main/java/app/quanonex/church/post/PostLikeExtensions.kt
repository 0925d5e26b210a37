/*
 * Turns a like into a MinimalUser, but only when both first and last names are known.
 */
package app.quanonex.church.post

import app.quanonex.church.user.MinimalUser

/**
 * The second argument is always an empty string, and a missing first or last name yields null.
 */
fun PostLike.toMinimalUser(): MinimalUser? =
    if (firstName != null && lastName != null) {
        MinimalUser(
            userId,
            "",
            firstName,
            lastName,
            image,
            functions,
            about,
        )
    } else {
        null
    }
