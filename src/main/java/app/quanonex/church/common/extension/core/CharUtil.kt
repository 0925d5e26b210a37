/*
 * Lowercasing first lets upper-case letters match the same alphabet entries.
 */
package app.quanonex.church.common.extension.core

fun Char.isInAlphabet(): Boolean = lowercaseChar() in alphabet
