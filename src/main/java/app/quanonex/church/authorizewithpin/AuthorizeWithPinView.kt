/*
 * Navigation hooks the PIN-gated controller calls to open or close screens.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.donkey.DonkeyView

interface AuthorizeWithPinView : DonkeyView {
    fun navigateToPinPage(isModal: Boolean, controllerPreparationHandler: (Any) -> Unit)
    fun navigateBack(isModal: Boolean)
}
