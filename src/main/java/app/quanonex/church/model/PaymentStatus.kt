/*
 * Enumerates five payment states, from NONE through IN_PROGRESS.
 */
package app.quanonex.church.model

enum class PaymentStatus {
    NONE,
    PAID,
    FAILED,
    CANCELED,
    IN_PROGRESS
}
