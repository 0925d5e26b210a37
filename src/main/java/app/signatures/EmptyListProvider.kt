/*
 * Zero-argument function returning an empty list on every call; the companion keeps one shared
 * instance with arity 0.
 */
package app.signatures

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EmptyListProvider(arity: Int) : Lambda<List<Nothing>>(arity),
    Function0<List<Nothing>> {
    override fun invoke(): List<Nothing> {
        return emptyList()
    }

    companion object {
        @JvmField
        val instance = EmptyListProvider(0)
    }
}
