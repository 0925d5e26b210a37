/*
 * Keeps an in-memory cache of posts for each group id and pushes every change to registered
 * observers. Most list changes go through updatePostsAndNotifyObserversIfNeeded, which swaps in a
 * new immutable map holding the updated PostsInformation and then calls onPostsUpdated;
 * onGroupsUpdated and onIsRequestingOrWithdrawingAccessUpdated rebuild the map themselves and
 * notify only the groups whose lists changed. Server calls run inside session.withAccessToken
 * through postApi. Callbacks from the session, group, comment, notification and pdf repositories
 * rewrite the cached posts directly instead of fetching again, and account deletion, session
 * invalidation and sign-out clear the whole cache. Likes are applied to the cache first and rolled
 * back if the request throws.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.api.post.PostApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.model.Comment
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostLikeInfo
import app.quanonex.church.post.PostsInformation
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.updateSharedGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Background loads and read-marking are started with launchWithSupervisorScope on the scope
 * delegated to MainScope, with the context overridden to Dispatchers.IO.
 */
class PostRepository(
    internal val postApi: PostApi,
    private val session: Session
) : PostRepositorySubject,
    SessionRepository.Observer,
    GroupRepository.Observer,
    CommentRepository.Observer,
    NotificationRepository.Observer,
    PdfRepository.Observer,
    CoroutineScope by MainScope() {

    /**
     * Never mutated in place: each change assigns a new map built with + or map, so callers
     * holding an earlier value keep a consistent snapshot. Insertion order matters to
     * addOrUpdatePostAndNotifyObservers, which reads the first key.
     */
    var postsInformationByGroupId = mapOf<String, PostsInformation>()
        private set

    /**
     * Replaced on every add and remove, so a forEach that is already notifying iterates a fixed
     * set.
     */
    private var observers = setOf<Observer>()

    /**
     * A concept oldPost is removed from its own group by id and newOrEditedPost is put at the
     * front. For example, a list of [b, a, c] with a edited becomes [a', b, c]. A non-concept post
     * is replaced in place in every group whose list holds its id.
     */
    internal fun addOrUpdatePostAndNotifyObservers(oldPost: Post, newOrEditedPost: Post) {
        if (oldPost.isConcept) {
            val groupId = oldPost.groupId

            val posts = getPostsInformation(groupId).posts
            val mutableList = posts.filter { it.id != oldPost.id }

            updatePostsAndNotifyObserversIfNeeded(
                groupId = groupId,
                posts = listOf(newOrEditedPost) + mutableList
            )

            // The first key is the earliest-inserted group. When that group is
            // "my_church_group_id" and the post is no longer a concept, that list is emptied.
            val singleGroupId = postsInformationByGroupId.keys.firstOrNull()

            if (!newOrEditedPost.isConcept && singleGroupId == "my_church_group_id") {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId = "my_church_group_id",
                    posts = listOf()
                )
            }
        } else {
            // Group ids are computed before the loop, so the updates made inside it do not change
            // which groups are visited.
            getAllGroupIds(postId = oldPost.id).forEach { groupId ->
                val posts = getPostsInformation(groupId).posts
                val index = posts.indexOfFirst { it.id == oldPost.id }
                updatePostsAndNotifyObserversIfNeeded(
                    groupId = groupId,
                    posts = posts.replaceElement(index, newOrEditedPost, true)
                )
            }
        }
    }

    private fun clearPosts() {
        postsInformationByGroupId = mapOf()
    }

    /**
     * A post can be cached under several groups at once, for example its own group and
     * "my_church_group_id"; this returns every group whose PostsInformation reports the id.
     */
    private fun getAllGroupIds(postId: String): Set<String> =
        postsInformationByGroupId.filterValues { it.containsPostId(postId) }.keys

    /**
     * Runs the load inside withAccessToken, so it uses the current session token; the closure
     * receives this repository to write results back.
     */
    internal suspend fun loadPosts(
        groupId: String,
        fromDateTime: String?,
        pulledToRefresh: Boolean,
        onlyGetNewItems: Boolean,
        getPdfUri: (RemotePdf) -> Uri?
    ): List<Post> =
        session.withAccessToken(
            PostRepositoryLoadPostsClosure2(
                pulledToRefresh,
                onlyGetNewItems,
                fromDateTime,
                groupId,
                this,
                getPdfUri
            )
        )

    /**
     * Returns true only when the post is not cached yet, the list is not empty, and the last
     * cached post was created before it. An empty list never triggers a reset.
     */
    private fun mustResetPosts(
        postsInformation: PostsInformation,
        post: Post
    ) = postsInformation.posts.let { posts ->
        val samePost = posts.firstOrNull { it.id == post.id }
        val olderPost = posts.lastOrNull()

        samePost == null &&
            olderPost != null &&
            olderPost.createdAt < post.createdAt
    }

    /**
     * When there is no entry for groupId, the update starts from a default PostsInformation(). A
     * null isLoading keeps the stored flag. With notifyObservers false the change is stored
     * silently, and observers never receive isLoading, only the list.
     */
    internal fun updatePostsAndNotifyObserversIfNeeded(
        groupId: String,
        posts: List<Post>,
        isLoading: Boolean? = null,
        notifyObservers: Boolean = true
    ) {
        val postsInformation = getPostsInformation(groupId)
        val updatedPostsInformation = postsInformation.copy(
            posts = posts,
            isLoading = isLoading ?: postsInformation.isLoading
        )

        postsInformationByGroupId =
            postsInformationByGroupId + (groupId to updatedPostsInformation)

        if (notifyObservers) {
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, posts)
            }
        }
    }

    /**
     * Registering the same observer twice is ignored. A new observer is then replayed the pending
     * concept posts and the non-concept posts being edited. Those notify calls also rewrite the
     * cache and reach every observer, not only the new one.
     */
    override fun addObserver(observer: Observer) {
        if (observers.contains(observer)) return
        observers = observers + observer

        val allPosts = postsInformationByGroupId.values.flatMap { it.posts }
        val allConceptPosts = allPosts.filter { it.isConcept }
        val allEditingPosts = allPosts.filter { !it.isConcept && it.isEditing }

        // notifyConceptPostCreatedOrEdited skips concept posts that have already started
        // uploading, so those are not replayed.
        allConceptPosts.forEach {
            notifyConceptPostCreatedOrEdited(it)
        }

        allEditingPosts.forEach {
            notifyPostEdited(it)
        }
    }

    /**
     * Uploads the local images, videos and pdfs together with the post inside a single
     * withAccessToken call; pdfUri resolves the location of each remote pdf.
     */
    suspend fun createOrEditPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        pdfUri: (RemotePdf) -> Uri?
    ) {
        session.withAccessToken(
            PostRepositoryCreateOrEditPostClosure2(
                post,
                this,
                localImageFiles,
                localVideoFiles,
                localPdfFiles,
                pdfUri
            )
        )
    }

    /**
     * Concept posts exist only in this cache, so only non-concept posts are deleted on the server.
     * If that call throws, the cache is left unchanged.
     */
    suspend fun deletePost(post: Post) {
        if (!post.isConcept) {
            session.withAccessToken { postApi.deletePost(post) }
        }

        getAllGroupIds(postId = post.id).forEach { groupId ->
            val postsInformation = getPostsInformation(groupId)
            val posts = postsInformation.posts
            // List minus removes the first element equal to post, so a cached copy that no longer
            // equals the argument stays in the list.
            updatePostsAndNotifyObserversIfNeeded(groupId, posts - post)
        }
    }

    suspend fun getLikes(postId: String): List<PostLike> =
        session.withAccessToken {
            postApi.getLikes(postId)
        }

    fun getLocalPost(postId: String) =
        postsInformationByGroupId.values.flatMap { it.posts }.firstOrNull { it.id == postId }

    /**
     * Fetches the post from the server, fills in the uri of every pdf on the post and on its
     * shared post, and replaces the cached copy in each group that holds the id. The fetched post
     * is returned even when it is not cached anywhere.
     */
    suspend fun getPostById(
        postId: String,
        pdfUri: (RemotePdf) -> Uri?
    ): Post =
        session.withAccessToken {
            val post = postApi.getPost(
                postId = postId
            )

            val allGroupIds = getAllGroupIds(postId)
            val postPdfs = post.run {
                pdfs + sharedPost?.pdfs.orEmpty()
            }

            postPdfs.forEach { pdf -> pdf.uri = pdfUri(pdf) }

            allGroupIds.forEach { groupId ->
                val posts = getPostsInformation(groupId).posts
                posts.firstOrNull { it.id == postId }?.let {
                    updatePostsAndNotifyObserversIfNeeded(
                        groupId = groupId,
                        posts = posts.replaceElement(it, post)
                    )
                }
            }

            post
        }

    /**
     * A missing group yields a fresh default PostsInformation, which is not stored.
     */
    fun getPostsInformation(groupId: String) =
        postsInformationByGroupId[groupId] ?: PostsInformation()

    fun isPostLocallyAvailable(postId: String) = getLocalPost(postId = postId) != null

    /**
     * Optimistic update, where a null like means removing the signed-in user's like. The count is
     * unchanged when switching types, +1 for a first like and -1 for an unlike. For example, with
     * totalLikeCount 3 and an existing like, switching gives 3.
     */
    suspend fun likePost(post: Post, like: LikeType?) {
        val postLikeInfo = post.likes ?: PostLikeInfo()
        val currentUserLike = postLikeInfo.likeFromSignedInUser
        val currentLikeCount = postLikeInfo.totalLikeCount
        val currentMostPopularLikes = postLikeInfo.mostPopularLikes

        // True when there are more likes than shown types: 2 likes but only 1 type, or 3 likes but
        // 2 types. In that case another user shares a shown type, so the user's own type must not
        // be dropped from the list.
        val isMaxLikesInfo = (currentLikeCount > 1 && currentMostPopularLikes.size == 1) ||
            (currentLikeCount > 2 && currentMostPopularLikes.size == 2)

        val newLikeCount = when {
            like != null && currentUserLike != null -> postLikeInfo.totalLikeCount
            like != null -> postLikeInfo.totalLikeCount + 1
            else -> postLikeInfo.totalLikeCount - 1
        }

        val newMostPopularLikes = when {
            // Unlike with at most 3 likes. For example, count 1 with types [A] and the user's like
            // A gives []. But count 2 with [A] is max info, so [A] stays.
            currentLikeCount <= 3 && currentMostPopularLikes.size <= 3 && like == null && currentUserLike != null -> {
                if (isMaxLikesInfo) currentMostPopularLikes
                else currentMostPopularLikes - currentUserLike
            }

            // Switching type with at most 3 likes. For example, count 2 with [A], the user on A,
            // switching to B: max info applies, so the result is [A, B]. With count 2 and [A, B],
            // the user on A, switching to C gives [B, C]. distinct() stops a type from being
            // listed twice.
            currentLikeCount <= 3 && currentMostPopularLikes.size <= 3 && like != null && currentUserLike != null -> {
                if (isMaxLikesInfo) (currentMostPopularLikes + like).distinct()
                else (currentMostPopularLikes - currentUserLike + like).distinct()
            }

            // Any other like adds its type only when it is not shown yet and fewer than 3 types
            // are listed.
            like != null && currentMostPopularLikes.contains(like).not() && currentMostPopularLikes.size < 3 -> {
                currentMostPopularLikes + like
            }

            else -> postLikeInfo.mostPopularLikes
        }

        val updatedPost = post.copy(
            likes = postLikeInfo.copy(
                totalLikeCount = newLikeCount,
                likeFromSignedInUser = like,
                mostPopularLikes = newMostPopularLikes
            )
        )

        addOrUpdatePostAndNotifyObservers(
            oldPost = post,
            newOrEditedPost = updatedPost
        )

        // Observers receive the like change separately from onPostsUpdated, which
        // addOrUpdatePostAndNotifyObservers has already sent.
        observers.forEach {
            it.onPostLikesUpdated(updatedPost)
        }

        // If the request fails, the cache and observers are restored to the original post and the
        // exception is rethrown to the caller.
        try {
            session.withAccessToken(PostRepositoryLikePostClosure3(like, this, post))
        } catch (exception: Exception) {
            // Restore the original post when the request fails
            addOrUpdatePostAndNotifyObservers(
                oldPost = post,
                newOrEditedPost = post
            )

            observers.forEach {
                it.onPostLikesUpdated(post)
            }

            throw exception
        }
    }

    /**
     * Loads only when no load is running and either a pull-to-refresh was requested or the group
     * does not yet have all its posts.
     */
    fun loadPostsIfNeeded(
        group: Group,
        homeGroup: Group,
        fromDateTime: String?,
        pulledToRefresh: Boolean,
        onlyGetNewItems: Boolean,
        pdfUri: (RemotePdf) -> Uri?
    ) {
        val postsInformation = getPostsInformation(group.id)

        val hasFetchedAllPosts = postsInformation.hasFetchedAllPosts(group, homeGroup)

        // Shared with the launched closure as a mutable holder for the list the load starts from.
        val currentPosts = AtomicReference<List<Post>?>(postsInformation.posts)

        if (!postsInformation.isLoading && (pulledToRefresh || !hasFetchedAllPosts)) {
            // Sets isLoading silently before launching, so a second call that arrives during the
            // load returns at the isLoading check.
            updatePostsAndNotifyObserversIfNeeded(
                groupId = group.id,
                posts = currentPosts.get().orEmpty(),
                isLoading = true,
                notifyObservers = false
            )

            launchWithSupervisorScope(
                context = Dispatchers.IO,
                block = PostRepositoryLoadPostsIfNeededClosure(
                    currentPosts,
                    this,
                    group,
                    fromDateTime,
                    pulledToRefresh,
                    onlyGetNewItems,
                    pdfUri
                )
            )
        }
    }

    /**
     * Posts that have started uploading are ignored, so an upload in progress is not reset to a
     * concept.
     */
    fun notifyConceptPostCreatedOrEdited(post: Post) {
        if (post.hasStartedUploading) return

        addOrUpdatePostAndNotifyObservers(post, newOrEditedPost = post)
        observers.forEach { it.onConceptPostCreatedOrEdited(post) }
    }

    fun notifyPostEdited(post: Post) {
        addOrUpdatePostAndNotifyObservers(post, newOrEditedPost = post)
        observers.forEach { it.onPostEdited(post) }
    }

    fun notifyPostUpdated(post: Post) {
        addOrUpdatePostAndNotifyObservers(post, newOrEditedPost = post)
    }

    /**
     * Every later postApi call uses the token passed here.
     */
    override fun onAccessTokenUpdated(accessToken: String) {
        postApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearPosts()
    }

    /**
     * Runs off the main thread. In every cached list, it clears postPlacedInGroupNotificationId on
     * the posts whose groupId matches. Lists are rewritten and notified only when at least one
     * matching post had an id set.
     */
    override fun onAllPostsInGroupMarkedAsRead(group: Group) {
        launchWithSupervisorScope(context = Dispatchers.IO) {
            postsInformationByGroupId.keys.forEach { groupId ->
                val posts = getPostsInformation(groupId).posts

                val unreadPosts =
                    posts.filter {
                        it.groupId == group.id && it.postPlacedInGroupNotificationId != null
                    }

                if (unreadPosts.isNotEmpty()) {
                    val readPosts =
                        posts.map {
                            if (it.groupId == group.id) it.copy(postPlacedInGroupNotificationId = null) else it
                        }

                    updatePostsAndNotifyObserversIfNeeded(groupId, readPosts)
                }
            }
        }
    }

    /**
     * Only the comment count is cached on the post, taken from comments.size.
     */
    override fun onCommentsUpdated(postId: String, comments: List<Comment>) {
        getAllGroupIds(postId = postId).forEach { groupId ->
            val posts = getPostsInformation(groupId).posts

            posts.firstOrNull { it.id == postId }?.also { post ->
                val updatedPost = post.copy(numberOfComments = comments.size)
                updatePostsAndNotifyObserversIfNeeded(groupId, posts.replaceElement(post, updatedPost))
            }
        }
    }

    /**
     * At most one group id is taken from each diff through firstOrNull, so only a single added,
     * left or deleted group is handled per call.
     */
    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        val oldGroupIds = oldGroups.map { it.id }
        val newGroupIds = newGroups.map { it.id }

        val isRemovedGroupAction = action in listOf(
            GroupRepository.GroupAction.LEFT,
            GroupRepository.GroupAction.DELETED
        )

        val deletedGroupId = if (action == GroupRepository.GroupAction.DELETED) {
            (oldGroupIds - newGroupIds.toSet()).firstOrNull()
        } else null

        val leftGroupId = if (action == GroupRepository.GroupAction.LEFT) {
            (oldGroupIds - newGroupIds.toSet()).firstOrNull()
        } else null

        val addedGroupId = if (action == GroupRepository.GroupAction.ADDED) {
            (newGroupIds - oldGroupIds.toSet()).firstOrNull()
        } else null

        val changedPostsByGroupId = mutableMapOf<String, List<Post>>()

        // The map is rebuilt from newGroups, so cached groups missing from newGroups are dropped,
        // and new groups get a default PostsInformation.
        postsInformationByGroupId = newGroups.associateWith { group ->
            getPostsInformation(group.id)
        }.map { (group, postsInformation) ->
            val posts = postsInformation.posts

            val changedPosts = when {
                // Leaving or deleting any group empties the my-church list.
                group.isMyChurch && isRemovedGroupAction -> listOf()

                else -> {
                    posts.map { post ->
                        (post.sharedGroupId ?: post.sharedPost?.sharedGroupId)?.let { sharedGroupId ->
                            val sharedGroup =
                                newGroups.firstOrNull { group -> group.id == sharedGroupId }

                            // The member state of a shared group is set to APPROVED when that
                            // group was just added and to NONE when it was just left. Otherwise it
                            // takes the state the group has in newGroups, which is null if the
                            // group is absent.
                            val changedSharedGroupMemberState = when {
                                sharedGroupId == addedGroupId -> GroupMemberState.APPROVED
                                sharedGroupId == leftGroupId -> GroupMemberState.NONE
                                else -> sharedGroup?.groupMemberState
                            }

                            val changedIsRemoved = sharedGroupId == deletedGroupId

                            Post.updateSharedGroup(
                                post = post,
                                isDeleted = changedIsRemoved,
                                groupMemberState = changedSharedGroupMemberState,
                                group = sharedGroup
                            )
                        } ?: post
                    }
                }
            }

            if (changedPosts != posts) {
                changedPostsByGroupId[group.id] = changedPosts
            }

            group.id to postsInformation.copy(posts = changedPosts)
        }.toMap()

        // Observers are notified only after the new map has been assigned, and only for groups
        // whose lists changed.
        changedPostsByGroupId.forEach { (groupId, changedPosts) ->
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, changedPosts)
            }
        }
    }

    /**
     * Marks the access-request loading state and member state on every cached post that shares
     * groupId, directly or through its shared post, across all cached groups.
     */
    override fun onIsRequestingOrWithdrawingAccessUpdated(
        groupId: String,
        isLoading: Boolean,
        groupMemberState: GroupMemberState?
    ) {
        val changedPostsByGroupId = mutableMapOf<String, List<Post>>()

        postsInformationByGroupId = postsInformationByGroupId.map { (id, postsInformation) ->
            val posts = postsInformation.posts

            val changedPosts = posts.map { post ->
                val postGroupId = post.sharedGroupId ?: post.sharedPost?.sharedGroupId

                if (postGroupId == groupId) {
                    Post.updateSharedGroup(
                        post = post,
                        isLoading = isLoading,
                        groupMemberState = groupMemberState
                    )
                } else {
                    post
                }
            }

            if (changedPosts != posts) {
                changedPostsByGroupId[id] = changedPosts
            }

            id to postsInformation.copy(posts = changedPosts)
        }.toMap()

        changedPostsByGroupId.forEach { (groupId, changedPosts) ->
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, changedPosts)
            }
        }
    }

    /**
     * In each group, only the first post with a pdf whose key matches is updated, and that post's
     * matching pdfs are replaced by remotePdf.
     */
    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        postsInformationByGroupId.keys.forEach { groupId ->
            val posts = getPostsInformation(groupId).posts

            val changedPost = posts.firstOrNull { post ->
                post.pdfs.any { it.key == remotePdf.key }
            }

            changedPost?.let {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId = groupId,
                    posts = posts.replaceElement(
                        changedPost,
                        changedPost.copy(pdfs = changedPost.pdfs.map { if (it.key == remotePdf.key) remotePdf else it })
                    )
                )
            }
        }
    }

    override fun onPostMarkedAsRead(post: Post) {
        getAllGroupIds(postId = post.id).forEach { groupId ->
            val posts = getPostsInformation(groupId).posts

            // The lambda parameter shadows the outer post. The cached instance is replaced, with
            // its notification id cleared.
            posts.firstOrNull { it.id == post.id }?.also { post ->
                updatePostsAndNotifyObserversIfNeeded(
                    groupId,
                    posts.replaceElement(post, post.copy(postPlacedInGroupNotificationId = null))
                )
            }
        }
    }

    override fun onSessionInvalidated() {
        clearPosts()
    }

    override fun onSignedOut() {
        clearPosts()
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    /**
     * The post's own group and the "my_church_group_id" list are each emptied when that list's
     * mustResetPosts check returns true.
     */
    fun resetPostsIfNeeded(post: Post) {
        postsInformationByGroupId[post.groupId]?.let {
            if (mustResetPosts(postsInformation = it, post = post)) {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId = post.groupId,
                    posts = listOf()
                )
            }
        }

        postsInformationByGroupId["my_church_group_id"]?.let {
            if (mustResetPosts(postsInformation = it, post = post)) {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId = "my_church_group_id",
                    posts = listOf()
                )
            }
        }
    }

    /**
     * Every callback has an empty default body, so an observer overrides only the events it
     * handles.
     */
    interface Observer {
        fun onConceptPostCreatedOrEdited(post: Post) {}
        fun onPostEdited(post: Post) {}
        fun onPostLikesUpdated(post: Post) {}
        fun onPostsUpdated(groupId: String, posts: List<Post>) {}
    }
}
