/*
 * Holds a list of transaction ID strings from a response.
 */
package app.quanonex.church.repository

data class TransactionIdsResponse(val transactionIds: List<String>)
