/*
 * Carries out the comment operations over HTTP with Retrofit. Each public method turns its
 * arguments into a call on the inner Api interface and runs it inside the base client's
 * withExceptionHandler. The same AuthorizationInterceptor instance is passed to the base client
 * and kept here, so setAccessToken updates the interceptor the shared Retrofit instance was built
 * with.
 */
package app.quanonex.church.api.comment

import retrofit2.http.PATCH
import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Comment
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
class HttpCommentApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), CommentApi {

    /**
     * Created once from the base class's retrofit, which is set up before this initializer runs.
     */
    private val api = retrofit.create(Api::class.java)

    override fun setAccessToken(accessToken: String) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {

        /**
         * Relative paths are resolved against baseUrl, and postId is added as a query parameter:
         * postId 42 gives v2/comments?postId=42.
         */
        @GET(value = "v2/comments")
        suspend fun getComments(@Query(value = "postId") postId: String): List<Comment>

        @POST(value = "v2/comments")
        suspend fun createComment(@Body createCommentBody: CreateCommentBody): Comment

        @PATCH(value = "v2/comments/{commentId}")
        suspend fun updateComment(
            @Path(value = "commentId") commentId: String,
            @Body updateCommentBody: UpdateCommentBody
        ): Comment

        @DELETE(value = "v2/comments/{commentId}")
        suspend fun deleteComment(@Path(value = "commentId") commentId: String)
    }

    override suspend fun getComments(postId: String) = withExceptionHandler {
        api.getComments(postId)
    }

    override suspend fun createComment(postId: String, message: String) = withExceptionHandler {
        api.createComment(CreateCommentBody(postId, message))
    }

    override suspend fun updateComment(commentId: String, message: String) =
        withExceptionHandler {
            api.updateComment(commentId, UpdateCommentBody(message))
        }

    /**
     * The block body discards what withExceptionHandler returns, so this returns Unit as the
     * interface declares.
     */
    override suspend fun deleteComment(commentId: String) {
        withExceptionHandler {
            api.deleteComment(commentId)
        }
    }
}
