/*
 * Typed access to a Bundle through the reified get and set extensions; getValue, getOrNull and opt
 * all return what get returns, and setValue does what set does.
 */
package app.quanonex.church.common

import android.os.Bundle
import app.quanonex.church.common.extension.android.get as getValueOf
import app.quanonex.church.common.extension.android.set

/**
 * Wraps a [Bundle] to save and restore the state of a controller.
 */
class BetterBundle(val bundle: Bundle) {

    inline operator fun <reified T> get(key: String): T? = bundle.getValueOf<T>(key)

    /**
     * The default is returned whenever get yields null.
     */
    inline fun <reified T> get(key: String, default: T?): T? = get<T>(key) ?: default

    inline fun <reified T> getValue(key: String): T? = get<T>(key)

    inline fun <reified T> getOrNull(key: String): T? = get<T>(key)

    inline fun <reified T> opt(key: String): T? = get<T>(key)

    inline operator fun <reified T> set(key: String, value: T) = bundle.set(key, value)

    inline fun <reified T> setValue(key: String, value: T) = set(key, value)
}
