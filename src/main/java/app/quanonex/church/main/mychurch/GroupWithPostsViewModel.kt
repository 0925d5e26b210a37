/*
 * Immutable snapshot of one group's feed and UI flags. Only posts has a default, an empty list.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Group
import app.quanonex.church.post.Post

data class GroupWithPostsViewModel(
    val group: Group,
    val homeGroup: Group,
    val posts: List<Post> = emptyList(),
    val canCreatePosts: Boolean,
    val hasNewerPosts: Boolean,
    val isDefaultGroup: Boolean,
    val isRefreshing: Boolean,
    val isSelected: Boolean,
)
