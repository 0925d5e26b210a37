package app.quanonex.church.model

import android.annotation.SuppressLint

val Church.baseUrl: String
    get() = when (batch) {
        Batch.FIRST -> "https://service.example"
        Batch.SECOND -> "https://church.service.example"
        Batch.THIRD -> "https://connect.service.example"
    }

val Church.applicationId: String
    get() = "com.example.churchapp"

@SuppressLint("DefaultLocale")
fun String.toChurch() = Church.valueOf(uppercase())

val Church.givingUrl: String
    get() = when (batch) {
        Batch.FIRST -> "https://giving.service.example"
        Batch.SECOND -> "https://give.service.example"
        Batch.THIRD -> "https://gift.service.example"
    }
