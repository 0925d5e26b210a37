/*
 * Results of password validation; NONE means the password passed every check.
 */
package app.quanonex.church.model

enum class PasswordValidationError {
    NONE,
    MUST_CONTAIN_AT_LEAST_EIGHT_CHARACTERS,
    MUST_CONTAIN_CHARACTERS,
    MUST_CONTAIN_DIGITS,
    WHITE_SPACE_NOT_ALLOWED
}
