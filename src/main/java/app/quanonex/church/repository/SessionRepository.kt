/*
 * Keeps the signed-in session: the access token, refresh token, expiry time and user, each
 * mirrored into encrypted shared preferences so the session outlives a restart. Sign-in, MFA
 * confirmation and sign-up call the session and user APIs and store their results through
 * setSession and the property setters. Calls that need a valid token go through withAccessToken,
 * which refreshes the token first and retries once after a 401. A session-ending error, sign-out
 * or account deletion wipes the stored data. Registered observers hear of token changes, user
 * changes, sign-out, deletion and invalidation.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.DonkeyApiErrorTypes
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.devicetoken.DeviceTokenApi
import app.quanonex.church.api.session.ConfirmSignInBody
import app.quanonex.church.api.session.ConfirmSignInResponse
import app.quanonex.church.api.session.SessionApi
import app.quanonex.church.api.session.SignInResponse
import app.quanonex.church.api.user.ConfirmMFABody
import app.quanonex.church.api.user.UpdateMFASettingsBody
import app.quanonex.church.api.user.UserApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.firebase.getTokenAsync
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import retrofit2.HttpException
import java.io.File

class SessionRepository(
    private val sessionApi: SessionApi,
    private val userApi: UserApi,
    private val deviceTokenApi: DeviceTokenApi,
    private val encryptedPreferences: SharedPreferences,
    private val firebaseMessaging: FirebaseMessaging,
    private val applicationId: String,
    private val resources: Resources,
    private val deviceIdRepository: DeviceIdRepository,
) : Session,
    SessionRepositorySubject {

    /**
     * Callbacks are empty by default, so an observer overrides only the events it needs.
     */
    interface Observer {
        fun onAccessTokenUpdated(accessToken: String) {}
        fun onAccountDeleted() {}
        fun onSessionInvalidated() {}
        fun onSignedInUserUpdated(user: SignedInUser) {}
        fun onSignedOut() {}
    }

    /**
     * Separate locks keep token refreshes, device-token uploads and user updates each to one at a
     * time.
     */
    private val mutexAccessToken = Mutex()
    private val mutexDeviceToken = Mutex()
    private val mutexUser = Mutex()

    /**
     * The set is replaced rather than changed in place, so a forEach over observers walks the set
     * as it was when the loop began.
     */
    private var observers: Set<Observer> = setOf()
    /**
     * emailAddress and password are kept in memory only, from signUp until
     * signInAfterEmailAddressConfirmation or a finished sign-in clears them.
     */
    var emailAddress: String? = null
        private set
    private var password: String? = null
    /**
     * Set by signIn when the server asks for a second factor; confirmSignIn needs it and does
     * nothing without it.
     */
    private var mfaSession: String? = null
    var mfaMethod: MFAMethod? = null
        private set
    var mfaPhoneNumber: String? = null
        private set

    /**
     * A value stored under this key with another type makes getString throw ClassCastException,
     * which is read here as no token.
     */
    var accessToken: String? =
        if (encryptedPreferences.contains(ACCESS_TOKEN_KEY)) {
            try {
                encryptedPreferences.getString(ACCESS_TOKEN_KEY, null)
            } catch (error: ClassCastException) {
                null
            }
        } else {
            null
        }
        /**
         * The setter writes to preferences, tells observers only about non-null tokens, and always
         * hands the value, null included, to the device-token API.
         */
        private set(value) {
            field = value

            if (value == null) {
                encryptedPreferences.remove(ACCESS_TOKEN_KEY)
            } else {
                encryptedPreferences.edit().putString(ACCESS_TOKEN_KEY, value).apply()
            }

            value?.let { accessToken -> observers.forEach { it.onAccessTokenUpdated(accessToken) } }

            deviceTokenApi.setAccessToken(value)
        }

    var refreshToken: String? =
        if (encryptedPreferences.contains(REFRESH_TOKEN_KEY)) {
            try {
                encryptedPreferences.getString(REFRESH_TOKEN_KEY, null)
            } catch (error: ClassCastException) {
                null
            }
        } else {
            null
        }
        /**
         * Unlike accessToken, a new refresh token notifies no one.
         */
        private set(value) {
            field = value
            if (value == null) {
                encryptedPreferences.remove(REFRESH_TOKEN_KEY)
            } else {
                encryptedPreferences.edit().putString(REFRESH_TOKEN_KEY, value).apply()
            }
        }

    /**
     * Stored as a JSON string made by the moshi DateTime adapter; a value that fails to parse is
     * logged and read as no expiry.
     */
    var expiresAt: DateTime? =
        if (encryptedPreferences.contains(EXPIRES_AT_KEY)) {
            val s = try {
                encryptedPreferences.getString(EXPIRES_AT_KEY, null)
            } catch (error: ClassCastException) {
                null
            }
            if (s == null) {
                null
            } else {
                try {
                    moshi.adapter(DateTime::class.java).fromJson(s)
                } catch (error: Exception) {
                    error.printStackTrace()
                    null
                }
            }
        } else {
            null
        }
        private set(value) {
            field = value
            if (value == null) {
                encryptedPreferences.remove(EXPIRES_AT_KEY)
            } else {
                encryptedPreferences.edit().putString(EXPIRES_AT_KEY, moshi.adapter(DateTime::class.java).toJson(value)).apply()
            }
        }

    /**
     * This block has to follow the accessToken initializer, because Kotlin runs initializers in
     * declaration order; it gives the device-token API the token restored from preferences.
     */
    init {
        deviceTokenApi.setAccessToken(accessToken)
    }

    override var signedInUser: SignedInUser? = getSignedInUser(encryptedPreferences)
        /**
         * The flag is true when the old and new users are equal, so observers hear only of a
         * non-null user that differs from the one stored before.
         */
        private set(value) {
            val changed = field == value
            field = value

            if (value == null) {
                encryptedPreferences.remove(USER_KEY)
            } else {
                encryptedPreferences.edit().putString(USER_KEY, moshi.adapter(SignedInUser::class.java).toJson(value)).apply()
            }

            if (!changed && value != null) {
                observers.forEach { it.onSignedInUserUpdated(value) }
            }
        }

    /**
     * Resetting accessToken to null also clears the device-token API's copy through its setter.
     */
    private fun clearSessionData() {
        signedInUser = null
        accessToken = null
        refreshToken = null
        expiresAt = null
    }

    private fun invalidateSession() {
        clearSessionData()
        observers.forEach { it.onSessionInvalidated() }
    }

    /**
     * True only for a DonkeyApiException whose type marks the tokens or the user as no longer
     * valid; these errors end the session instead of triggering another retry.
     */
    private fun isInvalidSession(throwable: HttpException) =
        throwable is DonkeyApiException && (
            listOf(
                DonkeyApiErrorTypes.ACCESS_TOKEN_REVOKED,
                DonkeyApiErrorTypes.REFRESH_TOKEN_REVOKED,
                DonkeyApiErrorTypes.NOT_AUTHORIZED_EXCEPTION,
                DonkeyApiErrorTypes.INVALID_AUTHORIZATION_HEADER,
                DonkeyApiErrorTypes.INVALID_REFRESH_TOKEN,
                DonkeyApiErrorTypes.SIGNED_IN_USER_NOT_FOUND,
            )
                ).contains(throwable.type)

    private fun isUnauthorized(exception: HttpException) = 401 == exception.code()

    /**
     * The user lock is taken inside withAccessToken, so each retry after a token refresh locks
     * again around its own run of the block.
     */
    private suspend fun <T> lockUser(block: suspend () -> T) = withAccessToken {
        mutexUser.withLock {
            block()
        }
    }

    /**
     * A missing expiry counts as not expired. One minute of margin is added: with expiry 12:00:30
     * and now 11:59:45, now plus a minute is 12:00:45, so the token already counts as expired.
     */
    override val isExpired: Boolean
        get() {
            val expires = expiresAt
            return if (expires == null) {
                false
            } else {
                val now = DateTime.now().plusMinutes(1)
                now >= expires
            }
        }

    override val isSignedIn: Boolean
        get() = accessToken != null

    override val isSoftwareTokenEnabled: Boolean
        get() = signedInUser?.preferredMFAMethod == MFAMethod.SOFTWARE_TOKEN_MFA

    override val isSMSEnabled: Boolean
        get() = signedInUser?.preferredMFAMethod == MFAMethod.SMS_MFA

    override val canSeeGroups: Boolean
        get() = signedInUser?.canSeeGroups == true

    override val canApprovedOrDenyUsers: Boolean
        get() = signedInUser?.canApproveOrDenyChurchMembers == true

    /**
     * Both checks are repeated after taking the lock, so a caller that waited while another
     * refresh finished sees the new expiry and does not refresh again.
     */
    suspend fun refreshAccessToken() {
        mutexAccessToken.withLock {
            if (accessToken != null && isExpired) {
                refreshToken?.let { tempRefreshToken ->
                    val response = sessionApi.refreshAccessToken(tempRefreshToken)

                    accessToken = response.accessToken
                    // expiresIn is in seconds from now; 3600 gives an expiry one hour ahead.
                    expiresAt = DateTime.now().plusSeconds(response.expiresIn)
                }
            }
        }
    }

    suspend fun refreshAccessTokenIfNeeded() {
        if (isExpired) {
            refreshAccessToken()
        }
    }

    val hasEmailAddress: Boolean
        get() = null != emailAddress
    val canSignIn: Boolean
        get() = hasEmailAddress && null != password
    val mustConfirmSignIn: Boolean
        get() = null != mfaSession

    private fun setSession(response: SignInResponse) = setSession(response.accessToken, response.refreshToken, response.expiresIn, response.user)

    private fun setSession(response: ConfirmSignInResponse) = setSession(response.accessToken, response.refreshToken, response.expiresIn, response.user)

    /**
     * A null argument keeps the current value, so a response lacking some fields updates only the
     * ones it carries.
     */
    private fun setSession(accessToken: String?, refreshToken: String?, expiresIn: Int?, user: SignedInUser?) {
        this.accessToken = accessToken ?: this.accessToken
        this.refreshToken = refreshToken ?: this.refreshToken
        this.expiresAt =
            if (null != expiresIn) {
                DateTime.now().plusSeconds(expiresIn)
            } else {
                this.expiresAt
            }
        this.signedInUser = user ?: this.signedInUser
    }

    fun resetEmailAddressAndPassword() {
        emailAddress = null
        password = null
    }

    /**
     * Each handler runs before its own attempt at block. A session-ending error invalidates and
     * rethrows at once. A 401 is remembered and the next handler is tried. Any other HttpException
     * is rethrown, and exceptions of other kinds are not caught. If every attempt fails with 401,
     * the last 401 is thrown.
     */
    private suspend fun <T> tryWithTokenRefreshHandlers(
        block: suspend () -> T,
        tokenRefreshHandlers: Array<suspend () -> Unit>,
    ): T {
        var exceptionToThrow: Throwable? = null

        for (handler in tokenRefreshHandlers) {
            try {
                handler() // Attempt the token refresh
                return block() // Run the original operation after the token refresh
            } catch (retryException: HttpException) {
                if (isInvalidSession(retryException)) {
                    invalidateSession()
                    throw retryException
                }

                if (isUnauthorized(retryException)) {
                    exceptionToThrow = retryException // Capture the exception to rethrow after retrying
                    continue // Move to the next handler if unauthorized
                }

                throw retryException // If it's a different error, throw it immediately
            }
        }

        // If no handlers succeeded, throw the captured exception or a default one
        throw exceptionToThrow ?: IllegalStateException()
    }

    private suspend fun updateDeviceToken(token: String) {
        withAccessToken { deviceTokenApi.addDeviceToken(token, deviceIdRepository.getDeviceId()) }
    }

    /**
     * A new observer is told the current token at once, so it does not wait for the next change.
     */
    override fun addObserver(observer: Observer) {
        observers = observers.plus(observer)
        accessToken?.let { observer.onAccessTokenUpdated(it) }
    }

    suspend fun changePassword(currentPassword: String, newPassword: String) {
        // The !! throws when no token is stored; this call does not go through withAccessToken.
        sessionApi.changePassword(accessToken!!, currentPassword, newPassword)
    }

    suspend fun checkEmailAddress(emailAddress: String) = sessionApi.checkEmailAddress(emailAddress, applicationId)

    suspend fun confirmMFA(confirmationCode: String) {
        signedInUser = userApi.confirmMFA(ConfirmMFABody(confirmationCode))
    }

    suspend fun confirmNewPassword(confirmationCode: String, emailAddress: String, newPassword: String) {
        sessionApi.confirmForgotPassword(confirmationCode, applicationId, emailAddress, newPassword)
    }

    /**
     * Returns silently when signIn did not start an MFA session.
     */
    suspend fun confirmSignIn(emailAddress: String, confirmationCode: String) {
        val session = mfaSession ?: return
        val response = sessionApi.confirmSignIn(ConfirmSignInBody(emailAddress, applicationId, session, confirmationCode))

        setSession(response)
        resetEmailAddressAndPassword()
    }

    /**
     * Clearing and notifying run only after the server call succeeds; a failure leaves the local
     * session in place.
     */
    suspend fun deleteAccount() =
        withAccessToken {
            sessionApi.deleteAccount(accessToken = accessToken!!)
            clearSessionData()
            observers.forEach { it.onAccountDeleted() }
        }

    /**
     * The first attempt refreshes only if the token looks expired. After a 401 the second attempt
     * calls refreshAccessToken, which still refreshes only when the token is non-null and expired.
     */
    override suspend fun <T> withAccessToken(block: suspend () -> T) =
        tryWithTokenRefreshHandlers(block = block, tokenRefreshHandlers = arrayOf(::refreshAccessTokenIfNeeded, ::refreshAccessToken))

    /**
     * Failures, including session-ending ones after invalidation has run, are swallowed, so the
     * cached user stays as it was.
     */
    suspend fun refreshSignedInUser() {
        val signedInUserId = signedInUser?._id ?: return
        try {
            lockUser {
                signedInUser = userApi.getSignedInUser(signedInUserId)
            }
        } catch (exception: Exception) {
            // Do nothing
        }
    }

    override fun removeObserver(observer: Observer) {
        observers = observers.minus(observer)
    }

    suspend fun resendConfirmationCode(emailAddress: String) {
        sessionApi.resendConfirmationCode(emailAddress, applicationId)
    }

    suspend fun resendConfirmationCodeAndStoreEmailAddress(emailAddress: String) {
        resendConfirmationCode(emailAddress)
        this.emailAddress = emailAddress
    }

    suspend fun resendMFAConfirmationCode() {
        userApi.resendMFAConfirmationCode()
    }

    suspend fun sendForgotPasswordEmail(emailAddress: String) {
        sessionApi.forgotPassword(emailAddress, applicationId)
    }

    /**
     * Without an MFA method the tokens are stored at once. With one, the session waits for
     * confirmSignIn, and for SMS the masked target number is kept for display. The credentials are
     * cleared only when no MFA session remains open.
     */
    suspend fun signIn(emailAddress: String, password: String) {
        val response = sessionApi.signIn(emailAddress, password, applicationId)

        mfaSession = response.mfaSession
        mfaMethod = response.mfaMethod

        if (null == mfaMethod) {
            setSession(response)
        }

        if (mfaMethod == MFAMethod.SMS_MFA) {
            mfaPhoneNumber = response.mfaPhoneNumber
        }

        if (mfaSession == null) {
            resetEmailAddressAndPassword()
        }
    }

    /**
     * Relies on the credentials kept by signUp; !! throws when either is missing.
     */
    suspend fun signInAfterEmailAddressConfirmation() = signIn(emailAddress!!, password!!)

    /**
     * A failed server call, including the !! on a missing token, is swallowed; local data is
     * cleared and observers told in every case.
     */
    suspend fun signOut() {
        try {
            sessionApi.signOut(accessToken = accessToken!!)
        } catch (exception: Exception) {
            // Do nothing
        } finally {
            clearSessionData()
            observers.forEach { it.onSignedOut() }
        }
    }

    suspend fun signUp(emailAddress: String, password: String) {
        sessionApi.signUp(emailAddress, password, applicationId, resources)
        this.emailAddress = emailAddress
        this.password = password
    }

    /**
     * Does nothing when signed out. Uses the given token, otherwise fetches the Firebase token,
     * and only logs any failure.
     */
    suspend fun tryUpdateDeviceToken(token: String? = null) {
        mutexDeviceToken.withLock {
            if (!isSignedIn) return

            try {
                updateDeviceToken(token ?: firebaseMessaging.getTokenAsync())
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    suspend fun updateMFASettings(isEnabled: Boolean, phoneNumber: String? = null) =
        lockUser {
            // With no signed-in user, the update ends without a call.
            val tmpSignedInUser = signedInUser ?: return@lockUser
            signedInUser = userApi.updateMFASettings(tmpSignedInUser._id, UpdateMFASettingsBody(isEnabled, phoneNumber))
        }

    suspend fun updateUser(updateUserProperties: UpdateUserProperties) =
        lockUser {
            val tmpSignedInUser = signedInUser ?: return@lockUser
            // The server call's result is not used; the local user is rebuilt from the same
            // properties with copyProperties.
            userApi.updateUser(tmpSignedInUser._id, updateUserProperties)
            updateUserProperties.let {
                signedInUser = signedInUser?.copyProperties(it)
            }
        }

    suspend fun updateUserImage(localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) =
        lockUser {
            val tmpSignedInUser = signedInUser ?: return@lockUser
            val image = userApi.updateImage(tmpSignedInUser._id, localImage, fullSizeImage, thumbnailImage)
            // Only the image changes locally; it takes the value the server returned.
            signedInUser = tmpSignedInUser.copy(image = image)
        }

    /**
     * Reads the cached user the same defensive way as the tokens: a wrong type or bad JSON gives
     * null.
     */
    private fun getSignedInUser(encryptedPreferences: SharedPreferences): SignedInUser? {
        if (!encryptedPreferences.contains(USER_KEY)) return null
        val user = try {
            encryptedPreferences.getString(USER_KEY, null)
        } catch (error: ClassCastException) {
            null
        } ?: return null

        return try {
            moshi.adapter(SignedInUser::class.java).fromJson(user)
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
    }

    @Keep
    companion object {
        /**
         * Preference keys shared by the property initializers, their setters and getSignedInUser.
         */
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val REFRESH_TOKEN_KEY = "refresh_token"
        private const val EXPIRES_AT_KEY = "expires_at"
        private const val USER_KEY = "user"
    }
}
