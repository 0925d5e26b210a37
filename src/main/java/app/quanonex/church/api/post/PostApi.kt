/*
 * Declares the post backend calls: listing and fetching posts, creating, updating and deleting
 * them, and reading, adding or removing likes. Every call except setAccessToken suspends.
 */
package app.quanonex.church.api.post

import androidx.annotation.Keep
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import java.io.File

@Keep
interface PostApi {
    fun setAccessToken(accessToken: String)
    /**
     * groupId is nullable, while limit and from must always be given.
     */
    suspend fun getPosts(groupId: String?, limit: Int, from: String): List<Post>
    suspend fun getPost(postId: String): Post
    /**
     * Takes local image, video and PDF files along with the post and reports upload progress
     * through an Int callback.
     */
    suspend fun createPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Post
        suspend fun updatePost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Post
    suspend fun deletePost(post: Post)
    suspend fun getLikes(postId: String): List<PostLike>
    suspend fun likePost(postId: String, likeType: LikeType)
    suspend fun deleteLike(postId: String)
}
