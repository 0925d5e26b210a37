/*
 * Reads the error text of a failed Retrofit response and parses it with the shared Moshi adapter
 * into a DonkeyApiErrorBody, or gives null.
 */
@file:JvmName("DonkeyApiErrorBodyKt")

package app.quanonex.church.api

import retrofit2.HttpException

import app.quanonex.church.common.extension.json.moshi

val HttpException.donkeyApiErrorBody: DonkeyApiErrorBody?
    get() {
        // This consumes the OkHttp error body, which can be read only once, so read this property
        // once and keep the result.
        val json = this.response()?.errorBody()?.string() ?: return null
        return json.let {
            try {
                // Malformed JSON is logged and becomes null rather than being thrown.
                moshi.adapter(DonkeyApiErrorBody::class.java).fromJson(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        }
    }
