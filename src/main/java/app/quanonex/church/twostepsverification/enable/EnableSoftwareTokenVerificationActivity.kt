/*
 * Shows the authenticator setup steps and the secret code fetched by the controller, with a copy
 * button and a finish menu action. The activity keeps no state of its own. Each updateUI reads the
 * loading flag and the code from dataSource, and back and finish taps go to delegate, which
 * decides whether to navigate. Both must be assigned before onCreate, because onCreate already
 * calls updateUI. updateUI runs again once the options menu exists, since the finish item is only
 * known from then on.
 */
package app.quanonex.church.twostepsverification.enable

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnableSoftwareTokenBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class EnableSoftwareTokenVerificationActivity : DonkeyBaseActivity(), EnableSoftwareTokenVerificationView {

    override lateinit var dataSource: EnableSoftwareTokenVerificationView.DataSource
    override lateinit var delegate: EnableSoftwareTokenVerificationView.Delegate

    private lateinit var binding: ViewEnableSoftwareTokenBinding

    /**
     * Null until onCreateOptionsMenu runs, so updateUI reaches it through a safe call and
     * onCreateOptionsMenu calls updateUI again to set its enabled state.
     */
    private var continueMenuItem: MenuItem? = null

    /**
     * Getters rather than stored copies, so every read asks the controller for its current state.
     */
    private val isLoading: Boolean get() = dataSource.isLoading()
    private val secretCode: String? get() = dataSource.secretCode()

    override val snackBarAnchor: View
        get() = binding.contentCoordinator

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewEnableSoftwareTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_left, getString(R.string.enable_software_token_title))

        with(binding) {
            step1TextView.text = getString(R.string.enable_software_token_step_1)
            step2TextView.text = getString(R.string.enable_software_token_step_2)
            step3TextView.text = getString(R.string.enable_software_token_step_3)
        }
        binding.copy.setOnClickListener {
            // Does nothing while the code is null, as before the request finishes or after it
            // failed.
            secretCode?.let { copyToClipboardAndShowToast(getString(R.string.enable_software_token_secret_code), it) }
        }

        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        continueMenuItem = menu.findItem(R.id.action_finish)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> delegate.onContinueButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        binding.secretCode.text = secretCode
        // The controller checks the same condition again before navigating, so a finish tap that
        // arrives before this refresh is still ignored.
        binding.copy.isEnabled = !isLoading && secretCode != null
        continueMenuItem?.isEnabled = !isLoading && secretCode != null
    }
}
