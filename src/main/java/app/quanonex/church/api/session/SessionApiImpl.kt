/*
 * Implements SessionApi's sign-up, sign-in, password and account calls by turning each call's
 * arguments into a request body and sending it through a Retrofit interface built from the
 * inherited client. The calls that act for a signed-in user (changing the password, signing out
 * and deleting the account) put the access token on the shared authorization interceptor for one
 * request and clear it afterward. Every call except deleteAccount runs inside
 * withExceptionHandler.
 */
package app.quanonex.church.api.session

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.common.extension.android.languageTag
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

@Keep
class SessionApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(
    baseUrl = baseUrl,
    resources = resources,
    authorizationInterceptor = authorizationInterceptor
),
    SessionApi {
    /**
     * Created once at construction from the inherited retrofit, so the relative paths in Api
     * resolve against baseUrl.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun changePassword(
        accessToken: String,
        currentPassword: String,
        newPassword: String
    ) = withExceptionHandler {
        // The finally block clears the token even if the request throws or the coroutine is
        // cancelled, so it does not stay on the interceptor for later calls.
        try {
            authorizationInterceptor.setAccessToken(accessToken)
            api.changePassword(ChangePasswordBody(currentPassword, newPassword))
        } finally {
            authorizationInterceptor.setAccessToken(null)
        }
    }

    override suspend fun checkEmailAddress(
        emailAddress: String,
        applicationId: String
    ) = withExceptionHandler {
        api.checkEmailAddress(CheckEmailAddressBody(emailAddress, applicationId))
    }

    override suspend fun confirmForgotPassword(
        confirmationCode: String,
        applicationId: String,
        emailAddress: String,
        newPassword: String
    ) = withExceptionHandler {
        // The arguments are positional in the order code, email, application id, password, which
        // differs from this method's parameter order. Reordering either side must keep them
        // aligned.
        api.confirmForgotPassword(
            ConfirmForgotPasswordBody(
                confirmationCode,
                emailAddress,
                applicationId,
                newPassword
            )
        )
    }

    override suspend fun confirmSignIn(body: ConfirmSignInBody) = withExceptionHandler {
        api.confirmSignIn(body)
    }

    /**
     * Uses the same token set-and-clear pattern as changePassword. Because it is not wrapped in
     * withExceptionHandler, exceptions from the request reach the caller unchanged.
     */
    override suspend fun deleteAccount(accessToken: String) {
        try {
            authorizationInterceptor.setAccessToken(accessToken)
            api.deleteAccount()
        } finally {
            authorizationInterceptor.setAccessToken(null)
        }
    }

    override suspend fun forgotPassword(
        emailAddress: String,
        applicationId: String
    ) = withExceptionHandler {
        api.forgotPassword(ForgotPasswordBody(emailAddress, applicationId))
    }

    override suspend fun refreshAccessToken(refreshToken: String) = withExceptionHandler {
        api.refreshAccessToken(RefreshAccessTokenBody(refreshToken))
    }

    override suspend fun resendConfirmationCode(
        emailAddress: String,
        applicationId: String
    ) = withExceptionHandler {
        api.resendConfirmationCode(ResendConfirmationCodeBody(emailAddress, applicationId))
    }

    override suspend fun signIn(
        emailAddress: String,
        password: String,
        applicationId: String
    ) = withExceptionHandler {
        api.signIn(SignInBody(emailAddress, password, applicationId))
    }

    /**
     * The sign-out request carries no body, so the interceptor's token is the only thing naming
     * the session.
     */
    override suspend fun signOut(accessToken: String) = withExceptionHandler {
        try {
            authorizationInterceptor.setAccessToken(accessToken)
            api.signOut()
        } finally {
            authorizationInterceptor.setAccessToken(null)
        }
    }

    override suspend fun signUp(
        emailAddress: String,
        password: String,
        applicationId: String,
        resources: Resources
    ) = withExceptionHandler {
        // The language tag comes from the Resources passed to this call, which shadows the
        // constructor's resources parameter.
        api.signUp(
            SignUpBody(
                emailAddress,
                password,
                applicationId,
                resources.languageTag
            )
        )
    }

    /**
     * Functions declared without a return type take no value from the response body, while the
     * others expect the body in their response type.
     */
    interface Api {
        @POST("v1/session/changepassword")
        suspend fun changePassword(
            @Body changePasswordBody: ChangePasswordBody
        )

        @POST("v1/session/checkemailaddress")
        suspend fun checkEmailAddress(
            @Body checkEmailAddressBody: CheckEmailAddressBody
        ): CheckEmailAddressResponse

        @POST("v1/session/forgotpassword/confirm")
        suspend fun confirmForgotPassword(
            @Body confirmForgotPasswordBody: ConfirmForgotPasswordBody
        )

        @POST("v1/session/signin/confirm")
        suspend fun confirmSignIn(
            @Body body: ConfirmSignInBody
        ): ConfirmSignInResponse

        /**
         * Sends no body, so the account is identified only through the token the interceptor holds
         * during deleteAccount.
         */
        @DELETE("v1/session/account")
        suspend fun deleteAccount()

        @POST("v1/session/forgotpassword")
        suspend fun forgotPassword(
            @Body forgotPasswordBody: ForgotPasswordBody
        )

        @POST("v1/session/accesstoken")
        suspend fun refreshAccessToken(
            @Body refreshAccessTokenBody: RefreshAccessTokenBody
        ): RefreshAccessTokenResponse

        @POST("v1/session/signup/resendconfirmationcode")
        suspend fun resendConfirmationCode(
            @Body resendConfirmationCodeBody: ResendConfirmationCodeBody
        )

        @POST("v1/session/signin")
        suspend fun signIn(
            @Body signInBody: SignInBody
        ): SignInResponse

        @POST("v1/session/signout")
        suspend fun signOut()

        @POST("v1/session/signup")
        suspend fun signUp(
            @Body signUpBody: SignUpBody
        )
    }
}
