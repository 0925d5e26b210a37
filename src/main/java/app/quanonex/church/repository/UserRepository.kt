/*
 * Keeps the approved and unapproved user lists in memory, loads and changes them through UserApi,
 * and tells registered observers after each list update. Each API call runs inside
 * session.withAccessToken. Approve, deny and delete change the local lists first, then call the
 * API, and restore the user and rethrow if the call fails. As a session observer it passes new
 * access tokens to the API and empties both lists on sign-out, account deletion or session
 * invalidation.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.NotFoundException
import app.quanonex.church.api.user.ConfirmMFABody
import app.quanonex.church.api.user.EnableSoftwareTokenResponse
import app.quanonex.church.api.user.UserApi
import app.quanonex.church.common.extension.core.alphabet
import app.quanonex.church.common.extension.core.isInAlphabet
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.User
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.wordOfLastNameToSortOn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Repository of User data.
 */
class UserRepository(private val userApi: UserApi, private val session: Session) :
    UserRepositorySubject, SessionRepository.Observer {

    /**
     * Replaced by a new set on every add or remove rather than changed in place. Adding the same
     * observer twice keeps one entry.
     */
    private var observers: Set<Observer> = emptySet()
    /* User lists */
    var unapprovedUsers = listOf<MinimalUser>()
        private set
    var approvedUsers = listOf<MinimalUser>()
        private set
    private val signedInUser: SignedInUser?
        get() = session.signedInUser
    /**
     * With no signed-in user, each id is compared against null, so no user is filtered out for
     * that reason.
     */
    val approvedUsersWithoutSignedInUser
        get() = approvedUsers.filter { it.id != signedInUser?._id }
    /**
     * One id per unapproved user: the hash of the user id joined with
     * NotificationType.USER_REGISTERED as a string. One more id, the hash of
     * USER_REGISTERED.value, is added after them.
     */
    val userRegisteredPushNotificationIds
        get() = unapprovedUsers.map { (it.id + NotificationType.USER_REGISTERED).hashCode() } +
                NotificationType.USER_REGISTERED.value.hashCode()
    /**
     * The USER_APPROVED id comes first, followed by all the registration ids.
     */
    val pushNotificationIds
        get() = listOf(NotificationType.USER_APPROVED.value.hashCode()) + userRegisteredPushNotificationIds

    override fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    /**
     * Does nothing if the id is not in unapprovedUsers. Observers see the move before the API
     * call. On failure the user is appended to the end of unapprovedUsers, so its earlier position
     * is not kept.
     */
    suspend fun approveUser(userId: String) = session.withAccessToken {
        val user = unapprovedUsers.firstOrNull { it.id == userId } ?: return@withAccessToken
        updateUsersAndNotifyObservers(
            approvedUsers = approvedUsers + user,
            unapprovedUsers = unapprovedUsers - user
        )
        try {
            userApi.approveUser(userId)
        } catch (e: Exception) {
            updateUsersAndNotifyObservers(
                approvedUsers = approvedUsers - user,
                unapprovedUsers = unapprovedUsers + user
            )
            throw e
        }
    }

    /**
     * False when nobody is signed in, when the user lacks canEditOrDeleteUsers, or when userId is
     * the user's own id.
     */
    fun canDeleteUser(userId: String): Boolean {
        return signedInUser?.canEditOrDeleteUsers == true && signedInUser?._id != userId
    }

    suspend fun confirmSoftwareToken(confirmationCode: String) = session.withAccessToken {
        userApi.confirmSoftwareToken(ConfirmMFABody(confirmationCode))
    }

    /**
     * Removes the user before the API call. A NotFoundException counts as success, so the user
     * stays removed. For any other error, the user is appended back only if approvedUsers is not
     * empty at that moment, and the error is rethrown.
     */
    suspend fun deleteUser(userId: String) = session.withAccessToken {
        val user = approvedUsers.find { it.id == userId } ?: return@withAccessToken
        updateUsersAndNotifyObservers(approvedUsers = approvedUsers - user)
        try {
            userApi.deleteUser(userId)
        } catch (e: Exception) {
            if (e !is NotFoundException) {
                if (approvedUsers.isNotEmpty()) {
                    updateUsersAndNotifyObservers(approvedUsers = approvedUsers + user)
                }
                throw e
            }
        }
    }

    suspend fun denyUser(userId: String) {
        session.withAccessToken {
            val user = unapprovedUsers.find { it.id == userId } ?: return@withAccessToken
            // Recorded before the removal so a failed call can reinsert the user at the same
            // place.
            val index = unapprovedUsers.indexOf(user)
            updateUsersAndNotifyObservers(unapprovedUsers = unapprovedUsers - user)
            try {
                userApi.denyUser(userId)
            } catch (e: Exception) {
                if (e !is NotFoundException) {
                    val users = unapprovedUsers.toMutableList()
                    users.add(index, user)
                    updateUsersAndNotifyObservers(unapprovedUsers = users)
                    throw e
                }
            }
        }
    }

    suspend fun disableSoftwareToken() = session.withAccessToken {
        userApi.disableSoftwareToken()
    }

    suspend fun enableSoftwareToken(): EnableSoftwareTokenResponse = session.withAccessToken {
        userApi.enableSoftwareToken()
    }

    /**
     * When the session does not allow approving or denying users, this makes no API call, leaves
     * the stored list unchanged and returns an empty list.
     */
    suspend fun getUnapprovedUsersIfAllowed(): List<MinimalUser> {

        return if (session.canApprovedOrDenyUsers) {
            session.withAccessToken {
                userApi.getUsers(false).also { updateUsersAndNotifyObservers(unapprovedUsers = it) }
            }
        } else {
            emptyList()
        }
    }

    suspend fun getUser(userId: String): User = session.withAccessToken { userApi.getUser(userId) }
    suspend fun hasBalance(userId: String): Boolean =
        session.withAccessToken { userApi.hasBalance(userId) }

    override fun onAccessTokenUpdated(accessToken: String) {
        userApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearUserData()
    }

    override fun onSessionInvalidated() {
        clearUserData()
    }

    override fun onSignedOut() {
        clearUserData()
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    /**
     * The fetched list replaces approvedUsers wholesale, and observers are notified.
     */
    suspend fun getApprovedUsers() = session.withAccessToken {
        updateUsersAndNotifyObservers(approvedUsers = userApi.getUsers(true))
    }

    /**
     * Groups the given users by the first letter of the word of their last name they are sorted on.
     * Users whose letter is not in the alphabet are grouped under "&".
     */
    suspend fun mapByAlphabeticKey(users: List<MinimalUser>): Map<String, List<MinimalUser>> =
        suspendCoroutine { continuation ->
            val approvedUsersByLetter = alphabet.associate { letter ->
                letter.toString() to
                    users.filter { user -> user.wordOfLastNameToSortOn.firstOrNull()
                        ?.lowercaseChar() == letter }
                        .sortedWith(
                            UserRepositoryMapByAlphabeticKeyLambdaLambdaInlinedThenByClosure8x5x1<MinimalUser>(
                                UserRepositoryMapByAlphabeticKeyLambdaLambdaInlinedCompareByClosure8x5x1<MinimalUser>()
                            )
                        )
            }.filter { it.value.isNotEmpty() }
            // A user whose sort word is empty matches no letter and is not in this group either,
            // so that user is missing from the result.
            val otherUsers = users.filter { user ->
                val firstLetter = user.wordOfLastNameToSortOn.firstOrNull()
                firstLetter != null && !firstLetter.isInAlphabet()
            }
            // Resumed directly inside the block, so the grouping runs on the caller's thread. The
            // "&" key is added last and only when some user has a non-alphabet first character.
            continuation.resume(
                if (otherUsers.isNotEmpty()) approvedUsersByLetter + ("&" to otherUsers) else approvedUsersByLetter
            )
        }

    /**
     * Observers are not notified here.
     */
    private fun clearUserData() {
        approvedUsers = emptyList()
        unapprovedUsers = emptyList()
    }

    private fun updateUsersAndNotifyObservers(
        approvedUsers: List<MinimalUser>? = null,
        unapprovedUsers: List<MinimalUser>? = null,
    ) {
        // A null argument keeps the current list, so callers pass only the list they change.
        // Observers are notified once per call, even when nothing changed.
        this.approvedUsers = approvedUsers ?: this.approvedUsers
        this.unapprovedUsers = unapprovedUsers ?: this.unapprovedUsers
        observers.forEach { it.onUsersUpdated() }
    }

    /**
     * The default implementation does nothing, so implementers need not override it.
     */
    interface Observer {
        fun onUsersUpdated() {}
    }
}
