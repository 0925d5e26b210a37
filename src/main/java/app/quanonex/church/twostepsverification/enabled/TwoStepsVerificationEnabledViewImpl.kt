/*
 * Activity for the two-step verification enabled screen. onCreate inflates the layout and wires
 * the close button to the delegate's continue event, and back presses go to the delegate as back
 * events. The delegate decides where to go and calls navigateBack to return to settings.
 */
package app.quanonex.church.twostepsverification.enabled

import android.content.Intent

import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewTwoStepsVerificationEnabledBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledView.DataSource
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledView.Delegate

class TwoStepsVerificationEnabledViewImpl :
    DonkeyBaseActivity(), TwoStepsVerificationEnabledView {

    private lateinit var binding: ViewTwoStepsVerificationEnabledBinding

    override lateinit var dataSource: DataSource
    override lateinit var delegate: Delegate

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a settings activity already in the back stack and finishes
     * those above it, instead of stacking a new copy.
     */
    override fun navigateBack() {
        startActivity(
            activityClass = TwoStepsVerificationSettingsViewImpl::class,
            transition = PopActivityTransition,
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewTwoStepsVerificationEnabledBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // delegate is lateinit, so it must be assigned before the first click or the access
        // throws.
        binding.twoStepsVerificationEnabledCloseButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }
    }

    /**
     * Nothing on this screen depends on data, so there is nothing to redraw.
     */
    override fun updateUI(animated: Boolean) = Unit
}
