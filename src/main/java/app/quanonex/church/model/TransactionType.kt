/*
 * Lists the three kinds of transaction: balance deposit, balance withdrawal and contribution.
 */
package app.quanonex.church.model

enum class TransactionType {
    BALANCE_DEPOSIT, BALANCE_WITHDRAWAL, CONTRIBUTION
}
