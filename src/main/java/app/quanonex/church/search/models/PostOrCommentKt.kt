/*
 * Derives display values from a search hit: a creator name that falls back to a localized label
 * when none is stored, and one combined media list.
 */
package app.quanonex.church.search.models

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.PostType

fun PostOrComment.creatorName(resources: Resources): String {
    // A stored creatorName always wins, and only a null one reaches the fallback below.
    return creatorName ?: when (type) {
        PostOrCommentType.POST -> {
            when (postType) {
                // Any post whose postType is not USER, including a null postType, gets the church
                // label instead.
                PostType.USER -> resources.getString(R.string.user_post_username)
                else -> resources.getString(R.string.church_post_username)
            }
        }
        // Comments always fall back to the user label, whatever their post type.
        PostOrCommentType.COMMENT -> resources.getString(R.string.user_post_username)
    }
}

/**
 * Videos come first, then images, each keeping its own order, so a hit with no media gives an
 * empty list.
 */
val PostOrComment.imagesAndVideos: List<ImageOrVideo>
    get() = (videos + images)
