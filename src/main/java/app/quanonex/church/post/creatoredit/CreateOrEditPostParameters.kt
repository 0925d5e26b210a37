/*
 * Bundles the starting values for creating or editing a post. Every nullable field defaults to
 * null and both enums default to NORMAL, so callers set only what applies.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.model.Group
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup

/**
 * Only message is a var, so it can change after construction while the other fields stay fixed.
 */
data class CreateOrEditPostParameters(
    val createPostStyle: CreatePostStyle = CreatePostStyle.NORMAL,
    val group: Group? = null,
    val post: Post? = null,
    val fundraiser: PostFundraiser? = null,
    val sharedPost: Post? = null,
    val sharedGroup: SharedGroup? = null,
    val contentType: PostContentType = PostContentType.NORMAL,
    var message: String? = null
)
