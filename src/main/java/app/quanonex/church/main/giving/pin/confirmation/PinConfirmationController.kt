/*
 * Holds the current PinFlow and answers the PIN confirmation screen from it: which title to show,
 * which button label to show and where the continue button leads. The init block makes this
 * controller the view's data source and delegate. Because the view reads pinFlow only when it
 * asks, pinFlow should be assigned before the view is created, or the default PinFlow values are
 * used.
 */
package app.quanonex.church.main.giving.pin.confirmation

import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.SessionRepository

class PinConfirmationController(
    private val view: PinConfirmationView,
    private val deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), PinConfirmationView.DataSource,
    PinConfirmationView.Delegate {
    /**
     * Read on every query, so the labels and routing follow whatever PinFlow is assigned here.
     */
    var pinFlow: PinFlow = PinFlow()

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun closeAfterConfirmation(): Boolean {
        return pinFlow.pinConfirmationMode == PinConfirmationMode.CLOSE
    }

    override fun isPinChanged(): Boolean {
        return pinFlow.pinMode == PinMode.CHANGE_PIN
    }

    /**
     * Back presses are deliberately swallowed, so the screen does not navigate back.
     */
    override fun onBackButtonClicked() {}

    override fun onContinueButtonClicked() {
        // MAIN is routed separately because it rebuilds the main page with the deep-linked active
        // tab in a cleared new task; every other page goes through navigateTo.
        when (pinFlow.page) {
            Page.MAIN -> {
                val parameters = MainParameters(activeTab = deepLinkRepository.activeTab)
                val transition = when {
                    // For example, useModalPopTransition = true gives MODAL_POP, and false gives
                    // POP.
                    pinFlow.useModalPopTransition -> TransitionType.MODAL_POP
                    else -> TransitionType.POP
                }
                val intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
                view.navigateToMainPage(
                    parameters,
                    transition,
                    intentFlagType
                )
            }
            else -> view.navigateTo(page = pinFlow.page,
                closeModally = pinFlow.useModalPopTransition)
        }
    }
}
