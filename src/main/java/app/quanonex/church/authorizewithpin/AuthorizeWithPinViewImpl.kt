/*
 * Activity base that carries out the PIN-gated controller's navigation. Going back finishes the
 * activity, and opening the PIN page starts the PIN activity, each with a modal or standard
 * transition chosen by the flag.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl

abstract class AuthorizeWithPinViewImpl : DonkeyBaseActivity(), AuthorizeWithPinView {

    override fun navigateBack(isModal: Boolean) {
        finish(if (isModal) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun navigateToPinPage(isModal: Boolean, controllerPreparationHandler: (Any) -> Unit) {
        // The controller's handler is passed through unchanged; it receives the PIN page's
        // controller to set up.
        startActivity(
            PinViewImpl::class,
            controllerPreparationHandler,
            if (isModal) ModalPushActivityTransition else PushActivityTransition
        )
    }
}
