/*
 * Coordinates the giving settings screen by serving as the view's data source and delegate,
 * answering its queries from the giving and payment method repositories and the church, and
 * turning clicks into navigation. The PIN button opens the PIN page in AUTHORIZE mode if a PIN
 * exists, otherwise CREATE_PIN. Once the PIN page reports authorization through onAuthorized, the
 * PIN page opens again in CHANGE_PIN mode. On every resume, if the repository reports access, the
 * change-PIN page is pushed first, and then the view is told to refresh.
 */
package app.quanonex.church.settings.payment

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Church
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.SessionRepository

class GivingSettingsController(
    private val view: GivingSettingsView,
    private val givingRepository: GivingRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val church: Church,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GivingSettingsView.Delegate,
    GivingSettingsView.DataSource,
    PinController.Delegate {

    /**
     * Read from the repository on every access rather than cached, so each resume sees the current
     * value.
     */
    private val hasAccess: Boolean
        get() {
            return givingRepository.hasAccess
        }

    private val hasPin: Boolean
        get() {
            return givingRepository.hasPin
        }

    private val selectedPaymentMethod: SelectedPaymentMethod?
        get() {
            return paymentMethodRepository.selectedPaymentMethod
        }

    /* Setup */

    init {
        // The view reads both of these when it is created and on every click, so they are assigned
        // here, at construction.
        view.dataSource = this
        view.delegate = this
    }

    /* Utility */

    private fun createOrChangePinButtonClicked() {
        // With a PIN, this opens AUTHORIZE and onAuthorized then leads to CHANGE_PIN; without one,
        // it opens CREATE_PIN directly.
        navigateToPinPage(if (hasPin) PinMode.AUTHORIZE else PinMode.CREATE_PIN)
    }

    private fun navigateToPinPage(pinMode: PinMode) {
        // The handler receives the new page's controller as Any, and the cast throws if it is not
        // a PinController. Every PIN page opened from here shares the same page, description and
        // confirmation settings, and only pinMode differs.
        view.navigateToPinPage { controller ->
            controller as PinController
            controller.delegate = this
            controller.pinFlow = PinFlow(
                page = Page.PAYMENT,
                pinMode = pinMode,
                pinDescriptionType = PinDescriptionType.CREATE_SETTINGS,
                pinConfirmationMode = PinConfirmationMode.CLOSE
            )
        }
    }

    /* GivingSettingsView.DataSource */

    override fun appType(): AppType {
        return church.appType
    }

    override fun hasPin(): Boolean {
        return hasPin
    }

    override fun selectedPaymentMethod(): SelectedPaymentMethod? {
        return selectedPaymentMethod
    }

    /* GivingSettingsView.Delegate */

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onCreateOrChangePinButtonClicked() {
        createOrChangePinButtonClicked()
    }

    override fun onHistoryButtonClicked() {
        // The same transition goes into the history parameters and into the navigation call, so
        // both agree on how the page is shown.
        val transition = TransitionType.PUSH
        view.navigateToGivingHistoryPage(GivingHistoryParameters(transition), transition)
    }

    override fun onSelectPaymentMethodButtonClicked() {
        view.navigateToSelectPaymentMethodPage(transitionType = TransitionType.PUSH)
    }

    /* DonkeyController */

    override fun onViewResume() {
        super.onViewResume()

        // This check runs on each resume, so while hasAccess stays true, every return to this
        // screen opens the change-PIN page again.
        if (hasAccess) {
            navigateToPinPage(pinMode = PinMode.CHANGE_PIN)
        }

        // Asks the view to redraw, so the PIN title and payment method reflect anything changed on
        // pages opened from here.
        view.notifyDataChanged()
    }

    /* PinController.Delegate */

    override fun onAuthorized() {
        // This is the second step after the AUTHORIZE page: the user has proved the existing PIN
        // and can now set a new one.
        navigateToPinPage(pinMode = PinMode.CHANGE_PIN)
    }

}
