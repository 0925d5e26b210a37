/*
 * Prepares the two-step verification page after a password is chosen. The view passes the new
 * page's controller to invoke, which copies the email, the phone number and the current password
 * into it, and sets the sign-in type and a password-changed message.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType

internal class ChoosePasswordControllerNavigateToConfirmTwoStepsVerificationPageClosure(
    private val emailAddress: String,
    private val choosePasswordController: ChoosePasswordController,
    private val phoneNumber: String
) : (Any) -> Unit {

    override fun invoke(controller: Any) {
        (controller as ConfirmTwoStepsVerificationController).also {
            it.emailAddress = emailAddress
            // The password is read when invoke runs, not when the closure is built.
            it.password = choosePasswordController.password
            it.phoneNumber = phoneNumber
            it.twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
            it.informationMessageType = InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED
        }
    }
}
