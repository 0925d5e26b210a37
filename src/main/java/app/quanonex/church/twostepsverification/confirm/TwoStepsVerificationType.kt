/*
 * Tells apart confirming a code during sign-in and confirming it while enabling verification.
 */
package app.quanonex.church.twostepsverification.confirm

enum class TwoStepsVerificationType {
    SIGN_IN,
    ENABLE
}
