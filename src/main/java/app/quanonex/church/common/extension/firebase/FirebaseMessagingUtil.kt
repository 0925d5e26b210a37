package app.quanonex.church.common.extension.firebase

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Returns the FCM registration token of this device.
 */
suspend fun FirebaseMessaging.getTokenAsync(): String = suspendCoroutine { continuation ->
    token
        .addOnSuccessListener { continuation.resume(it) }
        .addOnFailureListener { continuation.resumeWithException(it) }
}
