/*
 * Declares the suspending operations on users: listing, fetching, approving, denying and deleting
 * them, updating profiles, images and MFA settings, and checking balances. Several updates return
 * the refreshed SignedInUser, so callers get the new state from the same call.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser
import java.io.File

@Keep
interface UserApi {

    /**
     * The only member that does not suspend; it stores a token for use by the calls below.
     */
    fun setAccessToken(accessToken: String)

    suspend fun getUsers(isApproved: Boolean): List<MinimalUser>

    suspend fun getUser(userId: String): User

    suspend fun getSignedInUser(userId: String): SignedInUser

    suspend fun approveUser(userId: String)

    suspend fun deleteUser(userId: String)

    suspend fun denyUser(userId: String)

    /**
     * UpdateUserProperties can be turned into an UpdateUserBody with toUpdateUserBody.
     */
    suspend fun updateUser(userId: String, updateUserProperties: UpdateUserProperties): SignedInUser

    suspend fun updateMFASettings(userId: String, body: UpdateMFASettingsBody): SignedInUser

    suspend fun enableSoftwareToken(): EnableSoftwareTokenResponse

    /**
     * Takes the same ConfirmMFABody as confirmMFA but returns nothing.
     */
    suspend fun confirmSoftwareToken(body: ConfirmMFABody)

    suspend fun disableSoftwareToken()

    suspend fun resendMFAConfirmationCode()

    suspend fun confirmMFA(body: ConfirmMFABody): SignedInUser

    /**
     * Both a full-size and a thumbnail file are sent for the one image.
     */
    suspend fun updateImage(
        userId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File,
    ): Image

    suspend fun hasBalance(userId: String): Boolean
}
