/*
 * Gates a screen behind a PIN. On each resume, a subclass with mustAuthorize set that lacks access
 * opens the PIN page modally, and a failed or canceled PIN flow closes the screen again. Access
 * comes from the giving repository, except between a state restore and the next resume. Destroying
 * the view revokes access.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

abstract class AuthorizeWithPinController(
    private val view: AuthorizeWithPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), PinController.Delegate {

    abstract val mustAuthorize: Boolean
    abstract val page: Page
    abstract val pinDescriptionType: PinDescriptionType
    private val hasPin: Boolean get() = givingRepository.hasPin
    val hasAccess: Boolean
        get() = storedHasAccess ?: givingRepository.hasAccess

    // Access state restored from a saved bundle; used until the next resume
    private var storedHasAccess: Boolean? = null

    fun navigateToPinPage(
        presentModally: Boolean,
        closeModally: Boolean,
        closeAfterConfirmation: Boolean
    ) {
        view.navigateToPinPage(
            presentModally,
            { controller: Any ->
                val pinController = controller as PinController
                // Setting the delegate sends the PIN screen's failure and cancel callbacks back
                // here; the cast throws for any other controller type.
                pinController.delegate = this
                // The mode follows whether a PIN exists: with one the user authorizes, without one
                // they create it first. A true closeAfterConfirmation picks CLOSE, a false one
                // CONTINUE.
                pinController.pinFlow = PinFlow(
                    page,
                    if (hasPin) PinMode.AUTHORIZE else PinMode.CREATE_PIN,
                    pinDescriptionType,
                    if (closeAfterConfirmation) PinConfirmationMode.CLOSE else PinConfirmationMode.CONTINUE,
                    closeModally
                )
            }
        )
    }

    override fun onAuthorizationFailed() {
        if (mustAuthorize) view.navigateBack(isModal = true)
    }

    override fun onPinCreateOrChangeCanceled() {
        if (mustAuthorize) view.navigateBack(isModal = true)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        givingRepository.revokeAccess()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key gives null, so hasAccess falls back to the repository instead of reading
        // false.
        storedHasAccess = if (bundle.containsKey(HAS_ACCESS)) bundle.getBoolean(HAS_ACCESS) else null
    }

    override fun onViewResume() {
        super.onViewResume()
        if (mustAuthorize && !hasAccess) navigateToPinPage(true, true, false)
        // Cleared only after the check, so the restored value serves this one resume.
        storedHasAccess = null
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.bundle.putBoolean(HAS_ACCESS, hasAccess)
    }

    private companion object {
        const val HAS_ACCESS = "hasAccess"
    }
}
