/*
 * A transaction counts as succeeded only when its payment status is PAID.
 */
package app.quanonex.church.model

val Transaction.isSucceeded get() = paymentStatus == PaymentStatus.PAID
