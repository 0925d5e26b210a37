/*
 * Lets a Bundle be written and read with operator syntax. Primitive, text and Parcelable values go
 * through the matching typed Bundle calls, and any other value is stored as a JSON string through
 * Moshi. A null write removes the key. Reads pick the getter from the reified type, so a value
 * should be read back as the type it was stored with.
 */
package app.quanonex.church.common.extension.android

import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.common.extension.json.getMoshi
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Entries are applied in the map's iteration order. The JSON fallback uses an adapter for Any, not
 * one built from a declared type.
 */
operator fun Bundle.plusAssign(values: Map<String, Any?>) = values.forEach { (key, value) ->
    when (value) {
        null -> remove(key)
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Short -> putShort(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is String -> putString(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> putString(key, getMoshi().adapter(Any::class.java).toJson(value))
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline operator fun <reified T> Bundle.set(key: String, value: T): Unit = when (value) {
    null -> remove(key)
    is Boolean -> putBoolean(key, value)
    is Byte -> putByte(key, value)
    is Char -> putChar(key, value)
    is Short -> putShort(key, value)
    is Int -> putInt(key, value)
    is Long -> putLong(key, value)
    is Float -> putFloat(key, value)
    is Double -> putDouble(key, value)
    is String -> putString(key, value)
    is CharSequence -> putCharSequence(key, value)
    is Parcelable -> putParcelable(key, value)
    // Any other type is stored as JSON.
    else -> putString(key, getMoshi().adapter<T>(typeOf<T>().javaType).toJson(value))
}

@OptIn(ExperimentalStdlibApi::class)
inline operator fun <reified T> Bundle.get(key: String, throwOnError: Boolean = false): T? {
    // A missing key returns null here, so primitive reads never fall back to Bundle defaults such
    // as 0 or false.
    if (!containsKey(key)) return null
    // Matching is by exact class, so reading a String stored value as CharSequence uses
    // getCharSequence.
    return when (T::class) {
        Boolean::class -> getBoolean(key) as T
        Byte::class -> getByte(key) as T
        Char::class -> getChar(key) as T
        Short::class -> getShort(key) as T
        Int::class -> getInt(key) as T
        Long::class -> getLong(key) as T
        Float::class -> getFloat(key) as T
        CharSequence::class -> getCharSequence(key) as T
        Double::class -> getDouble(key) as T
        String::class -> getString(key) as T

        else -> if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as T
        } else try {
            // A missing or non-String stored value gives null before parsing.
            getMoshi().adapter<T>(typeOf<T>().javaType).fromJson(getString(key) ?: return null)
        } catch (e: Exception) {
            e.printStackTrace()
            // Parse errors are printed, then rethrown only when throwOnError is true.
            if (throwOnError) throw e else null
        }
    }
}
