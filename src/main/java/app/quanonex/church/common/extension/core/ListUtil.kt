package app.quanonex.church.common.extension.core

// Returns a copy of the list with the element at [index] replaced by [element]
fun <T> List<T>.replaceElement(index: Int, element: T, ignoreIndexOutOfBounds: Boolean = false): List<T> {
    if (ignoreIndexOutOfBounds && index !in indices) return this
    return toMutableList().also { it[index] = element }
}

// Returns a copy of the list with every occurrence of [element] replaced by [newElement]
fun <T> List<T>.replaceElement(element: T, newElement: T): List<T> {
    return map { if (it == element) newElement else it }
}

fun <T> List<T>.addAt(index: Int, element: T): List<T> {
    return toMutableList().also { it.add(index, element) }
}

fun <T> List<T>.removeAt(index: Int): List<T> {
    return toMutableList().also { it.removeAt(index) }
}

// Returns a copy of the list without [element] when it contains it, otherwise with [element] added
fun <T> List<T>.toggle(element: T): List<T> {
    return if (contains(element)) minus(element) else plus(element)
}
