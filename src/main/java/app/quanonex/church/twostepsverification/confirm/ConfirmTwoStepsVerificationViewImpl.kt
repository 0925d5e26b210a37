/*
 * An activity screen for typing a two-step verification code, either during sign-in or while
 * turning it on; dataSource picks which one. onCreate inflates the matching layout and copies its
 * shared views into fields, so the rest of the code does not care which layout is used. The
 * sign-in layout adds a finish button and activity indicator, while the enable flow uses a finish
 * menu item instead. Inputs go to delegate, and updateUI draws the error and enabled states from
 * dataSource.
 */
package app.quanonex.church.twostepsverification.confirm

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewConfirmTwoStepsVerificationEnableBinding
import app.quanonex.church.databinding.ViewConfirmTwoStepsVerificationSignInBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl

class ConfirmTwoStepsVerificationViewImpl : DonkeyBaseActivity(), ConfirmTwoStepsVerificationView {

    override lateinit var dataSource: ConfirmTwoStepsVerificationView.DataSource
    override lateinit var delegate: ConfirmTwoStepsVerificationView.Delegate

    // Sign-in uses ViewConfirmTwoStepsVerificationSignInBinding, enabling uses ViewConfirmTwoStepsVerificationEnableBinding
    private lateinit var rootView: View
    /**
     * Filled in onCreate from whichever binding was inflated.
     */
    private lateinit var codeTextField: TextField
    private lateinit var messageTextView: TextView
    private lateinit var sendAgainTextView: TextView
    /**
     * These three stay null when the layout or menu in use does not have them; updateUI reaches
     * them through safe calls.
     */
    private var finishButton: View? = null
    private var activityIndicator: View? = null
    private var finishMenuItem: MenuItem? = null

    /**
     * Created on first use in onCreate; tapping it asks the delegate to send the code again.
     */
    private val sendAgainLink by lazy {
        ClickableLink(getString(R.string.confirm_two_steps_verification_send_again)) {
            delegate.onSendConfirmationCodeAgainButtonClicked()
        }
    }

    private val canContinue: Boolean get() = dataSource.canContinue()
    private val canResendConfirmationCode: Boolean get() = dataSource.canResendConfirmationCode()
    private val isLoading: Boolean get() = dataSource.isLoading()
    /**
     * Read from dataSource each time; it chooses both the layout and whether a menu is created.
     */
    private val isEnabling: Boolean get() = dataSource.twoStepsVerificationType() == TwoStepsVerificationType.ENABLE

    /**
     * The enable layout has no finish button, so its snackbars are anchored to the root view.
     */
    override val snackBarAnchor: View
        get() = finishButton ?: rootView

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToTwoStepsVerificationEnabledPage() {
        // Opens the next page without a controller preparation handler.
        startActivity(TwoStepsVerificationEnabledViewImpl::class, transition = PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        // Both layouts expose the same shared view ids, but only the sign-in layout provides the
        // finish button and spinner.
        if (isEnabling) {
            val binding = ViewConfirmTwoStepsVerificationEnableBinding.inflate(layoutInflater)
            rootView = binding.root
            codeTextField = binding.confirmTwoStepsVerificationCodeTextField
            messageTextView = binding.confirmTwoStepsVerificationMessageTextView
            sendAgainTextView = binding.confirmTwoStepsVerificationSendAgainTextView
        } else {
            val binding = ViewConfirmTwoStepsVerificationSignInBinding.inflate(layoutInflater)
            rootView = binding.root
            codeTextField = binding.confirmTwoStepsVerificationCodeTextField
            messageTextView = binding.confirmTwoStepsVerificationMessageTextView
            sendAgainTextView = binding.confirmTwoStepsVerificationSendAgainTextView
            finishButton = binding.confirmTwoStepsVerificationFinishButton
            activityIndicator = binding.confirmTwoStepsVerificationActivityIndicator
        }
        setContentView(rootView)
        initialiseToolbar(R.drawable.ic_arrow_left, getString(R.string.two_steps_verification_settings_title))

        // Covers both methods; the SMS message includes the phone number from dataSource.
        messageTextView.text = when (dataSource.twoStepsVerificationMethod()) {
            MFAMethod.SMS_MFA -> getString(R.string.confirm_two_steps_verification_sms_message, dataSource.phoneNumber())
            MFAMethod.SOFTWARE_TOKEN_MFA -> getString(R.string.confirm_two_steps_verification_software_token_message)
        }
        sendAgainTextView.text = sendAgainLink.text
        // Makes the "send again" text act as a link.
        sendAgainTextView.makeClickable(sendAgainLink)
        codeTextField.onTextChangedListener = { delegate.onConfirmationCodeChanged(it) }
        // The keyboard action works like finishing.
        codeTextField.onEditorActionListener = { _, _ -> delegate.onFinishButtonClicked() }
        codeTextField.requestFocusAndShowKeyboard()
        // Has no effect in the enable layout, which has no button.
        finishButton?.setOnClickListener { delegate.onFinishButtonClicked() }

        // This first pass runs before any menu exists, so finishMenuItem is still null here.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Sign-in shows no finish menu.
        if (!isEnabling) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        // Runs again so the newly created menu item gets the right enabled state.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            // This id only arrives when the enable flow inflated the menu.
            R.id.action_finish -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        // When the code is both expired and unknown, the expired message wins.
        codeTextField.error = when {
            dataSource.isExpiredConfirmationCode() -> getString(R.string.confirmation_code_expired)
            dataSource.isUnknownConfirmationCode() -> getString(R.string.confirmation_code_invalid)
            else -> null
        }
        // Typing is blocked while a request is running.
        codeTextField.isEnabled = !isLoading
        sendAgainTextView.isVisible = canResendConfirmationCode
        activityIndicator?.isVisible = isLoading
        // The button and the menu item follow the same rule, so whichever one is present gets the
        // same state.
        finishButton?.isEnabled = canContinue && !isLoading
        finishMenuItem?.isEnabled = canContinue && !isLoading
    }
}
