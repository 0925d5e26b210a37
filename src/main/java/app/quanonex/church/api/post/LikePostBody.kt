/*
 * Request body for liking a post, carrying only the chosen like type.
 */
package app.quanonex.church.api.post

import androidx.annotation.Keep
import app.quanonex.church.model.LikeType

@Keep
data class LikePostBody(val type: LikeType)
