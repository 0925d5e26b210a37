/*
 * Shows the forgot-PIN screen with a password field, a continue button, a loading indicator and a
 * forgot-password link. It reads all state from dataSource and forwards every user action to
 * delegate. updateUI redraws from the current dataSource answers. The navigate methods open the
 * two-step verification, forgot-password email or PIN page and hand the given preparation handler
 * on for the new page's controller.
 */
package app.quanonex.church.main.giving.pin.forgot

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewForgotPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class ForgotPinViewImpl : DonkeyBaseActivity(), ForgotPinView {

    private lateinit var binding: ViewForgotPinBinding
    /**
     * Both are lateinit and are used inside onCreate: delegate::onPasswordChanged binds to the
     * current delegate, and updateUI reads dataSource. Both must therefore be assigned before
     * onCreate runs, or an UninitializedPropertyAccessException is thrown.
     */
    override lateinit var dataSource: ForgotPinView.DataSource
    override lateinit var delegate: ForgotPinView.Delegate

    /**
     * Built once on first use, so the clickable and disabled states share the same link text. The
     * click reads delegate only when tapped.
     */
    private val forgotPasswordLink: ClickableLink by lazy {
        ClickableLink(getString(R.string.forgotPin_action_forgotPassword)) {
            delegate.onForgotPasswordButtonClicked()
        }
    }

    /**
     * These getters are recomputed on every access, so each updateUI call reflects what the data
     * source answers at that moment.
     */
    private val isLoading: Boolean get() = dataSource.isLoading()
    private val canContinue: Boolean get() = dataSource.canContinue()
    private val canSendForgotPasswordEmail: Boolean get() = dataSource.canSendForgotPasswordEmail()


    // Overrides

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToForgotPasswordEmailPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        // Unlike the other two destinations, the forgot-password email page opens with the modal
        // push transition.
        startActivity(ForgotPasswordEmailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewForgotPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Toolbar
        initialiseToolbar(R.drawable.ic_arrow_left, getString(R.string.forgotPin_navigation_title))

        // Subviews
        binding.forgotPinPasswordTextField.onTextChangedListener = delegate::onPasswordChanged
        binding.forgotPinPasswordTextField.requestFocusAndShowKeyboard()

        // Actions
        binding.forgotPinContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // UI
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow, set up in onCreate, is reported to the delegate as a back
        // press. The result of super is still returned, so default handling also runs.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // Only when animated is true does a transition start before the changes below, so they
        // animate together. onCreate passes false to apply the first state directly.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        // Status
        binding.forgotPinActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.forgotPinContinueButton.isEnabled = canContinue

        // Actions
        toggleSendConfirmAccountEmailAgainLink()
    }

    override val snackBarAnchor: View get() {
        return binding.forgotPinContinueButton
    }


    // Private methods

    private fun toggleSendConfirmAccountEmailAgainLink() {
        // When sending is not allowed, the link text stays visible but is rendered disabled in the
        // grey text color.
        if (canSendForgotPasswordEmail) {
            binding.forgotPinForgotPasswordTextView.makeClickable(forgotPasswordLink)
        } else {
            binding.forgotPinForgotPasswordTextView.makeDisabled(
                *arrayOf(forgotPasswordLink.text),
                color = color(R.color.text_grey)
            )
        }
    }
}
