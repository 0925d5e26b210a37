/*
 * Holds the signed-in user's notification settings in memory, loads them from the API, and sends
 * edits back after a one-second debounce. If an update fails, it restores the last copy the server
 * confirmed and notifies observers. Session callbacks pass the access token to the API and clear
 * the cached settings on sign-out, account deletion or session invalidation. It also counts
 * push-permission denials and displays of the ask-or-enable page in encrypted preferences, reading
 * both counts once at construction, to decide whether those prompts may appear again. Its
 * coroutines run in its own MainScope.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.notificationsettings.NotificationSettingsApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.NotificationSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class NotificationSettingsRepository(
    private val notificationSettingsApi: NotificationSettingsApi,
    private val encryptedPreferences: SharedPreferences,
    private val session: Session
) : SessionRepository.Observer, NotificationSettingsRepositorySubject, CoroutineScope by MainScope() {

    @Keep
    companion object {
        private const val NUMBER_OF_PUSH_PERMISSION_DENIALS = "number_of_push_permission_denials"
        private const val NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN = "number_of_ask_or_enable_push_displays_from_main"
    }

    interface Observer {
        fun onUpdateNotificationSettingsFailed() {}
    }

    private var notificationSettings: NotificationSettings? = null
    /**
     * Last settings returned by the server, used as the rollback target when an upload fails.
     */
    private var previousNotificationSettings: NotificationSettings? = null
    /**
     * At most one upload is pending, because each new edit cancels the previous job.
     */
    private var updateNotificationSettingsJob: Job? = null
    private var observers: Set<NotificationSettingsRepository.Observer> = setOf()
    /**
     * A missing key or a value of the wrong stored type reads as null, so the count starts at 0.
     */
    private var numberOfPushPermissionDenials = readStoredValue<Int>(NUMBER_OF_PUSH_PERMISSION_DENIALS) ?: 0
    private var numberOfAskOrEnablePushDisplays = readStoredValue<Int>(NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN) ?: 0

    override fun addObserver(observer: NotificationSettingsRepository.Observer) {
        if (observers.contains(observer)) {
            return
        }

        // Replacing the set instead of mutating it means a notification loop already running keeps
        // iterating its own snapshot.
        observers = observers + observer
    }

    fun getNotificationSettings(): NotificationSettings? {
        return notificationSettings
    }

    override fun removeObserver(observer: NotificationSettingsRepository.Observer) {
        observers = observers.minus(observer)
    }

    // Primitive types are read directly; any other type is stored as JSON
    private inline fun <reified T : Any> readStoredValue(key: String): T? {
        var value: T? = null

        // An absent key returns null, and a ClassCastException from a value stored under another
        // type also leaves null.
        if (encryptedPreferences.contains(key)) {
            try {
                value = when (T::class) {
                    Boolean::class -> encryptedPreferences.getBoolean(key, false) as T
                    Int::class -> encryptedPreferences.getInt(key, 0) as T
                    Long::class -> encryptedPreferences.getLong(key, 0L) as T
                    Float::class -> encryptedPreferences.getFloat(key, 0f) as T
                    String::class -> encryptedPreferences.getString(key, null) as T?
                    else -> {
                        val json = encryptedPreferences.getString(key, null)

                        json?.let {
                            try {
                                // Non-primitive types are parsed from JSON with Moshi, and any
                                // parse error is printed and gives null.
                                getMoshi().adapter(T::class.java).fromJson(json)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                null
                            }
                        }
                    }
                }
            } catch (castException: ClassCastException) {
                // Ignore
            }
        }

        return value
    }

    private suspend fun updateNotificationSettings() {
        // Reads the newest pending settings, and sends nothing if a sign-out cleared them during
        // the delay.
        val notificationSettings = notificationSettings ?: return

        try {
            session.withAccessToken {
                val newNotificationSettings = notificationSettingsApi.updateNotificationSettings(notificationSettings)
                this.notificationSettings = newNotificationSettings
                previousNotificationSettings = newNotificationSettings
            }
        }
        catch (exception: CancellationException) {
            throw exception
        }
        catch (exception: Exception) {
            // Rolls back so that getNotificationSettings stops returning the edit the server
            // rejected.
            this.notificationSettings = previousNotificationSettings

            observers.forEach { observer ->
                observer.onUpdateNotificationSettingsFailed()
            }

            postEvent(
                DonkeyError(
                    exception,
                    ErrorMessageType.UPDATE_NOTIFICATION_SETTINGS_FAILED
                )
            )
        }
    }

    /* SessionRepository.Observer */

    override fun onAccessTokenUpdated(accessToken: String) {
        // Every later API call uses the token the session most recently provided.
        notificationSettingsApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearNotificationSettings()
    }

    override fun onSessionInvalidated() {
        clearNotificationSettings()
    }

    override fun onSignedOut() {
        clearNotificationSettings()
    }

    /**
     * Clears both copies, so a pending upload finds null and skips the call.
     */
    private fun clearNotificationSettings() {
        notificationSettings = null
        previousNotificationSettings = null
    }

    /* Push notification permissions */

    val canAskOrEnablePushPermission: Boolean
        get() = arrayOf(0, 1).contains(numberOfAskOrEnablePushDisplays)

    /**
     * The counter only grows, so a single denial disables asking for good.
     */
    val canAskForPushPermission: Boolean
        get() = numberOfPushPermissionDenials == 0

    /**
     * canAskOrEnablePushPermission holds only for counts 0 and 1. After the second call the count
     * is 2, and the page may no longer be shown.
     */
    fun askOrEnablePushPermissionPageIsDisplayed() {
        // The in-memory count changes at once, while apply writes to preferences asynchronously.
        numberOfAskOrEnablePushDisplays++
        encryptedPreferences.edit()
            .putInt(
                NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN,
                numberOfAskOrEnablePushDisplays
            )
            .apply()
        }

    fun userHasDeniedPushPermissions() {
        numberOfPushPermissionDenials++
        encryptedPreferences.edit()
            .putInt(
                NUMBER_OF_PUSH_PERMISSION_DENIALS,
                numberOfPushPermissionDenials
            )
            .apply()
        }

    /* Subscriber preferences */

    suspend fun loadNotificationSettings(): NotificationSettings {
        return session.withAccessToken {
            val notificationSettings = notificationSettingsApi.getNotificationSettings()
            this.notificationSettings = notificationSettings
            // Setting both fields to the fetched value sets the rollback baseline for later edits.
            previousNotificationSettings = notificationSettings

            notificationSettings
        }
    }

    fun updateNotificationSettings(notificationSettings: NotificationSettings) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Cached before the upload, so readers see the edit immediately.
            this@NotificationSettingsRepository.notificationSettings = notificationSettings

            // Waits for the earlier job to finish cancelling before starting another. For example,
            // with edits at 0 ms and 400 ms, the first job dies during its delay and only the
            // second sends, at about 1400 ms.
            updateNotificationSettingsJob?.cancelAndJoin()
            updateNotificationSettingsJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
                // Debounces rapid edits into a single request.
                delay(1000)
                updateNotificationSettings()
            }
        }
    }
}
