package app.quanonex.church.api

import android.content.res.Resources
import android.os.Build

import app.quanonex.church.BuildConfig
import app.quanonex.church.common.extension.android.languageTag

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which app, app version, OS version and language make the request,
 * so that it can answer in that language or ask for an update.
 */
class AppDataInterceptor(private val resources: Resources) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .header("App-Id", BuildConfig.APPLICATION_ID)
                .header("App-Version", BuildConfig.VERSION_NAME)
                .header("OS", "android")
                .header("OS-Version", Build.VERSION.RELEASE)
                .header("Accept-Language", resources.languageTag)
                .build()
        )
}
