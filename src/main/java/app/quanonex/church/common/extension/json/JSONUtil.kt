/*
 * Typed lookups on a parsed JSON object map, where a missing key, a value of the wrong type or an
 * unknown enum name gives null instead of throwing.
 */
package app.quanonex.church.common.extension.json

fun Map<String, Any?>.string(key: String): String? = this[key] as? String

fun Map<String, Any?>.int(key: String): Int? = number(key)?.toInt()

fun Map<String, Any?>.long(key: String): Long? = number(key)?.toLong()

fun Map<String, Any?>.float(key: String): Float? = number(key)?.toFloat()

fun Map<String, Any?>.double(key: String): Double? = number(key)?.toDouble()

fun Map<String, Any?>.boolean(key: String): Boolean? = this[key] as? Boolean

/**
 * Every numeric getter goes through this one, so any Number is accepted and then converted; for
 * example, a stored 3.7 read through int gives 3.
 */
fun Map<String, Any?>.number(key: String): Number? = this[key] as? Number

fun Map<String, Any?>.list(key: String): List<*>? = this[key] as? List<*>

/**
 * Elements that are not a U are dropped, so the result can be shorter than the stored list.
 */
inline fun <reified U> Map<String, Any?>.listOf(key: String): List<U>? = list(key)?.mapNotNull { it as? U }

// Only entries with String keys are kept.
fun Map<String, Any?>.json(key: String): Map<String, Any?>? =
    (this[key] as? Map<*, *>)?.filterKeys { it is String }?.mapKeys { it.key as String }

inline fun <reified T : Enum<T>> Map<String, Any?>.enum(key: String): T? {
    // A missing or null value becomes the text "null" and falls to the catch; names must match a
    // constant exactly, case included.
    val value = this[key].toString()
    return try {
        enumValueOf<T>(value)
    } catch (error: IllegalArgumentException) {
        null
    }
}

inline fun <reified T : Enum<T>> Map<String, Any?>.enumList(key: String): List<T>? {
    return this.list(key)?.mapNotNull { value ->
        val name = value.toString()
        try {
            enumValueOf<T>(name)
        } catch (error: IllegalArgumentException) {
            null
        }
    }
}
