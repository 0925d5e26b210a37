/*
 * PasswordValidator.validate is checked to report a single PasswordValidationError per password:
 * the first rule that fails, or NONE. Error texts come from resources through a Context, which
 * Robolectric supplies.
 */
package app.quanonex.church.model

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordValidatorTest {

    private val validator = PasswordValidator()

    @Test
    fun rulesAreCheckedInOrder() {
        // "ab1" has letters and digits, so only the length rule fails.
        assertEquals(PasswordValidationError.MUST_CONTAIN_AT_LEAST_EIGHT_CHARACTERS, validator.validate("ab1"))
        // This input is long enough but has no letters, so the letter rule is checked before the
        // digit rule.
        assertEquals(PasswordValidationError.MUST_CONTAIN_CHARACTERS, validator.validate("12345678"))
        assertEquals(PasswordValidationError.MUST_CONTAIN_DIGITS, validator.validate("abcdefgh"))
        // This input passes length, letters and digits, so whitespace is the only rule left to
        // fail.
        assertEquals(PasswordValidationError.WHITE_SPACE_NOT_ALLOWED, validator.validate("abcd 1234"))
        assertEquals(PasswordValidationError.NONE, validator.validate("abcd1234"))
    }

    @Test
    fun errorsHaveTexts() {
        val context: Context = RuntimeEnvironment.getApplication()
        assertEquals("The password must contain at least one digit.", PasswordValidationError.MUST_CONTAIN_DIGITS.toString(context))
        // NONE has no message, so callers get null and show nothing.
        assertNull(PasswordValidationError.NONE.toString(context))
    }
}
