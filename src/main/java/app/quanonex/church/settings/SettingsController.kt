/*
 * Drives the settings screen: it answers the view's questions about which items to show, using the
 * church and the current session, and turns each button click into the matching navigation call on
 * the same view.
 */
package app.quanonex.church.settings

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Church
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository

class SettingsController(
    private val view: SettingsView,
    private val church: Church,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), SettingsView.DataSource, SettingsView.Delegate {

    /**
     * Recomputed on every read, so it reflects the church's giving flag at the time the view asks.
     */
    private val canSeeGivingSettings: Boolean
        get() = church.isGivingEnabled

    /**
     * False when nobody is signed in, because the safe call then yields null, which does not equal
     * true.
     */
    private val canSeeNotificationSettings: Boolean
        get() = signedInUser?.canSeeNotificationSettings == true

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    init {
        // Registers itself as both source and delegate. SettingsViewImpl holds these in lateinit
        // fields, so reading them before this runs throws.
        this.view.dataSource = this
        this.view.delegate = this
    }

    // Data source

    override fun appType(): AppType {
        return church.appType
    }

    override fun canSeeGivingSettings(): Boolean {
        return this.canSeeGivingSettings
    }

    override fun canSeeNotificationSettings(): Boolean {
        return this.canSeeNotificationSettings
    }

    // Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onGivingSettingsButtonClicked() {
        view.navigateToGivingSettingsPage()
    }

    override fun onInformationButtonClicked() {
        view.navigateToInformationPage()
    }

    override fun onMyAccountButtonClicked() {
        view.navigateToMyAccountPage()
    }

    override fun onNotificationSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }
}
