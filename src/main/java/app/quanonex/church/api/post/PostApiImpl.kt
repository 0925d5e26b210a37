/*
 * Sends post operations to the backend through Retrofit, running each call of the nested Api
 * interface inside BackendClient's withExceptionHandler. createPost and updatePost build a
 * multipart form from the Post fields and local files. They wrap the form in ProgressRequestBody
 * so upload progress reaches the caller's listener, then send it. The AuthorizationInterceptor
 * kept here is the same instance handed to BackendClient, and setAccessToken writes the token into
 * it.
 */
package app.quanonex.church.api.post

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.quanonex.church.api.ProgressRequestBody

import java.io.File

/**
 * A new AuthorizationInterceptor is created unless one is supplied. It is kept as a private
 * property so setAccessToken can reach the instance given to the superclass.
 */
@Keep
internal class PostApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor, readTimeout = 0L), PostApi {

    /**
     * Built once per instance from the retrofit object inherited from BackendClient.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun createPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Post {
        // The Post returned by the server is the value of withExceptionHandler and so of this
        // method.
        return withExceptionHandler {
            // groupId and contentType are always added; the remaining fields go through
            // addFormDataPartWithOptionalValue. File parts and link previews are appended after
            // them.
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("groupId", post.groupId)
                .addFormDataPart("contentType", post.contentType.name)
                .addFormDataPartWithOptionalValue("fundraiserId", post.fundraiser?._id)
                .addFormDataPartWithOptionalValue("sharedPostId", post.sharedPostId)
                .addFormDataPartWithOptionalValue("sharedGroupId", post.sharedGroupId)
                .addFormDataPartWithOptionalValue("message", post.message)
                .addFormDataImageFiles(localImageFiles)
                .addFormDataVideoFiles(localVideoFiles)
                .addFormDataPdfFiles(localPdfFiles)
                .addFormDataLinkPreviews(post.linkPreviews)
                .build()
                .let { ProgressRequestBody(it, onUploadProgressUpdatedListener) }
                .let { api.createPost(it) }
        }
    }

    override suspend fun deleteLike(postId: String) {
        // No value is returned, so only the exception handling applies here.
        withExceptionHandler {
            api.deleteLike(postId)
        }
    }

    /**
     * Only the id of the given Post is sent; none of its other fields are used.
     */
    override suspend fun deletePost(post: Post) {
        withExceptionHandler {
            api.deletePost(post.id)
        }
    }

    override suspend fun getLikes(postId: String): List<PostLike> {
        return withExceptionHandler {
            api.getLikes(postId)
        }
    }

    override suspend fun getPost(postId: String): Post {
        return withExceptionHandler {
            api.getPost(postId)
        }
    }

    /**
     * The arguments are reordered to match Api.getPosts. For example, getPosts(null, 20, "abc")
     * calls api.getPosts(20, "abc", null).
     */
    override suspend fun getPosts(groupId: String?, limit: Int, from: String): List<Post> {
        return withExceptionHandler {
            api.getPosts(limit, from, groupId)
        }
    }

    /**
     * likeType is wrapped in LikePostBody and sent as the request body of the POST.
     */
    override suspend fun likePost(postId: String, likeType: LikeType) {
        withExceptionHandler {
            api.likePost(postId, LikePostBody(likeType))
        }
    }

    /**
     * Not a suspend function and not wrapped in withExceptionHandler; it only updates the
     * interceptor's token.
     */
    override fun setAccessToken(accessToken: String) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    override suspend fun updatePost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Post {
        return withExceptionHandler {
            // Unlike createPost, no groupId is sent. The images, videos and pdfs already on the
            // Post are added before the new local files, so both go in one PATCH request to the
            // post's id.
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("contentType", post.contentType.name)
                .addFormDataPartWithOptionalValue("fundraiserId", post.fundraiser?._id)
                .addFormDataPartWithOptionalValue("sharedPostId", post.sharedPostId)
                .addFormDataPartWithOptionalValue("sharedGroupId", post.sharedGroupId)
                .addFormDataPartWithOptionalValue("message", post.message)
                .addFormDataImages(post.images)
                .addFormDataVideos(post.videos)
                .addFormDataPdfs(post.pdfs)
                .addFormDataLinkPreviews(post.linkPreviews)
                .addFormDataImageFiles(localImageFiles)
                .addFormDataVideoFiles(localVideoFiles)
                .addFormDataPdfFiles(localPdfFiles)
                .build()
                .let { ProgressRequestBody(it, onUploadProgressUpdatedListener) }
                .let { api.updatePost(post.id, it) }
        }
    }

    /**
     * Retrofit interface whose paths are relative to baseUrl and carry their own version prefixes
     * (v1, v2, v6). Methods without a return type give Unit.
     */
    interface Api {

        @POST("v6/posts")
        suspend fun createPost(@Body body: RequestBody): Post

        @DELETE("v1/posts/{postId}/like")
        suspend fun deleteLike(@Path("postId") postId: String)

        @DELETE("v1/posts/{postId}")
        suspend fun deletePost(@Path("postId") postId: String)

        @GET("v2/posts/{postId}/likes")
        suspend fun getLikes(@Path("postId") postId: String): List<PostLike>

        @GET("v6/posts/{postId}")
        suspend fun getPost(@Path("postId") postId: String): Post

        /**
         * Retrofit leaves a query parameter out when its value is null, so a null groupId requests
         * posts without a group filter.
         */
        @GET("v6/posts")
        suspend fun getPosts(
            @Query("limit") limit: Int,
            @Query("from") from: String,
            @Query("groupId") groupId: String?
        ): List<Post>

        @POST("v1/posts/{postId}/like")
        suspend fun likePost(@Path("postId") postId: String, @Body body: LikePostBody)

        @PATCH("v6/posts/{postId}")
        suspend fun updatePost(@Path("postId") postId: String, @Body body: RequestBody): Post
    }
}
