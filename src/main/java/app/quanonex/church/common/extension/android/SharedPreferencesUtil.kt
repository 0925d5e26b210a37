/*
 * Reads and writes typed values in SharedPreferences: each named getter delegates to the reified
 * get, and set writes through asynchronous apply calls. Booleans, numbers and strings use the
 * native calls, while any other type round-trips as a JSON string via the shared Moshi instance. A
 * missing key reads as null, and setting null removes the key.
 */
package app.quanonex.church.common.extension.android

import android.content.SharedPreferences

import app.quanonex.church.common.extension.json.getMoshi

fun SharedPreferences.bool(key: String): Boolean? {
    return get(key)
}

fun SharedPreferences.float(key: String): Float? {
    return get(key)
}

// Reads primitives and strings directly, anything else as JSON; a value of another stored type yields null
inline fun <reified T> SharedPreferences.get(key: String): T? {
    // Checking presence first means the zero and false defaults below only ever stand for stored
    // values, never for absence.
    if (!contains(key))
        return null

    return try {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (T::class) {
            Boolean::class -> getBoolean(key, false)
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0)
            Float::class -> getFloat(key, 0f)
            String::class -> getString(key, null)
            else -> {
                val json = getString(key, null) ?: return null
                try {
                    getMoshi().adapter(T::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } as T?
    } catch (e: ClassCastException) {
        null
    }
}

fun SharedPreferences.int(key: String): Int? {
    return get(key)
}

fun SharedPreferences.jsonList(key: String): List<Any>? {
    return get(key)
}

fun SharedPreferences.jsonObject(key: String): Map<String, Any>? {
    return get(key)
}

fun SharedPreferences.long(key: String): Long? {
    return get(key)
}

fun SharedPreferences.remove(key: String) {
    edit().remove(key).apply()
}

inline fun <reified T> SharedPreferences.set(key: String, value: T?) {
    if (value == null) {
        remove(key); return
    }

    when (value) {
        is Boolean -> edit().putBoolean(key, value).apply()
        is Float -> edit().putFloat(key, value).apply()
        is Int -> edit().putInt(key, value).apply()
        is Long -> edit().putLong(key, value).apply()
        is String -> edit().putString(key, value).apply()
        else -> {
            // The adapter comes from T's class, not the value's runtime class, so the declared
            // type decides the JSON shape.
            val adapter = getMoshi().adapter(T::class.java)
            val json = adapter.toJson(value)
            edit().putString(key, json).apply()
        }
    }
}

fun SharedPreferences.string(key: String): String? {
    return get(key)
}
