/*
 * Pairs a forgot-PIN flow type with a PinFlow value.
 */
package app.quanonex.church.model

data class ForgotPinFlow(
    val type: ForgotPinFlowType,
    val pinFlow: PinFlow,
)
