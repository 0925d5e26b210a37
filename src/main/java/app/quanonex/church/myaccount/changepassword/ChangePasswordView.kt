/*
 * Defines the contract for the change-password screen. The view pulls its state through DataSource
 * and reports user input through Delegate, and the controller calls navigateBack to leave the
 * screen.
 */
package app.quanonex.church.myaccount.changepassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PasswordValidationError

interface ChangePasswordView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    interface DataSource {
        fun canFinish(): Boolean
        fun hasEqualPasswords(): Boolean
        fun passwordValidationError(): PasswordValidationError
        fun isLoading(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onCurrentPasswordChanged(password: String)
        fun onFinishButtonClicked()
        fun onNewPasswordChanged(password: String)
        fun onRepeatPasswordChanged(password: String)
    }
}
