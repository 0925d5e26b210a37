/*
 * Prepares the destination controller before navigation by giving it the stored PinFlow; its
 * Any-taking signature matches navigateToPinPage's handler type.
 */
package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.PinFlow

internal class ConfirmTwoStepsVerificationControllerNavigateToPinPageClosure(private val pinFlow: PinFlow) : Function1<Any, Unit> {
    override fun invoke(controller: Any) {
        // Throws ClassCastException if given anything other than a PinController.
        val pinController = controller as PinController
        pinController.pinFlow = pinFlow
    }
}
