/*
 * Casts the given controller to `PostDetailController`, which throws otherwise, and hands it the
 * group and the possibly null post.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Group
import app.quanonex.church.post.Post

internal class PostDetailControllerNavigateToOriginalPostClosure(
    private val group: Group,
    private val post: Post?
) : (Any) -> Unit {

    override fun invoke(controller: Any) {
        val postDetailController = controller as PostDetailController
        postDetailController.group = group
        postDetailController.post = post
    }
}
