/*
 * Summarizes likes on a post. Every field defaults to the empty state of zero likes.
 */
package app.quanonex.church.post

import app.quanonex.church.model.LikeType

data class PostLikeInfo(
    val likeFromSignedInUser: LikeType? = null,
    val totalLikeCount: Int = 0,
    val mostPopularLikes: List<LikeType> = listOf(),
    val mostRecentLikerNameOtherThanSignedInUser: String? = null,
)
