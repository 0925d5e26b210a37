/*
 * Supplies a device identifier kept in the injected encrypted preferences. The first call
 * generates a random UUID string and stores it under a fixed key; later calls return that stored
 * value until the preferences are cleared.
 */
package app.quanonex.church.deviceid

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.common.extension.android.get
import app.quanonex.church.common.extension.android.set
import java.util.UUID

class DeviceIdRepository (
    private val encryptedPreferences: SharedPreferences
) {
    // Returns the stored device id, creating and storing a new one if none exists.
    fun getDeviceId(): String {
        val deviceId = this.encryptedPreferences.get<String>(DEVICE_ID_KEY)
        if (deviceId != null) {
            return deviceId
        } else {
            val newDeviceId = UUID.randomUUID().toString()
            this.encryptedPreferences.set(DEVICE_ID_KEY, newDeviceId)
            return newDeviceId
        }
    }

    @Keep
    companion object {
        private const val DEVICE_ID_KEY: String = "device_id_key"
    }
}
