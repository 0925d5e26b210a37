/*
 * A receipt line made of a key and its value.
 */
package app.quanonex.church.main.giving.moneytransfer

data class ReceiptItem(val key: String, val value: String) : ReceiptViewModel()
