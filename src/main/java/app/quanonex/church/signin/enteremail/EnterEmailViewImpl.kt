/*
 * An activity screen where the user types an email address; the delegate decides whether it moves
 * on to the enter-password, choose-password or confirm-account page. Text changes and continue
 * actions go to delegate, and updateUI draws the warning, spinner and button from dataSource.
 * Every page it opens uses a push transition and gets a handler that prepares the next controller.
 */
package app.quanonex.church.signin.enteremail

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterEmailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl

class EnterEmailViewImpl : DonkeyBaseActivity(), EnterEmailView {

    /**
     * Assigned in onCreate before updateUI reads it.
     */
    private lateinit var binding: ViewEnterEmailBinding

    /**
     * Both must be assigned before onCreate, which ends by calling updateUI and so reads
     * dataSource.
     */
    override lateinit var dataSource: EnterEmailView.DataSource
    override lateinit var delegate: EnterEmailView.Delegate

    /**
     * These are read from dataSource on every access, so they are never stale.
     */
    private val canContinue: Boolean get() = dataSource.canContinue()
    private val isLoading: Boolean get() = dataSource.isLoading()
    private val isUnknownEmailAddress: Boolean get() = dataSource.isUnknownEmailAddress()
    private val isValidHostname: Boolean get() = dataSource.isValidHostname()

    /**
     * Snackbars are anchored to the continue button.
     */
    override val snackBarAnchor: View
        get() = binding.enterEmailContinueButton

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToChoosePasswordPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        startActivity(ChoosePasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToConfirmAccountPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        startActivity(ConfirmAccountViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewEnterEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_left, getString(R.string.label_email_address))

        with(binding) {
            emailTextField.onTextChangedListener = { delegate.onEmailAddressChanged(it) }
            // The keyboard action works like pressing continue.
            emailTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
            // Focuses the email field and opens the keyboard as soon as the page is created.
            emailTextField.requestFocusAndShowKeyboard()
            enterEmailContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }
        }

        // Draws the initial state without animation.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is sent to the delegate before the base class handles it.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        with(binding) {
            // The warning is shown when the hostname is invalid, the address is unknown, or both.
            emailAttentionTextView.isVisible = !isValidHostname || isUnknownEmailAddress
            // When both problems apply, the invalid-hostname text is shown. The text is set even
            // while the view is hidden.
            emailAttentionTextView.text = getString(
                if (!isValidHostname) R.string.enter_email_invalid_hostname else R.string.enter_email_unknown_address
            )
            enterEmailActivityIndicator.isVisible = isLoading
            // The button follows canContinue, and the delegate is still called from the keyboard
            // action.
            enterEmailContinueButton.isEnabled = canContinue
        }
    }
}
