/*
 * Offers CLOSE or CONTINUE as PinFlow's confirmation mode; PinFlow defaults to CONTINUE.
 */
package app.quanonex.church.model

enum class PinConfirmationMode {
    CLOSE, CONTINUE
}
