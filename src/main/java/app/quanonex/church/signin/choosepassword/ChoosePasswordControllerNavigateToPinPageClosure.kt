/*
 * Prepares the PIN page: invoke casts the given controller to PinController and hands it the
 * captured pinFlow.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.PinFlow

internal class ChoosePasswordControllerNavigateToPinPageClosure(private val pinFlow: PinFlow) : (Any) -> Unit {

    override fun invoke(controller: Any) {
        (controller as PinController).pinFlow = pinFlow
    }
}
