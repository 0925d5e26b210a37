/*
 * Android activity that shows the settings menu and forwards its events. onCreate inflates the
 * layout, sets up the toolbar, attaches click listeners that call the delegate, and titles the
 * giving item from the data source. It then runs updateUI to hide items the data source disallows.
 * The navigation methods, called back through the delegate, push child screens or finish with a
 * modal pop.
 */
package app.quanonex.church.settings

import android.view.MenuItem

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.givingName
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.settings.payment.GivingSettingsViewImpl

class SettingsViewImpl : DonkeyBaseActivity(), SettingsView {

    private lateinit var binding: ViewSettingsBinding

    /**
     * Assigned from outside. onCreate reads dataSource and clicks read delegate, so either throws
     * UninitializedPropertyAccessException if still unset.
     */
    override lateinit var dataSource: SettingsView.DataSource
    override lateinit var delegate: SettingsView.Delegate

    // Requirements

    override fun navigateBack() {
        finish(transition = ModalPopActivityTransition)
    }

    override fun navigateToGivingSettingsPage() {
        startActivity(GivingSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToInformationPage() {
        startActivity(InformationViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToMyAccountPage() {
        startActivity(MyAccountViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    /**
     * Toolbar back hook. It routes through the delegate so the controller decides, which in
     * SettingsController ends in navigateBack.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Toolbar

        initialiseToolbar(
            navigationIcon = R.drawable.view_back_button,
            title = getString(R.string.settings_title),
            tint = color(R.color.viewSettingsToolbarText),
        )

        // Menu items

        with (binding.myAccountItem) {
            // The lambda reads delegate at click time, so a later reassignment is picked up.
            setOnClickListener { this@SettingsViewImpl.delegate.onMyAccountButtonClicked() }
        }

        with (binding.notificationSettingsItem) {
            setOnClickListener { this@SettingsViewImpl.delegate.onNotificationSettingsButtonClicked() }
        }

        with (binding.settingsGivingSettingsItem) {
            // The title depends on the app type and is set only here. updateUI does not refresh
            // it.
            title = this@SettingsViewImpl.dataSource.appType().givingName(this@SettingsViewImpl)
            setOnClickListener { this@SettingsViewImpl.delegate.onGivingSettingsButtonClicked() }
        }

        with (binding.informationItem) {
            setOnClickListener { this@SettingsViewImpl.delegate.onInformationButtonClicked() }
        }

        // UI

        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back button was clicked
        if (item.itemId == android.R.id.home) {
            // Forwards home presses to the delegate but still returns the superclass result, so
            // the base activity also sees the item.
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called non-animated from onCreate. When animated is true, it starts a delayed transition
     * first so the visibility changes below animate together.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }

        // Menu items
        binding.notificationSettingsItem.isVisible = dataSource.canSeeNotificationSettings()
        // isVisible false sets GONE, so hidden items take no space and the rest close up.
        binding.settingsGivingSettingsItem.isVisible = dataSource.canSeeGivingSettings()
    }
}
