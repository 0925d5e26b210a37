/*
 * Drives the repeat-PIN step. It registers itself as the view's data source and delegate and
 * stores each PIN the view reports. Once four characters are in, it compares them with enteredPin.
 * A match saves the PIN through givingRepository and opens the confirmation page with the same
 * pinFlow. A mismatch clears the entry and reports PIN_DOES_NOT_MATCH.
 */
package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationController
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class RepeatPinController(
    private val view: RepeatPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), RepeatPinView.DataSource, RepeatPinView.Delegate {

    // Public properties

    var enteredPin: String? = null
    /**
     * enteredPin and pinFlow are set by whoever prepares this controller. If enteredPin is left
     * null, a complete repeat never matches and always ends in the error path.
     */
    var pinFlow: PinFlow = PinFlow()


    // Private properties

    private var enteredRepeatPin: String? = null
    private val enteredRepeatPinSize: Int? get() = enteredRepeatPin?.length

    init {
        view.dataSource = this
        view.delegate = this
    }


    // Private methods

    private fun pinChanged(pin: String?) {
        // Runs on the main dispatcher, so the view calls happen there and the delay suspends
        // instead of blocking.
        launchWithSupervisorScope(Dispatchers.Main) {
            if (pin == null) return@launchWithSupervisorScope

            enteredRepeatPin = pin
            view.notifyDataChanged()

            // Only the change that brings the length to exactly pinSize() triggers a check. Typing
            // 1234 updates the view three times and compares on the fourth change.
            if (enteredRepeatPinSize == pinSize()) {
                // Short pause before comparing the repeated PIN
                delay(100)

                if (enteredRepeatPin == enteredPin) {
                    // Same PIN entered twice: continue
                    givingRepository.updatePin(pin)
                    navigateToPinConfirmationPage()
                } else {
                    // PINs don't match: show an error
                    enteredRepeatPin = null
                    view.notifyDataChanged()
                    view.notifyErrorOccurred(ErrorMessageType.PIN_DOES_NOT_MATCH)
                }
            }
        }
    }

    private fun navigateToPinConfirmationPage() {
        view.navigateToPinConfirmationPage { controller ->
            (controller as PinConfirmationController).pinFlow = pinFlow
        }
    }


    // Public methods

    override fun onViewResume() {
        super.onViewResume()

        // Each resume starts with an empty repeat entry, so a previously typed value is not shown
        // again.
        enteredRepeatPin = null
        view.notifyDataChanged()
    }


    // Overrides

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onPinChanged(pin: String?) {
        pinChanged(pin)
    }

    override fun pin(): String? {
        return enteredRepeatPin
    }

    override fun pinDescriptionType(): PinDescriptionType {
        return pinFlow.pinDescriptionType
    }

    override fun pinMode(): PinMode {
        return pinFlow.pinMode
    }

    override fun pinSize(): Int {
        return 4
    }
}
