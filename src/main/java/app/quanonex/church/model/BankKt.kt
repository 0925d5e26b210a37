/*
 * Takes a Bank's code as the first four characters of its BIC, uppercased; the BIC must have at
 * least four characters.
 */
@file:JvmName("BankKt")

package app.quanonex.church.model

val Bank.code: String get() = bic.substring(0, 4).uppercase()
