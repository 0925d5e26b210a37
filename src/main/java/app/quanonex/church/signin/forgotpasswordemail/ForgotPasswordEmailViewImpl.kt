/*
 * Android activity for the forgot-password email screen. On creation it inflates the layout and
 * sets up the toolbar. Only when the data source returns an address does it fill the info text,
 * wire the inbox button and both clickable links, and render the resend link without animation.
 * Every click is forwarded to the delegate. The dataSource must be assigned before onCreate runs,
 * because it is read there, while the delegate is read only when a click arrives. Later updateUI
 * calls re-read resend eligibility and switch the resend link between clickable and disabled.
 */
package app.quanonex.church.signin.forgotpasswordemail

import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewForgotPasswordEmailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl

class ForgotPasswordEmailViewImpl: DonkeyBaseActivity(), ForgotPasswordEmailView {

    //region Binding
    private lateinit var binding: ViewForgotPasswordEmailBinding
    //endregion

    //region Data source
    override lateinit var dataSource: ForgotPasswordEmailView.DataSource
    //endregion

    //region Delegate
    override lateinit var delegate: ForgotPasswordEmailView.Delegate
    //endregion

    //region Lifecycle
    override fun onCreate() {
        super.onCreate()

        // Set content view
        binding = ViewForgotPasswordEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialise toolbar
        initialiseToolbar(navigationIcon = R.drawable.ic_arrow_left, title = getString(R.string.password_forgot))

        // Initialise UI
        emailAddress?.let {
            // Set email address
            binding.forgotPasswordEmailInfoTextView.text = getString(R.string.forgot_password_info, it)
            // Bolds the address inside the formatted sentence so it stands out from the
            // surrounding info text.
            binding.forgotPasswordEmailInfoTextView.makeBold(it)

            // Initialise button
            binding.forgotPasswordEmailOpenMyInboxButton.setOnClickListener(this::handleOpenInboxClick)

            // Initialise code received label
            binding.forgotPasswordEmailCodeReceivedTextView.makeClickable(chooseNewPasswordLink)

            // Update UI (not animated on first display)
            updateUI(animated = false)
        }

    }
    //endregion

    //region public implementation
    override fun navigateBack() = finish(ModalPopActivityTransition)
    /**
     * Pushes the choose-password screen and passes the handler through so the caller can prepare
     * that screen's controller.
     */
    override fun navigateToChoosePasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            activityClass = ChoosePasswordViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition
        )
    }

    /**
     * Snackbars anchor to the open-inbox button; reading this before onCreate fails because
     * binding is lateinit.
     */
    override val snackBarAnchor: View? get() = binding.forgotPasswordEmailOpenMyInboxButton

    override fun openMailApp() {
        // Posts to the UI thread so the controller may call this from any thread before the dialog
        // is shown.
        runOnUiThread { this.handleOpenMailApp() }
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /**
     * When animated, a delayed transition is begun before the link changes so the change is
     * animated; the first render in onCreate passes false.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(transition = ParallelAutoTransition())
        }
        toggleSendConfirmAccountEmailAgainLink()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow only notifies the delegate; leaving the screen is up to the
            // controller via navigateBack, and the base class result is still returned.
            android.R.id.home -> {
                delegate.onBackButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region Private helpers
    private val sendForgotPasswordEmailAgainLink by lazy {
        // Lazy so getString runs once the activity exists; the same link instance is reused on
        // every toggle.
        ClickableLink(getString(R.string.email_nothing_received)) {
            delegate.onSendForgotPasswordEmailAgainButtonClicked()
        }
    }

    private val chooseNewPasswordLink by lazy {
        ClickableLink(getString(R.string.email_received)) {
            delegate.onChooseNewPasswordButtonClicked()
        }
    }

    /**
     * Computed getter: each access asks the data source again rather than caching.
     */
    private val emailAddress get() = dataSource.emailAddress()

    /**
     * Re-queried on each updateUI, so the link reflects the controller's current state.
     */
    private val canSendForgotPasswordEmailAgain get() = dataSource.canSendForgotPasswordEmailAgain()

    private fun toggleSendConfirmAccountEmailAgainLink() {
        if (canSendForgotPasswordEmailAgain) {
            binding.forgotPasswordEmailNothingReceivedTextView.makeClickable(sendForgotPasswordEmailAgainLink)
        } else {
            // When resending isn't allowed, the same link text is shown in the disabled colour
            // instead of as a clickable link.
            binding.forgotPasswordEmailNothingReceivedTextView.makeDisabled(sendForgotPasswordEmailAgainLink.text,
                color = color(R.color.disabled)
            )
        }
    }
    //endregion

    //region Event handlers
    private fun handleOpenInboxClick(view: View) {
        // The clicked view is ignored; the delegate decides how to react.
        delegate.onOpenMyInBoxButtonClicked()
    }

    private fun handleOpenMailApp() {
        // The callback receives an intent from Dialogs.mailApps and starts it from this activity.
        Dialogs.mailApps(this) { mailAppIntent ->
            startActivity(mailAppIntent)
        }
    }
    //endregion

}
