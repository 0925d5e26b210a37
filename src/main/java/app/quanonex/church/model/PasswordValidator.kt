/*
 * Checks a password against ordered rules and turns the failing rule into a localized message.
 * validate reports only the first rule that fails, and toString(context) maps that result to its
 * string resource.
 */
package app.quanonex.church.model

import android.content.Context

import app.quanonex.church.R.string.error_password_characters
import app.quanonex.church.R.string.error_password_characters_like
import app.quanonex.church.R.string.error_password_digits
import app.quanonex.church.R.string.error_white_space_not_allowed
import app.quanonex.church.common.extension.core.contains
import app.quanonex.church.model.PasswordValidationError.MUST_CONTAIN_AT_LEAST_EIGHT_CHARACTERS
import app.quanonex.church.model.PasswordValidationError.MUST_CONTAIN_CHARACTERS
import app.quanonex.church.model.PasswordValidationError.MUST_CONTAIN_DIGITS
import app.quanonex.church.model.PasswordValidationError.NONE
import app.quanonex.church.model.PasswordValidationError.WHITE_SPACE_NOT_ALLOWED

class PasswordValidator {

    fun validate(password: String) = when {
        // Length is tested first, so "abc" yields this error even though it also has no digits.
        password.length < 8 -> MUST_CONTAIN_AT_LEAST_EIGHT_CHARACTERS
        !password.contains("[A-Za-z]") -> MUST_CONTAIN_CHARACTERS
        !password.contains("\\d") -> MUST_CONTAIN_DIGITS
        // Whitespace is checked last, so it is reported only after the length, letter and digit
        // rules pass.
        password.contains("\\s") -> WHITE_SPACE_NOT_ALLOWED
        else -> NONE
    }
}

fun PasswordValidationError.toString(context: Context) = when (this) {
    MUST_CONTAIN_AT_LEAST_EIGHT_CHARACTERS -> context.getString(error_password_characters)
    MUST_CONTAIN_CHARACTERS -> context.getString(error_password_characters_like)
    MUST_CONTAIN_DIGITS -> context.getString(error_password_digits)
    WHITE_SPACE_NOT_ALLOWED -> context.getString(error_white_space_not_allowed)
    // NONE gives null, so the result is nullable and null means there is no error to show.
    NONE -> null
}
