/*
 * Sends device statistics whenever a signed-in, unexpired session exists, and sends again once the
 * session returns. As a session observer it forwards each new access token to the API.
 * wasSessionExpired records whether a sign-out or the last attempt found no usable session, and a
 * token update while it is set launches a send on the IO dispatcher.
 */
package app.quanonex.church.statistics

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

class StatisticsRepository(
    private val statisticsApi: StatisticsApi,
    private val deviceIdRepository: DeviceIdRepository,
    private val session: Session,
) : SessionRepository.Observer, CoroutineScope by MainScope() {

    /**
     * Re-read from session on every access, so it always reflects the current state.
     */
    private val canSendDeviceStatistics: Boolean
        get() = session.isSignedIn && !session.isExpired

    /**
     * Starts true when there is no usable session at construction, so the first token update
     * triggers a send.
     */
    private var wasSessionExpired: Boolean = !canSendDeviceStatistics

    override fun onAccessTokenUpdated(accessToken: String) {
        statisticsApi.setAccessToken(accessToken)

        // A new token after an expired or missing session triggers a resend
        if (wasSessionExpired) {
            launchWithSupervisorScope(Dispatchers.IO) {
                sendDeviceStatisticsIfPossible()
            }
        }
    }

    override fun onSignedOut() {
        super.onSignedOut()
        // Ensures the next token after signing in again triggers a send.
        wasSessionExpired = true
    }

    suspend fun sendDeviceStatisticsIfPossible() {
        if (!canSendDeviceStatistics) {
            wasSessionExpired = true
            return
        }

        // Cleared before the request, so a failed send is not retried on the next token update.
        wasSessionExpired = false

        try {
            statisticsApi.sendDeviceStatistics(deviceIdRepository.getDeviceId())
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
