package app.quanonex.church.common.extension.okhttp3

import okhttp3.MultipartBody

/**
 * Adds the form data part [name] only when it has a [value].
 */
fun MultipartBody.Builder.addFormDataPartWithOptionalValue(name: String, value: String?): MultipartBody.Builder =
    apply {
        if (value != null) {
            addFormDataPart(name, value)
        }
    }
