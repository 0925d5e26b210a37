/*
 * Runs the PIN entry screen: the view reports each change of the typed PIN, the controller keeps
 * it, refreshes the view and, once it reaches PIN_SIZE, acts by the mode in pinFlow. Create and
 * change modes pass the PIN and flow on to the repeat page, while authorize mode checks it with
 * givingRepository and either reports success and closes or clears it and shows an error. Back
 * navigation first tells delegate the flow was cancelled or failed. delegate is set from outside,
 * and a restore that finds none closes the screen.
 */
package app.quanonex.church.main.giving.pin

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.pin.forgot.ForgotPinController
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class PinController(
    private val view: PinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(
    view,
    sessionRepository
), PinView.DataSource, PinView.Delegate {

    companion object {
        /**
         * The exact length that triggers action; the view is also given it through pinSize().
         */
        const val PIN_SIZE = 4
    }

    /**
     * Receives the outcome; with null-safe calls, results are dropped while it is unset, and it is
     * handed on to the forgot-PIN page.
     */
    var delegate: Delegate? = null
    /**
     * Its mode, description type, modal flag and revoke flag steer this controller and, through
     * DataSource, the view.
     */
    var pinFlow = PinFlow()

    /**
     * Reset to null on each resume and after a wrong PIN, so returning from another page starts
     * with an empty field.
     */
    private var enteredPin: String? = null

    private val enteredPinSize: Int?
        get() = enteredPin?.length

    private val pinMode: PinMode
        get() = pinFlow.pinMode

    init {
        view.dataSource = this
        view.delegate = this

        // Clears any forgot-PIN flow left in the repository as soon as this controller is built.
        givingRepository.forgotPinFlow = null
    }

    override fun isModal(): Boolean {
        return pinFlow.useModalPopTransition
    }

    override fun pinDescriptionType(): PinDescriptionType {
        return pinFlow.pinDescriptionType
    }

    override fun pinSize(): Int {
        return PIN_SIZE
    }

    override fun onBackButtonClicked() {
        navigateBack()
    }

    override fun onForgotPinButtonClicked() {
        navigateToForgotPinPage()
    }

    override fun onPinChanged(pin: String?) {
        pinChanged(pin)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        if (pinFlow.revokeAccessOnDestroy) {
            givingRepository.revokeAccess()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // The delegate is not read from savedState, so with none set the screen closes rather than
        // run with no one to report to.
        if (delegate == null) {
            view.navigateBack()
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        enteredPin = null
        view.notifyDataChanged()
    }

    override fun pin(): String? {
        return enteredPin
    }

    override fun pinMode(): PinMode {
        return pinMode
    }

    private fun authorize() {
        launchWithSupervisorScope(Dispatchers.Main) {
            // pinChanged has already refreshed the view, so the full PIN stays visible for at
            // least 100 ms before a wrong entry clears it.
            delay(100)

            if (givingRepository.isValidPin(enteredPin)) {
                // The delegate hears of success before the screen closes.
                delegate?.onAuthorized()
                view.navigateBack()
            } else {
                enteredPin = null
                view.notifyDataChanged()
                view.notifyErrorOccurred(ErrorMessageType.WRONG_PIN)
            }
        }
    }

    private fun navigateBack() {
        // CREATE_PIN and CHANGE_PIN report a cancel, AUTHORIZE reports a failure; the screen
        // closes in every case.
        when (pinMode) {
            PinMode.CREATE_PIN -> delegate?.onPinCreateOrChangeCanceled()
            PinMode.CHANGE_PIN -> delegate?.onPinCreateOrChangeCanceled()
            PinMode.AUTHORIZE -> delegate?.onAuthorizationFailed()
            else -> {}
        }

        view.navigateBack()
    }

    private fun navigateToForgotPinPage() {
        view.navigateToForgotPinPage { controller ->
            val forgotPinController = controller as ForgotPinController
            forgotPinController.pinControllerDelegate = delegate
            // The forgot-PIN page gets a copy of the flow forced to CHANGE_PIN mode, so a new PIN
            // is then set through the change path.
            forgotPinController.pinFlow = pinFlow.copy(pinMode = PinMode.CHANGE_PIN)
        }
    }

    private fun navigateToRepeatPinPage() {
        view.navigateToRepeatPinPage { controller ->
            val repeatPinController = controller as RepeatPinController
            // The repeat page gets the typed PIN and the same flow unchanged.
            repeatPinController.enteredPin = enteredPin
            repeatPinController.pinFlow = pinFlow
        }
    }

    private fun pinChanged(pin: String?) {
        enteredPin = pin
        view.notifyDataChanged()

        // "12" has length 2 and returns here; null gives a null size and also returns; only
        // "1234"-length input goes on.
        if (enteredPinSize != PIN_SIZE) {
            return
        }

        when (pinMode) {
            PinMode.CREATE_PIN -> navigateToRepeatPinPage()
            PinMode.CHANGE_PIN -> navigateToRepeatPinPage()
            PinMode.AUTHORIZE -> authorize()
            else -> {}
        }
    }

    interface Delegate {
        fun onAuthorized() {}
        fun onAuthorizationFailed() {}
        fun onPinCreateOrChangeCanceled() {}
    }

}
