/*
 * Derives post subsets and flags from a view model's posts. Concepts and loading-indicator entries
 * never count as fetched posts. Each property filters again on every access.
 */
@file:JvmName("GroupWithPostsViewModelKt")

package app.quanonex.church.main.mychurch

import app.quanonex.church.post.Post

val GroupWithPostsViewModel.hasConceptOrEditingPosts: Boolean
    get() = posts.any { it.isConcept || it.isEditing }

val GroupWithPostsViewModel.hasFetchedPostsAtLeastOneTime: Boolean
    get() = postsWithoutConceptsAndLoadingIndicator.isNotEmpty()

val GroupWithPostsViewModel.lastCreatedAt: String?
    get() {
        // Returns the createdAt of the last fetched post in list order, or null when none exist.
        return postsWithoutConceptsAndLoadingIndicator.lastOrNull { !it.isConcept }?.createdAt
    }

val GroupWithPostsViewModel.postsWithoutConceptsAndLoadingIndicator: List<Post>
    get() = posts.filter { !it.isConcept && !it.isLoadingIndicator }

val GroupWithPostsViewModel.unreadPosts: List<Post>
    get() = postsWithoutConceptsAndLoadingIndicator.filter {
        // A post counts as unread when it has a notification id.
        it.postPlacedInGroupNotificationId != null
    }
