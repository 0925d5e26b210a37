/*
 * Pairs a value before and after an update, for any type.
 */
package app.quanonex.church.model

data class Change<T>(val oldData: T, val newData: T)
