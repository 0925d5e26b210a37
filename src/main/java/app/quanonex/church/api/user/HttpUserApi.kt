/*
 * Implements UserApi over HTTP. Each public method delegates to a Retrofit-generated Api interface
 * built from the retrofit instance inherited from BackendClient. Every call is wrapped in
 * withExceptionHandler, so failures reach callers through that shared handler and not straight
 * from Retrofit. The access token is stored in the same AuthorizationInterceptor instance that was
 * handed to the base client, so later requests pass through that instance. Image updates turn two
 * local files into multipart parts before a single PUT.
 */
package app.quanonex.church.api.user

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.File

@Keep
class HttpUserApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), UserApi {

    /**
     * Created once at construction. In Kotlin the superclass constructor runs before this
     * initializer, so retrofit is already set up by BackendClient when it is read here.
     */
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * getSignedInUser and getUser call the same v1/users/{userId} endpoint. They differ only in
     * the type the response is deserialized into.
     */
    override suspend fun getSignedInUser(userId: String): SignedInUser = withExceptionHandler {
        api.getSignedInUser(userId)
    }

    override suspend fun getUser(userId: String): User = withExceptionHandler {
        api.getUser(userId)
    }

    override suspend fun getUsers(isApproved: Boolean): List<MinimalUser> = withExceptionHandler {
        api.getUsers(isApproved)
    }

    override suspend fun hasBalance(userId: String): Boolean = withExceptionHandler {
        // The wrapper response is unwrapped, so callers get only the Boolean.
        api.hasBalance(userId).hasBalance
    }

    override fun setAccessToken(accessToken: String) {
        // The private reference is the same object passed to BackendClient. Changing the token
        // here therefore affects requests already routed through the client, without rebuilding
        // Retrofit.
        authorizationInterceptor.setAccessToken(accessToken)
    }

    override suspend fun updateUser(
        userId: String,
        updateUserProperties: UpdateUserProperties
    ): SignedInUser = withExceptionHandler {
        // The domain properties are mapped to the wire body before sending. The endpoint returns
        // the updated SignedInUser.
        val body = updateUserProperties.toUpdateUserBody()
        api.updateUser(userId, body)
    }

    override suspend fun updateMFASettings(userId: String, body: UpdateMFASettingsBody): SignedInUser = withExceptionHandler {
        api.updateMFASettings(userId, body)
    }

    override suspend fun confirmMFA(body: ConfirmMFABody): SignedInUser = withExceptionHandler {
        api.confirmMFA(body)
    }

    override suspend fun resendMFAConfirmationCode(): Unit = withExceptionHandler {
        api.resendMFAConfirmationCode()
    }

    override suspend fun updateImage(userId: String, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) = withExceptionHandler {
        // Both parts are built from the same localImage. They differ only in the file read and the
        // part name "fullSizeImage" or "thumbnailImage". Both also reuse localImage.name as the
        // filename.
        val fullSizeRequestBody = createRequestBody(localImage, fullSizeImage)
        val fullSizePartBody = createPartBody("fullSizeImage", localImage.name, fullSizeRequestBody)

        val thumbnailRequestBody = createRequestBody(localImage, thumbnailImage)
        val thumbnailPartBody = createPartBody("thumbnailImage", localImage.name, thumbnailRequestBody)

        api.updateImage(userId, fullSizePartBody, thumbnailPartBody)
    }

    override suspend fun enableSoftwareToken(): EnableSoftwareTokenResponse = withExceptionHandler {
        api.enableSoftwareToken()
    }

    override suspend fun confirmSoftwareToken(body: ConfirmMFABody) = withExceptionHandler {
        api.confirmSoftwareToken(body)
    }

    override suspend fun disableSoftwareToken() = withExceptionHandler {
        api.disableSoftwareToken()
    }

    override suspend fun deleteUser(userId: String) = withExceptionHandler {
        api.deleteUser(userId)
    }

    override suspend fun approveUser(userId: String) = withExceptionHandler {
        api.approveUser(userId)
    }

    override suspend fun denyUser(userId: String) = withExceptionHandler {
        api.denyUser(userId)
    }

    /**
     * Retrofit interface whose paths resolve against baseUrl. getUsers uses v2 and every other
     * endpoint uses v1. The MFA confirm, resend and software-token endpoints take no user id.
     */
    interface Api {
        @GET("v1/users/{userId}")
        suspend fun getSignedInUser(@Path("userId") userId: String): SignedInUser

        @GET("v1/users/{userId}")
        suspend fun getUser(@Path("userId") userId: String): User

        @GET("v2/users")
        suspend fun getUsers(@Query("isApproved") isApproved: Boolean): List<MinimalUser>

        @GET("v1/admin/users/{userId}/hasbalance")
        suspend fun hasBalance(@Path("userId") userId: String): HasBalanceResponse

        @PUT("v1/users/{userId}")
        suspend fun updateUser(
            @Path("userId") userId: String,
            @Body updateUserBody: UpdateUserBody
        ): SignedInUser

        @PUT("v1/users/{userId}/mfasettings")
        suspend fun updateMFASettings(
            @Path("userId") userId: String,
            @Body updateMFASettingsBody: UpdateMFASettingsBody
        ): SignedInUser

        @POST("v1/users/mfasettings/confirm")
        suspend fun confirmMFA(@Body body: ConfirmMFABody): SignedInUser

        /**
         * Declared with no return type, so any response body is ignored and success is signalled
         * only by the call not throwing.
         */
        @POST("v1/users/mfasettings/resendconfirmationcode")
        suspend fun resendMFAConfirmationCode()

        @Multipart
        @PUT("v1/users/{userId}/image")
        suspend fun updateImage(
            @Path("userId") userId: String,
            @Part fullSizeImage: MultipartBody.Part,
            @Part thumbnailImage: MultipartBody.Part
        ): Image

        @POST("v1/users/mfasettings/softwaretoken/enable")
        suspend fun enableSoftwareToken(): EnableSoftwareTokenResponse

        @POST("v1/users/mfasettings/softwaretoken/confirm")
        suspend fun confirmSoftwareToken(@Body confirmMFABody: ConfirmMFABody)

        @POST("v1/users/mfasettings/softwaretoken/disable")
        suspend fun disableSoftwareToken()

        @DELETE("v1/users/{userId}")
        suspend fun deleteUser(
            @Path("userId") userId: String,
        )

        /**
         * Approve and deny are bodiless PUTs. The outcome is fixed by the path alone.
         */
        @PUT("v1/users/{userId}/approve")
        suspend fun approveUser(
            @Path("userId") userId: String,
        )

        @PUT("v1/users/{userId}/deny")
        suspend fun denyUser(
            @Path("userId") userId: String,
        )
    }
}
