/*
 * Registers a device token with the backend through a Retrofit interface built by the
 * BackendClient base class. The same authorization interceptor is shared with that base class, so
 * access tokens set later reach the client's interceptor.
 */
package app.quanonex.church.api.devicetoken

import retrofit2.http.Body
import retrofit2.http.POST

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient

@Keep
class DeviceTokenApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(
    baseUrl,
    resources,
    authorizationInterceptor,
), DeviceTokenApi {

    /**
     * The Retrofit proxy is created once, during construction, from the inherited retrofit.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun addDeviceToken(token: String, deviceId: String) {
        withExceptionHandler {
            api.addDeviceToken(AddDeviceTokenBody(token, deviceId))
        }
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {
        @POST("v1/devicetokens")
        suspend fun addDeviceToken(@Body addDeviceTokenBody: AddDeviceTokenBody)
    }
}
