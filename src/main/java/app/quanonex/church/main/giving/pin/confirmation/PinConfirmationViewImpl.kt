/*
 * Activity that draws the PIN confirmation screen and carries out navigation for its controller.
 * In onCreate it inflates the layout, asks dataSource which title and button label to show, and
 * forwards button taps to the delegate. The delegate decides the destination and calls navigateTo,
 * which turns a Page into an activity class, a transition and intent flags. dataSource and
 * delegate are lateinit, so they must be assigned before onCreate reads them, or access throws.
 */
package app.quanonex.church.main.giving.pin.confirmation

import android.content.Intent
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewPinConfirmationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.model.Page
import app.quanonex.church.settings.payment.GivingSettingsViewImpl
import kotlin.reflect.KClass

class PinConfirmationViewImpl : DonkeyBaseActivity(), PinConfirmationView {
    private lateinit var binding: ViewPinConfirmationBinding
    override lateinit var dataSource: PinConfirmationView.DataSource
    override lateinit var delegate: PinConfirmationView.Delegate

    /**
     * These getters ask the data source on each access instead of caching, so they reflect the
     * controller's current pinFlow.
     */
    private val closeAfterConfirmation: Boolean
        get() = dataSource.closeAfterConfirmation()

    private val isPinChanged: Boolean
        get() = dataSource.isPinChanged()

    /**
     * Back presses go to the delegate, and the controller's handler is empty.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewPinConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A CHANGE_PIN flow gets the "changed" title, and any other pin mode gets "created".
        binding.pinConfirmationTitleTextView.text = getString(
            if (isPinChanged) {
                R.string.pin_confirmation_title_pin_changed
            } else {
                R.string.pin_confirmation_title_pin_created
            }
        )

        // The button reads Close in CLOSE confirmation mode and Continue otherwise, and both
        // labels trigger the same delegate call.
        binding.pinConfirmationConfirmationButton.text = getString(
            if (closeAfterConfirmation) {
                R.string.action_close
            } else {
                R.string.action_continue
            }
        )

        binding.pinConfirmationConfirmationButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }
    }

    /**
     * Left empty because all content is set once in onCreate.
     */
    override fun updateUI(animated: Boolean) {
    }

    override fun navigateTo(page: Page, closeModally: Boolean) {
        // Only these four pages resolve to an activity. Any other page gives null, and the method
        // then starts nothing, so navigateTo(Page.MAIN, false) does nothing.
        val target: KClass<*>? = when (page) {
            Page.CREATE_OR_EDIT_CHARITY -> CreateOrEditCharityViewImpl::class
            Page.FUNDRAISER_NAME -> FundraiserNameViewImpl::class
            Page.MONEY_TRANSFER -> MoneyTransferViewImpl::class
            Page.PAYMENT -> GivingSettingsViewImpl::class
            else -> null
        }

        // Chooses a transition object for the pending transition when closeModally is true, and
        // another when it is false.
        val transition: BasicActivityTransition = if (closeModally) {
            ModalPopActivityTransition
        } else {
            PopActivityTransition
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
        // drops the activities above it, rather than stacking a new copy.
        val flags = when (page) {
            Page.MAIN -> Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            else -> Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        target?.let {
            startActivity(Intent(this, it.java).setFlags(flags))
            // Called right after startActivity so that the override applies to this launch.
            overridePendingTransition(transition)
        }
    }
}
