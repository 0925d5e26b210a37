/*
 * Serves the giving information page from two sources: the church's app type and the parameters
 * the view holds, read once when the controller is built. Back only closes the page.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Church
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.repository.SessionRepository

class GivingInformationController(
    private val view: GivingInformationView,
    private val church: Church,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GivingInformationView.DataSource, GivingInformationView.Delegate {

    /**
     * When the view has no parameters, both the fundraiser and the information type come back
     * null.
     */
    private val parameters: GivingInformationParameters? = view.parameters

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun appType(): AppType = church.appType

    override fun fundraiser(): Fundraiser? = parameters?.fundraiser

    override fun givingInformationType(): GivingInformationView.GivingInformationType? =
        parameters?.givingInformationType

    override fun onBackButtonClicked() {
        view.navigateBack()
    }
}
