/*
 * Activity screen where the user enters a password: it forwards every input event to `delegate`
 * and reads the screen's state back from `dataSource`. `updateUI` redraws from that state, setting
 * the loading indicator, whether continue is enabled and how the forgot-password link is shown.
 * Both `delegate` and `dataSource` must be assigned before `onCreate` runs, because `onCreate`
 * ends by calling `updateUI`. The `navigate*` methods open the next screens with push or modal
 * transitions.
 */
package app.quanonex.church.signin.enterpassword

import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterPasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class EnterPasswordViewImpl : DonkeyBaseActivity(), EnterPasswordView {

    private lateinit var binding: ViewEnterPasswordBinding

    /**
     * Both are lateinit: reading either before assignment throws
     * `UninitializedPropertyAccessException`, and this includes reading `dataSource` from the
     * first `updateUI` call in `onCreate`.
     */
    override lateinit var delegate: EnterPasswordView.Delegate
    override lateinit var dataSource: EnterPasswordView.DataSource

    /**
     * Built lazily so `getString` runs on first use rather than at construction. The same instance
     * serves both the clickable and the disabled rendering, and the disabled rendering reuses its
     * text.
     */
    private val forgotPasswordLink by lazy {
        ClickableLink(
            text = getString(R.string.donkey_enter_password_forgot_password),
            onClickListener = {
                delegate.onForgotPasswordButtonClicked()
            },
        )
    }

    /**
     * Re-read from `dataSource` on every access rather than cached, so each `updateUI` shows the
     * current state.
     */
    private val canContinue: Boolean
        get() {
            return dataSource.canContinue()
        }

    private val canSendForgotPasswordEmail: Boolean
        get() {
            return dataSource.canSendForgotPasswordEmail()
        }

    private val isLoading: Boolean
        get() {
            return dataSource.isLoading()
        }

    /**
     * When sending is allowed the text becomes a clickable link to the delegate; otherwise the
     * same text is shown disabled in `R.color.text`.
     */
    private fun toggleForgotPasswordTextView() {
        if (canSendForgotPasswordEmail) {
            binding.apply {
                forgotPasswordTextView.makeClickable(forgotPasswordLink)
            }
        } else {
            binding.apply {
                forgotPasswordTextView.makeDisabled(forgotPasswordLink.text, color = color(R.color.text))
            }
        }
    }

    /**
     * Snackbars are anchored to the continue button.
     */
    override val snackBarAnchor: View
        get() = binding.continueButton

    override fun navigateBack() {
        finish(transition = PopActivityTransition)
    }

    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, transition = PushActivityTransition)
    }

    override fun navigateToCreateProfilePage() {
        startActivity(CreateProfileViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToForgotPasswordEmailPage(controllerPreparationHandler: (Any) -> Unit) {
        // Opened with a modal push transition, unlike the other two `navigate*` methods, which use
        // a normal push.
        startActivity(ForgotPasswordEmailViewImpl::class, controllerPreparationHandler, transition = ModalPushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        // Must come before any listener setup or `updateUI`, since every later access goes through
        // the lateinit `binding`.
        binding = ViewEnterPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.enter_password))

        binding.passwordTextField.onTextChangedListener = {
            delegate.onPasswordChanged(it)
        }
        // The keyboard's editor action does the same as tapping the continue button.
        binding.passwordTextField.onEditorActionListener = { _, _ ->
            delegate.onContinueButtonClicked()
        }
        binding.passwordTextField.requestFocusAndShowKeyboard()
        binding.continueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        // The first render is not animated, so the initial layout appears without a transition.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar's home arrow goes to the delegate like a back press; the result still
            // comes from the superclass.
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {

        if (animated) {

            // The transition starts before the changes below, so they animate. The three excluded
            // views switch state immediately.
            beginDelayedTransition(transition = ParallelAutoTransition()
                .excludeTarget(binding.forgotPasswordTextView, true)
                .excludeTarget(binding.continueButton, true)
                .excludeTarget(binding.activityIndicator, true)
            )
        }

        // `GONE` rather than `INVISIBLE`, so the indicator takes no space while nothing is
        // loading.
        binding.activityIndicator.visibility = when (isLoading) {
            true -> VISIBLE
            false -> GONE
        }


        // The forgot-password link is refreshed last, after the button state, on every update.
        binding.continueButton.isEnabled = canContinue
        toggleForgotPasswordTextView()
    }
}
