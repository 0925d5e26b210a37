/*
 * Holds the fundraiser name typed on the name page and decides when the user may continue to the
 * create page. It registers itself in init as both data source and delegate of its view. It builds
 * on AuthorizeWithPinController: continuing needs hasAccess as well as a non-blank name, and
 * onAuthorized redraws the view once access is granted. The name survives state save and restore.
 */
package app.quanonex.church.fundraiser.name

import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

class FundraiserNameController(
    private val view: FundraiserNameView,
    givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : AuthorizeWithPinController(view, givingRepository, sessionRepository), FundraiserNameView.DataSource,
    FundraiserNameView.Delegate {

    /**
     * Kept exactly as typed; it is only trimmed when handed on to the create page.
     */
    private var name = ""

    override val mustAuthorize: Boolean = true
    override val page: Page = Page.FUNDRAISER_NAME
    override val pinDescriptionType: PinDescriptionType = PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER

    init {
        view.dataSource = this
        view.delegate = this
    }

    // DonkeyController

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // A missing saved value falls back to an empty name.
        name = savedState.get<String>("name") ?: ""
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.set("name", name)
    }

    // DataSource

    override fun canContinue(): Boolean = hasAccess && name.isNotBlank()

    override fun name(): String = name

    // Delegate

    override fun onBackButtonClicked() {
        view.navigateBack(isModal = true)
    }

    override fun onContinueButtonClicked() {
        // Guards against taps while disabled. For example, a name of three spaces is blank and
        // stops here.
        if (!canContinue()) return
        view.navigateToCreateOrEditFundraiserPage(CreateOrEditFundraiserParameters(name = name.trim()))
    }

    override fun onNameChanged(name: String) {
        this.name = name
        // Redrawing lets the continue item follow the new name.
        view.notifyDataChanged()
    }

    // PinController.Delegate

    override fun onAuthorized() {
        view.notifyDataChanged()
    }
}
