/*
 * Contract for registering a device's token and setting the access token.
 */
package app.quanonex.church.api.devicetoken

import androidx.annotation.Keep

@Keep
interface DeviceTokenApi {
    suspend fun addDeviceToken(token: String, deviceId: String)
    fun setAccessToken(accessToken: String?)
}
