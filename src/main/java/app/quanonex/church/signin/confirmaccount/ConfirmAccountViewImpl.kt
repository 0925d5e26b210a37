/*
 * Confirm-account screen: it shows the email address from dataSource, sends clicks on the inbox
 * button, the resend link, the wrong-email link and back to delegate, and offers navigation
 * methods that move to the create-profile, enter-email or enter-password screens. Both delegate
 * and dataSource must be set before onCreate runs, because onCreate reads the email address and
 * updateUI checks whether a resend is allowed. Calling updateUI again later re-checks that rule
 * and refreshes the resend link.
 */
package app.quanonex.church.signin.confirmaccount

import android.content.Intent
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewConfirmAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl

class ConfirmAccountViewImpl : DonkeyBaseActivity(), ConfirmAccountView {

    private lateinit var binding: ViewConfirmAccountBinding

    // MARK: Setup

    override lateinit var delegate: ConfirmAccountView.Delegate
    override lateinit var dataSource: ConfirmAccountView.DataSource

    // MARK: Lazy Delegates

    private val sendConfirmAccountEmailAgainLinkDelegate = lazy {
        // Kept as a Lazy so getString runs only when the link is first used, after the activity
        // exists, and the click lambda reads delegate at click time.
        ClickableLink(
            text = getString(R.string.confirm_account_action_send_email_again),
        ) { delegate.onSendConfirmAccountEmailAgainButtonClicked() }
    }

    private val wrongEmailLinkDelegate = lazy {
        ClickableLink(getString(R.string.confirm_account_questions_button)) {
            delegate.onWrongEmailAddressButtonClicked()
        }
    }

    // MARK: Properties

    private val canSendConfirmAccountEmailAgain: Boolean
        get() = dataSource.canSendConfirmAccountEmailAgain()

    /**
     * A null address becomes an empty string, so the formatted explanation and makeBold still get
     * a value.
     */
    private val emailAddress: String
        get() = dataSource.emailAddress() ?: ""

    private val sendConfirmAccountEmailAgainLink by sendConfirmAccountEmailAgainLinkDelegate

    private val wrongEmailLink by wrongEmailLinkDelegate

    // MARK: Lifecycle

    override fun onCreate() {
        super.onCreate()

        // The binding must be set before any view access, since updateUI and snackBarAnchor both
        // read it.
        binding = ViewConfirmAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup UI
        initialiseToolbar(
            title = getString(R.string.confirm_account_title)
        )
        binding.confirmAccountInfoTextView.text =
            getString(R.string.confirm_account_explanation, emailAddress)
        binding.confirmAccountInfoTextView.makeBold(emailAddress)
        binding.confirmAccountOpenMyInboxButton.setOnClickListener {
            delegate.onOpenMyInBoxButtonClicked()
        }
        binding.confirmAccountWrongEmailTextView.makeClickable(wrongEmailLink)
        // The first state is applied without a transition, as nothing is on screen yet to animate.
        updateUI(animated = false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen replays the progress animation
        // from 33 to 66.
        binding.confirmAccountProgressBar.setProgressAnimated(33, 66, 600)
    }

    // MARK: Actions

    override fun navigateToCreateProfilePage() =
        startActivity(CreateProfileViewImpl::class, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, transition = PushActivityTransition)

    override fun navigateToEnterEmailPage() =
        startActivity(EnterEmailViewImpl::class, transition = PopActivityTransition)

    /**
     * The handler goes to startActivity, which lets the delegate prepare the next screen before it
     * opens.
     */
    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    /**
     * Snackbars are anchored to the open-inbox button.
     */
    override val snackBarAnchor: View
        get() = binding.confirmAccountOpenMyInboxButton

    /**
     * runOnUiThread lets callers on any thread open the mail-app chooser, and the picked intent is
     * then started.
     */
    override fun openMailApp() = runOnUiThread { Dialogs.mailApps(this) { startActivity(it) } }

    // MARK: UI Updates

    override fun updateUI(animated: Boolean) {
        // The transition starts before the link changes, so the switch between enabled and
        // disabled is animated.
        if (animated) beginDelayedTransition(ParallelAutoTransition())
        toggleSendConfirmAccountEmailAgainLink()
    }

    private fun toggleSendConfirmAccountEmailAgainLink() {

        if (canSendConfirmAccountEmailAgain) {
            binding.confirmAccountNothingReceivedTextView.makeClickable(
                sendConfirmAccountEmailAgainLink
            )
        } else {
            // When resending is not allowed, the same link text is shown greyed out.
            binding.confirmAccountNothingReceivedTextView.makeDisabled(
                texts = arrayOf(sendConfirmAccountEmailAgainLink.text),
                color = color(R.color.grey_light_4)
            )
        }
    }
}
