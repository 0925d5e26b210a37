package app.quanonex.church.feed

import app.quanonex.church.model.Image

/**
 * A publisher whose posts appear in the timelines (posts of type FEED).
 */
data class Feed(
    val id: String,
    val name: String,
    val description: String? = null,
    val image: Image? = null,
)
