/*
 * Declares one suspending call that returns the app's info as an AppInfo.
 */
package app.quanonex.church.api.appinfo

import androidx.annotation.Keep
import app.quanonex.church.model.AppInfo

/**
 * Keep stops code shrinking from removing or renaming this interface.
 */
@Keep
interface AppInfoApi {

    /**
     * Get application info.
     */
    suspend fun getAppInfo(): AppInfo

}
