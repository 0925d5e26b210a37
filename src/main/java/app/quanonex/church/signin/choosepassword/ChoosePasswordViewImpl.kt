/*
 * An activity screen for choosing a password, either at sign-up or in a forgot-password flow. It
 * reads all its state from dataSource and sends every input and button press to delegate. updateUI
 * redraws visibility, errors and enabled states from dataSource; it runs without animation at the
 * end of onCreate and is also part of the view interface. Navigation methods open the next screen
 * with a push transition and pass a handler that prepares its controller.
 */
package app.quanonex.church.signin.choosepassword

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewChoosePasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.model.toString
import app.quanonex.church.signin.choosepassword.ChoosePasswordView.ChoosePasswordFlow
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class ChoosePasswordViewImpl : DonkeyBaseActivity(), ChoosePasswordView {

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    private lateinit var binding: ViewChoosePasswordBinding

    /**
     * Must be assigned before onCreate, because onCreate reads the flow to pick the title and
     * updateUI reads every state value.
     */
    override lateinit var dataSource: ChoosePasswordView.DataSource
    override lateinit var delegate: ChoosePasswordView.Delegate

    // The code and the address of a forgot-password link that opened this page
    override val confirmationCode: String?
        get() = intent?.data?.getQueryParameter("confirmationCode")

    /**
     * The email address from the same link; null when the activity was not opened from a link.
     */
    override val email: String?
        get() = intent?.data?.getQueryParameter("emailAddress")

    /**
     * These getters ask dataSource on every read and cache nothing, so updateUI always shows
     * current values.
     */
    private val canContinue: Boolean get() = dataSource.canContinue()
    private val choosePasswordFlow: ChoosePasswordFlow get() = dataSource.choosePasswordFlow()
    private val hasEqualPasswords: Boolean get() = dataSource.hasEqualPasswords()
    private val isExpiredConfirmationCode: Boolean get() = dataSource.isExpiredConfirmationCode()
    private val isLoading: Boolean get() = dataSource.isLoading()
    private val isUnknownConfirmationCode: Boolean get() = dataSource.isUnknownConfirmationCode()
    /**
     * Only the NORMAL flow counts as sign-up; every forgot-password flow counts as choosing a new
     * password.
     */
    private val isSignUp: Boolean get() = choosePasswordFlow == ChoosePasswordFlow.NORMAL

    /**
     * Snackbars are anchored to the continue button.
     */
    override val snackBarAnchor: View
        get() = binding.continueButton

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToConfirmAccountPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ConfirmAccountViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewChoosePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sign-up and password reset use different titles.
        val title = if (isSignUp) R.string.choose_password_title else R.string.choose_new_password_title
        initialiseToolbar(R.drawable.ic_arrow_left, getString(title))

        with(binding) {
            confirmationCodeTextField.onTextChangedListener = { delegate.onConfirmationCodeChanged(it) }
            passwordTextField.onTextChangedListener = { delegate.onPasswordChanged(it) }
            repeatPasswordTextField.onTextChangedListener = { delegate.onRepeatPasswordChanged(it) }
            // The keyboard action on the last field works like the continue button.
            repeatPasswordTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
            continueButton.setOnClickListener { delegate.onContinueButtonClicked() }
        }

        // Draws the initial state without a transition.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is sent to the delegate, and the base class still handles the
        // item afterwards.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume during sign-up and animates the progress from 0 to 33 with 600 as
        // the duration argument.
        if (isSignUp) binding.progressBar.setProgressAnimated(0, 33, 600)
    }

    override fun updateUI(animated: Boolean) {
        // Changes made below are animated together when animated is true.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        with(binding) {
            // The code field is shown only when the forgot-password flow needs a code to be typed.
            confirmationCodeContainer.isVisible =
                choosePasswordFlow == ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
            // When the code is both expired and unknown, the expired message wins.
            confirmationCodeTextField.error = when {
                isExpiredConfirmationCode -> getString(R.string.confirmation_code_expired)
                isUnknownConfirmationCode -> getString(R.string.confirmation_code_invalid)
                else -> null
            }
            // A validation error is hidden while the password field is empty and is turned into
            // text with this activity as context.
            passwordTextField.error = dataSource.passwordValidationError()
                ?.takeUnless { passwordTextField.text.isNullOrEmpty() }
                ?.toString(this@ChoosePasswordViewImpl)
            // The mismatch message appears only once something is typed in the repeat field and
            // the two passwords differ.
            repeatPasswordTextField.error = getString(R.string.passwords_not_equal)
                .takeUnless { hasEqualPasswords || repeatPasswordTextField.text.isNullOrEmpty() }
            progressBar.isVisible = isSignUp
            activityIndicator.isVisible = isLoading
            continueButton.isEnabled = canContinue
        }
    }
}
