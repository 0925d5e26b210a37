/*
 * Map helpers that drop null values and find the first key whose entry matches.
 */
package app.quanonex.church.common.extension.core

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterValuesNotNull(): Map<K, V> {
    // The cast holds because no null values remain.
    return filterValues { it != null } as Map<K, V>
}

fun <K, V> Map<K, V>.firstKeyOrNull(predicate: (K, V) -> Boolean): K? {
    return entries.firstOrNull { predicate(it.key, it.value) }?.key
}
