/*
 * Implements the giving settings screen as an Android activity. onCreate inflates the layout,
 * titles the toolbar from the app type, wires the three items to delegate callbacks and draws the
 * initial state. updateUI refreshes the payment method accessory and the PIN item title. Every
 * displayed value is pulled from dataSource, so dataSource and delegate must be assigned before
 * onCreate runs.
 */
package app.quanonex.church.settings.payment

import android.view.MenuItem

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewGivingSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.givingName

class GivingSettingsViewImpl : DonkeyBaseActivity(), GivingSettingsView {
    /* Variables */

    private val hasPin: Boolean
        get() {
            // This is re-queried on every updateUI, so the title follows the controller's current
            // answer.
            return dataSource.hasPin()
        }

    private val selectedPaymentMethod: SelectedPaymentMethod?
        get() {
            return dataSource.selectedPaymentMethod()
        }

    private lateinit var binding: ViewGivingSettingsBinding

    /* GivingSettingsView */

    override lateinit var dataSource: GivingSettingsView.DataSource
    override lateinit var delegate: GivingSettingsView.Delegate

    override fun navigateBack() {
        finish(transition = PopActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) {
        // Passes the handler along with the PIN activity class, and the handler is what configures
        // that page's PinController.
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    /* DonkeyView Stubs */

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /* Utility */

    override fun onCreate() {
        super.onCreate()

        // Find Views
        binding = ViewGivingSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configure Components
        initialiseToolbar(
            R.drawable.icon_back_24, dataSource.appType().givingName(this)
        )

        binding.givingSettingsHistoryItem.setOnClickListener {
            delegate.onHistoryButtonClicked()
        }

        binding.selectPaymentMethodItem.setOnClickListener {
            delegate.onSelectPaymentMethodButtonClicked()
        }

        binding.givingSettingsCreateOrChangePinItem.setOnClickListener {
            delegate.onCreateOrChangePinButtonClicked()
        }

        // Update UI
        this.updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home (back icon) takes the same delegate path as the back button. The call
        // still falls through to super, which supplies the return value.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The delayed transition animates the accessory and title changes made below.
            beginDelayedTransition(ParallelAutoTransition())
        }

        // When no payment method is selected, null is passed as the accessory text.
        binding.selectPaymentMethodItem.setAccessoryText(selectedPaymentMethod?.name)

        // For example, when hasPin is true the title reads as the change-PIN string, and otherwise
        // as the create-PIN string.
        binding.givingSettingsCreateOrChangePinItem.title = (
            getString(
                if (hasPin) R.string.giving_settings_change_pin
                else R.string.giving_settings_create_pin
            )
        )
    }
}
