/*
 * Holds a feed's identity and display data, and can build one from the fields of a post's creator.
 */
package app.quanonex.church.feed

import app.quanonex.church.model.Image
import app.quanonex.church.post.Post

data class Feed(
    val id: String,
    val name: String,
    val description: String?,
    val image: Image?,
)

/**
 * Returns null when the post has no creator id, name or image, and always leaves the description
 * null.
 */
fun Post.toFeed(): Feed? { return Feed(
    id = creatorId ?: return null,
    name = creatorName ?: return null,
    description = null,
    image = creatorImage ?: return null,
) }
