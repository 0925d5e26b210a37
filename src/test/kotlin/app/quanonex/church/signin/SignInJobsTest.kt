/*
 * Walks the account jobs through the real screens in Robolectric, with the StandInBackend
 * answering: sign-up, sign-in, password reset and change, authenticator-based two-step
 * verification, sign-out and deletion. Each test gets a fresh e-mail address. It creates or signs
 * in an account through the Jobs helpers, types into fields, presses buttons or menu items, and
 * follows each started activity with next. Results are checked on screen and in the backend,
 * either by reading account records under its lock or by sign-in calls through api, whose first
 * element is the HTTP status. totp computes the current authenticator code from the secret the
 * enable screen shows.
 */
package app.quanonex.church.signin

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.Jobs
import app.quanonex.church.Jobs.api
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.string
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.clickLink
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.idle
import app.quanonex.church.menu
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.MimeType
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.myaccount.changepassword.ChangePasswordViewImpl
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.next
import app.quanonex.church.savedState
import app.quanonex.church.shows
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.tap
import app.quanonex.church.text
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl
import app.quanonex.church.twostepsverification.enable.EnableSoftwareTokenVerificationActivity
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import app.quanonex.church.type
import app.quanonex.church.view
import app.quanonex.church.waitUntil
import app.quanonex.church.welcome.WelcomeViewImpl
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import java.io.File
import java.net.URLEncoder
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-in jobs run through the app's screens against the stand-in backend: text typed into the
 * real fields, the real buttons pressed, the next screen started with the intent the app made.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    /**
     * A new address per test instance keeps accounts from colliding in the backend, which lives on
     * across tests.
     */
    private val email = "member${System.nanoTime()}@example.org"

    @Test
    fun signUpWithTooShortPasswordThenConfirmAndCreateProfile() {
        val enterEmail = launch(EnterEmailViewImpl::class.java)
        // The e-mail field is checked with an e-mail input type; every other assertField call uses
        // the masked password default.
        enterEmail.assertField(R.id.emailTextField, R.string.label_email_address, TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        enterEmail.type(R.id.emailTextField, email)
        enterEmail.click(R.id.enterEmailContinueButton)
        val choosePassword = enterEmail.next(ChoosePasswordViewImpl::class.java)
        choosePassword.assertField(R.id.passwordTextField, R.string.password_hint)
        choosePassword.assertField(R.id.repeatPasswordTextField, R.string.repeat_password_hint)

        choosePassword.type(R.id.passwordTextField, "short1")
        // "short1" breaks the password rule, so the field shows the error at once and continue
        // stays disabled.
        assertEquals(string(R.string.error_password_characters), choosePassword.field(R.id.passwordTextField).error)
        assertFalse(choosePassword.view(R.id.continueButton).isEnabled)

        choosePassword.type(R.id.passwordTextField, "secret123")
        choosePassword.type(R.id.repeatPasswordTextField, "secret123")
        choosePassword.click(R.id.continueButton)
        val confirmAccount = choosePassword.next(ConfirmAccountViewImpl::class.java)

        // the link in the e-mail; the page sees the account confirmed and signs in for the profile
        api("GET", "standin/confirm?emailAddress=${URLEncoder.encode(email, "UTF-8")}&confirmationCode=${StandInBackend.lastCode(email)}")
        val createProfile = confirmAccount.next(CreateProfileViewImpl::class.java)
        // A real 1080 by 1080 JPEG is written to the cache so the profile screen decodes an actual
        // image.
        val picture = File(createProfile.cacheDir, "me.jpg").apply {
            outputStream().use { Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        createProfile.onPictureSelectedAndCropped(LocalImage("Camera", "me.jpg", MimeType.JPEG, Uri.fromFile(picture), 0), Uri.fromFile(picture))
        createProfile.waitUntil { (createProfile.view(R.id.profile_picture_image_view) as ImageView).drawable != null }
        // the photo keeps its size: the name fields and the finish button stay on the screen
        assertTrue(listOf(R.id.edit_profile_last_name_text_field, R.id.create_profile_finish_button).all { createProfile.view(it).getGlobalVisibleRect(Rect()) })
        createProfile.type(R.id.edit_profile_first_name_text_field, "Anna")
        // A first name alone does not enable finish; the last name is required too.
        assertFalse(createProfile.view(R.id.create_profile_finish_button).isEnabled)
        createProfile.type(R.id.edit_profile_last_name_text_field, "de Vries")
        createProfile.click(R.id.create_profile_finish_button)
        // Finishing the profile starts the next activity, which shows the backend call has
        // completed.
        createProfile.waitUntil { shadowOf(createProfile).peekNextStartedActivity() != null }
        val account = synchronized(StandInBackend.lock) { accountByEmail(email)!! }
        assertEquals("Anna de Vries", account.name)
        assertTrue(account.image != null)
    }

    @Test
    fun signInWithWrongThenRightPassword() {
        createAccount("secret123")
        val enterPassword = enterPassword()
        assertFalse(enterPassword.view(R.id.continueButton).isEnabled)

        enterPassword.assertField(R.id.passwordTextField, R.string.password_hint)
        enterPassword.type(R.id.passwordTextField, "wrong1234")
        enterPassword.click(R.id.continueButton)
        enterPassword.waitUntil { enterPassword.shows(string(R.string.invalid_username_or_password)) }
        // nextStartedActivity removes the intent it returns, so a null here means the wrong
        // password started nothing.
        assertNull(shadowOf(enterPassword).nextStartedActivity)

        enterPassword.type(R.id.passwordTextField, "secret123")
        enterPassword.click(R.id.continueButton)
        // peekNextStartedActivity only looks and leaves the intent in place, which makes it safe
        // to poll.
        enterPassword.waitUntil { shadowOf(enterPassword).peekNextStartedActivity() != null }
    }

    @Test
    fun forgotPasswordWithEmailedCode() {
        createAccount("secret123")
        val enterPassword = enterPassword()
        enterPassword.clickLink(R.id.forgotPasswordTextView)
        val forgotPassword = enterPassword.next(ForgotPasswordEmailViewImpl::class.java)
        forgotPassword.clickLink(R.id.forgotPasswordEmailCodeReceivedTextView)
        val choosePassword = forgotPassword.next(ChoosePasswordViewImpl::class.java)
        choosePassword.assertField(R.id.confirmationCodeTextField, R.string.confirmation_code_hint, TYPE_CLASS_NUMBER)

        // The reset code is the one the backend last issued for this address, as if read from the
        // e-mail.
        choosePassword.type(R.id.confirmationCodeTextField, StandInBackend.lastCode(email)!!)
        choosePassword.type(R.id.passwordTextField, "better456")
        choosePassword.type(R.id.repeatPasswordTextField, "better456")
        choosePassword.click(R.id.continueButton)
        choosePassword.waitUntil { shadowOf(choosePassword).peekNextStartedActivity() != null }
        // The new password must work on a direct API sign-in, not just in the app.
        assertEquals(200, api("POST", "v1/session/signin", """{"emailAddress":"$email","password":"better456"}""").first)
    }

    @Test
    fun changePasswordWithWrongThenRightCurrentPassword() {
        signIn("secret123")
        val myAccount = launch(MyAccountViewImpl::class.java)
        myAccount.tap(string(R.string.my_account_change_password))
        val changePassword = myAccount.next(ChangePasswordViewImpl::class.java)
        changePassword.assertField(R.id.currentPasswordTextField, R.string.current_password_hint)
        changePassword.assertField(R.id.newPasswordTextField, R.string.new_password_hint)
        changePassword.assertField(R.id.repeatNewPasswordTextField, R.string.repeat_new_password_hint)
        changePassword.type(R.id.currentPasswordTextField, "wrong1234")
        changePassword.type(R.id.newPasswordTextField, "better456")
        changePassword.type(R.id.repeatNewPasswordTextField, "better456")
        changePassword.menu(R.id.action_finish)
        changePassword.waitUntil { changePassword.shows(string(R.string.donkey_error_invalid_current_password)) }
        // A wrong current password keeps the screen open with the error shown.
        assertFalse(changePassword.isFinishing)

        changePassword.type(R.id.currentPasswordTextField, "secret123")
        changePassword.menu(R.id.action_finish)
        // The screen finishes only after the backend accepts the change.
        changePassword.waitUntil { changePassword.isFinishing }
    }

    @Test
    fun enableAuthenticatorAppSignInWithItsCodeThenDisableIt() {
        signIn("secret123")
        val myAccount = launch(MyAccountViewImpl::class.java)
        myAccount.tap(string(R.string.my_account_two_steps_verification))
        val settings = myAccount.next(TwoStepsVerificationSettingsViewImpl::class.java)
        settings.click(R.id.softwareTokenContainerView)
        val enable = settings.next(EnableSoftwareTokenVerificationActivity::class.java)
        // The secret comes from the backend, so the test waits for it before reading.
        enable.waitUntil { enable.text(R.id.secretCode).isNotEmpty() }
        val secret = enable.text(R.id.secretCode)
        enable.menu(R.id.action_finish)
        val confirm = enable.next(ConfirmTwoStepsVerificationViewImpl::class.java)
        confirm.type(R.id.confirmTwoStepsVerificationCodeTextField, totp(secret))
        confirm.menu(R.id.action_finish)
        confirm.next(TwoStepsVerificationEnabledViewImpl::class.java)

        val enterPassword = enterPassword()
        enterPassword.type(R.id.passwordTextField, "secret123")
        enterPassword.click(R.id.continueButton)
        val signInCode = enterPassword.next(ConfirmTwoStepsVerificationViewImpl::class.java)
        signInCode.assertField(R.id.confirmTwoStepsVerificationCodeTextField, R.string.confirmation_code_hint, TYPE_CLASS_NUMBER)
        // The state the system would keep for the code screen must not hold the password typed one
        // screen earlier, in any of its values.
        val saved = signInCode.savedState() // kept by the system while the app is in the background
        assertFalse(saved.keySet().any { "secret123" in saved.get(it).toString() })
        signInCode.type(R.id.confirmTwoStepsVerificationCodeTextField, totp(secret))
        signInCode.click(R.id.confirmTwoStepsVerificationFinishButton)
        // The correct code completes sign-in, which starts the next screen.
        signInCode.waitUntil { shadowOf(signInCode).peekNextStartedActivity() != null }

        val disable = launch(TwoStepsVerificationSettingsViewImpl::class.java)
        disable.waitUntil { disable.view(R.id.softwareTokenDeleteButton).isShown }
        disable.click(R.id.softwareTokenDeleteButton)
        // Deleting asks for confirmation in a sheet; its button is pressed directly.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_action_sheet_button).performClick()
        // Once the authenticator is removed, the account has no preferred second step.
        disable.waitUntil { synchronized(StandInBackend.lock) { accountByEmail(email)!!.preferredMfa == null } }
    }

    @Test
    fun signOutAfterConfirming() {
        signIn("secret123")
        val myAccount = launch(MyAccountViewImpl::class.java)
        myAccount.click(R.id.sign_out_item)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Sign-out happens only after the dialog's positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        myAccount.next(WelcomeViewImpl::class.java)
    }

    @Test
    fun deleteAccountAfterConfirming() {
        signIn("secret123")
        val myAccount = launch(MyAccountViewImpl::class.java)
        myAccount.tap(string(R.string.my_account_delete_account))
        val deleteAccount = myAccount.next(DeleteAccountViewImpl::class.java)
        deleteAccount.tap(string(R.string.delete_account_delete_my_account))
        deleteAccount.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_user_sheet_delete_button).performClick()
        deleteAccount.next(WelcomeViewImpl::class.java)
        // 401 shows the deleted account can no longer sign in with its old password.
        assertEquals(401, api("POST", "v1/session/signin", """{"emailAddress":"$email","password":"secret123"}""").first)
    }

    private fun createAccount(password: String) = Jobs.createAccount(email, password)

    private fun enterPassword(): Activity = Jobs.enterPassword(email)

    /**
     * An account must exist before Jobs.signIn can sign in with it.
     */
    private fun signIn(password: String) {
        createAccount(password)
        Jobs.signIn(email, password)
    }

    // The code an authenticator app shows for a base32 secret (RFC 6238, 30 s steps, 6 digits)
    private fun totp(secret: String): String {
        // Each character's position in this alphabet is its 5-bit value.
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        // For example, 'C' is index 2 and gives "00010"; the bit strings are joined in order.
        val bits = secret.map { alphabet.indexOf(it) }.joinToString("") { Integer.toBinaryString(it).padStart(5, '0') }
        // Bits are cut into bytes and a trailing partial group is dropped. Sixteen characters,
        // which is 80 bits, give a 10-byte key.
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
        // The counter is the number of 30-second steps since the epoch, written as 8 big-endian
        // bytes; for example, 90,000 ms gives step 3.
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array())
        // The low four bits of the last byte pick an offset from 0 to 15. A 20-byte SHA-1 MAC
        // always has four bytes from there on.
        val offset = hash.last().toInt() and 0xf
        // Masking the top bit makes the 31-bit value non-negative before the modulo.
        val number = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        // Keeps the last six digits, zero-padded; for example, 1234 gives "001234".
        return String.format("%06d", number % 1_000_000)
    }

    /**
     * The return type fixes the generic findViewById to TextField, the app's field wrapper with a
     * hint and an input type.
     */
    private fun Activity.field(id: Int): TextField = findViewById(id)

    // the field says what it takes; a password field masks what is typed
    private fun Activity.assertField(id: Int, hint: Int, inputType: Int = TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD) {
        // The hint is read from the field's text input layout and compared with the string
        // resource.
        assertEquals(string(hint), field(id).textInputLayoutHint)
        assertEquals(inputType, field(id).inputType)
    }
}
