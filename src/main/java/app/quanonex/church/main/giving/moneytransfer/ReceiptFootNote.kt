/*
 * Receipt row model pairing a key with an optional value.
 */
package app.quanonex.church.main.giving.moneytransfer

data class ReceiptFootNote(val key: String, val value: String? = null) : ReceiptViewModel()
