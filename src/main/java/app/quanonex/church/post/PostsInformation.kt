/*
 * Holds a loading flag and a post list, and answers queries about it: whether an id is present,
 * which posts are concepts, and whether a group's posts reached their first entry.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

data class PostsInformation(
    val isLoading: Boolean = false,
    val posts: List<Post> = listOf()
) {
    fun containsPostId(postId: String) = posts.any { it.id == postId }

    val conceptPosts: List<Post> get() = posts.filter { it.isConcept }

    fun hasFetchedAllPosts(group: Group, homeGroup: Group): Boolean {
        // A my-church group is resolved to the home group's id. The result is true only if that
        // group's last listed post is first in its group, and false when the group has no posts.
        val id = if (group.isMyChurch) homeGroup.id else group.id
        return posts.lastOrNull { it.groupId == id }?.isFirstInGroup == true
    }
}
