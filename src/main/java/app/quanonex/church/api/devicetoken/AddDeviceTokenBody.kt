/*
 * Holds a token string paired with a device ID, preserved under code shrinking.
 */
package app.quanonex.church.api.devicetoken

import androidx.annotation.Keep

@Keep
data class AddDeviceTokenBody(
    val token: String,
    val deviceId: String,
)
