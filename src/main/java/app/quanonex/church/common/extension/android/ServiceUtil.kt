/*
 * Launches an activity from a service with an explicit Intent to the given class, optionally
 * replacing all of the intent's flags first.
 */
package app.quanonex.church.common.extension.android

import android.app.Service
import android.content.Intent

import kotlin.reflect.KClass

inline fun <reified T : Any> Service.startActivity(activityClass: KClass<T>) {
    val intent = Intent(this, activityClass.java)
    startActivity(intent)
}

inline fun <reified T : Any> Service.startActivity(activityClass: KClass<T>, flags: Int) {
    val intent = Intent(this, activityClass.java)
    intent.flags = flags
    startActivity(intent)
}
