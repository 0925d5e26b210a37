/*
 * Request body for an edit, holding only the new text; the comment id goes in the URL path.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep

@Keep
data class UpdateCommentBody(
    val message: String
)
