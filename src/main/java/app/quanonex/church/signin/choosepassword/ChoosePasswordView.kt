/*
 * Contract between the choose-password screen and its logic. The view reads state through
 * DataSource and reports user input through Delegate. It then navigates to the next page.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PasswordValidationError

interface ChoosePasswordView : DonkeyView {

    /**
     * DataSource.choosePasswordFlow returns one of these values to tell the view which variant of
     * the screen to present.
     */
    enum class ChoosePasswordFlow {
        NORMAL,
        FORGOT_PASSWORD,
        FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
    }

    interface Delegate {

        fun onBackButtonClicked()
        fun onConfirmationCodeChanged(confirmationCode: String)
        fun onContinueButtonClicked()
        fun onPasswordChanged(password: String)
        fun onRepeatPasswordChanged(password: String)
    }

    interface DataSource {

        fun canContinue(): Boolean
        fun choosePasswordFlow(): ChoosePasswordFlow
        fun hasEqualPasswords(): Boolean
        fun isExpiredConfirmationCode(): Boolean
        fun isLoading(): Boolean
        fun isUnknownConfirmationCode(): Boolean
        fun isValidConfirmationCode(): Boolean
        fun passwordValidationError(): PasswordValidationError?
    }

    val confirmationCode: String?

    val email: String?

    fun navigateBack()

    /**
     * Each navigate method takes a handler that receives the destination page's controller as Any,
     * as the closures in this package do. The handler casts that controller and fills it in before
     * the page is used.
     */
    fun navigateToConfirmAccountPage(
        controllerPreparationHandler: (Any) -> Unit
    )

    fun navigateToConfirmTwoStepsVerificationPage(
        controllerPreparationHandler: (Any) -> Unit
    )

    fun navigateToPinPage(
        controllerPreparationHandler: (Any) -> Unit
    )

    var dataSource: DataSource
    var delegate: Delegate
}
