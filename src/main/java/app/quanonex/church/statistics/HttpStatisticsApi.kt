/*
 * Reports device statistics to the backend. sendDeviceStatistics builds a body from the device id,
 * the OS release and fixed app version values, then posts it through a Retrofit interface created
 * from the inherited retrofit instance. setAccessToken hands the token to the same interceptor
 * instance that is also given to BackendClient.
 */
package app.quanonex.church.statistics

import android.content.res.Resources
import android.os.Build
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
class HttpStatisticsApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), StatisticsApi {

    /**
     * Created once from the base client's retrofit, so every call shares its configuration and
     * interceptor.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun sendDeviceStatistics(deviceId: String) {
        withExceptionHandler {
            api.deviceStatistics(
                DeviceStatisticsBody(
                    deviceId = deviceId,
                    osVersion = Build.VERSION.RELEASE,
                    appVersion = "2.18.0",
                    appBuild = 101,
                ),
            )
        }
    }

    /**
     * Updates the interceptor instance shared with BackendClient rather than a separate copy.
     */
    override fun setAccessToken(accessToken: String) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {

        @POST("v1/statistics/device")
        suspend fun deviceStatistics(@Body body: DeviceStatisticsBody)
    }

    /**
     * Serialized as the request body. platform defaults to ANDROID, so callers never set it.
     */
    @Keep
    data class DeviceStatisticsBody(
        val deviceId: String,
        val platform: String = "ANDROID",
        val osVersion: String,
        val appVersion: String,
        val appBuild: Int,
    )
}
