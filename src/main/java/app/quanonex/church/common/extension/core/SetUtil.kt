/*
 * Returns a new set with the element removed if present, otherwise added.
 */
package app.quanonex.church.common.extension.core

fun <T> Set<T>.toggle(element: T): Set<T> {
    return if (contains(element)) minus(element) else plus(element)
}
