/*
 * Fetches the app's version requirements from the backend's Android appinfo endpoint and converts
 * the response into the AppInfo model. Both the request and the conversion run inside
 * withExceptionHandler from BackendClient, so failures in either step go through the same
 * handling.
 */
package app.quanonex.church.api.appinfo

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.AppInfo
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
class AppInfoApiImpl(baseUrl: String, resources: Resources) :
    BackendClient(baseUrl, resources), AppInfoApi {

    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun getAppInfo(): AppInfo {
        return withExceptionHandler {
            // The id is a fixed literal, so every call queries the same application record.
            val appId = "app.example.churchapp"
            api.getAppInfo(appId).toAppInfo()
        }
    }

    interface Api {

        /**
         * Get the application info for the given application id.
         */
        @GET("v1/appinfo/android")
        suspend fun getAppInfo(@Query("applicationId") applicationId: String): AppInfoResponse

    }

}
