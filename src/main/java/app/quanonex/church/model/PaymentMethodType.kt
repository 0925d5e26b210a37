/*
 * Lists the two payment method kinds: balance and direct debit.
 */
package app.quanonex.church.model

enum class PaymentMethodType {
    BALANCE,
    DIRECT_DEBIT,
}
