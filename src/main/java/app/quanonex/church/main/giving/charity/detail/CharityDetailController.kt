/*
 * Shows one charity and lets a permitted user edit or stop it. Edit opens the create-or-edit page
 * with this controller as its delegate, so an update flows back here, replaces the shown charity
 * and is passed on to this controller's own delegate. Stop only informs the delegate and leaves.
 * Restore fills the inputs from the bundle, and resume closes the page when no charity was set.
 */
package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.model.Charity
import app.quanonex.church.repository.SessionRepository

class CharityDetailController(
    private val view: CharityDetailView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), CharityDetailView.DataSource, CharityDetailView.Delegate,
    CreateOrEditCharityController.Delegate {

    interface Delegate {
        fun onCharityUpdated(controller: CharityDetailController, oldCharity: Charity, updatedCharity: Charity)
        fun onStopCharity(controller: CharityDetailController, charity: Charity)
    }

    // Input
    var delegate: Delegate? = null
    var presentModally: Boolean = true
    var canStopCharity: Boolean = true
    var charity: Charity? = null

    /**
     * Read from the signed-in user on every call; with nobody signed in it is false.
     */
    private val canCreateOrUpdateCauses: Boolean
        get() = sessionRepository.signedInUser?.canCreateOrUpdateCauses == true

    init {
        view.dataSource = this
        view.delegate = this
    }

    // DonkeyController

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        charity = savedState.get<Charity>(BUNDLE_KEY_CHARITY)
        presentModally = savedState.get<Boolean>(BUNDLE_KEY_PRESENT_MODALLY) ?: true
        canStopCharity = savedState.get<Boolean>(BUNDLE_KEY_CAN_STOP_CHARITY) ?: true
    }

    override fun onViewResume() {
        super.onViewResume()
        // A detail page with no charity has nothing to show, so it closes straight away.
        if (charity == null) {
            view.navigateBack(presentModally)
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.set(BUNDLE_KEY_CHARITY, charity)
        state.set(BUNDLE_KEY_PRESENT_MODALLY, presentModally)
        state.set(BUNDLE_KEY_CAN_STOP_CHARITY, canStopCharity)
    }

    // DataSource

    override fun canEditCharity(): Boolean = canCreateOrUpdateCauses

    override fun canStopCharity(): Boolean = canCreateOrUpdateCauses && canStopCharity

    override fun charity(): Charity? = charity

    // Delegate

    override fun onBackButtonClicked() {
        view.navigateBack(presentModally)
    }

    override fun onEditCharityButtonClicked() {
        // The local copy is what the lambda hands on; inside apply, this.charity is the edit
        // controller's property, whose setter prefills the form.
        val charity = charity ?: return
        view.navigateToCreateOrEditCharityPage {
            (it as CreateOrEditCharityController).apply {
                delegate = this@CharityDetailController
                this.charity = charity
            }
        }
    }

    override fun onStopCharityButtonClicked() {
        val charity = charity ?: return
        // The delegate is told before the page closes; with no delegate set, the tap only closes
        // the page.
        delegate?.onStopCharity(this, charity)
        view.navigateBack(presentModally)
    }

    // CreateOrEditCharityController.Delegate

    override fun onCharityCreated(charity: Charity) {}

    override fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity) {
        // Keeps the new charity so the redraw and later saves show the edited values.
        charity = updatedCharity
        delegate?.onCharityUpdated(this, oldCharity, updatedCharity)
        view.notifyDataChanged()
    }

    private companion object {
        const val BUNDLE_KEY_CHARITY = "charity"
        const val BUNDLE_KEY_PRESENT_MODALLY = "presentModally"
        const val BUNDLE_KEY_CAN_STOP_CHARITY = "canStopCharity"
    }
}
