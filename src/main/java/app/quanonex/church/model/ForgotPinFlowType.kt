/*
 * Distinguishes a forgotten PIN alone from a forgotten PIN and password.
 */
package app.quanonex.church.model

enum class ForgotPinFlowType {
    FORGOT_PIN,
    FORGOT_PIN_AND_FORGOT_PASSWORD,
}
