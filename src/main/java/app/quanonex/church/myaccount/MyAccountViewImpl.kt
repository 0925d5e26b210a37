/*
 * An activity that shows account options, passes each item tap and the toolbar home press to a
 * delegate, and reads what to show from a data source. The delegate decides where to go by calling
 * the navigate methods: these start other activities with a push transition, or finish this one
 * with a pop transition. Sign-out confirmation is a suspending call that returns the user's choice
 * from a dialog. The data source must be set before onCreate, because onCreate calls updateUI,
 * which reads it.
 */
package app.quanonex.church.myaccount

import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewMyAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.myaccount.changepassword.ChangePasswordViewImpl
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MyAccountViewImpl : DonkeyBaseActivity(), MyAccountView {

    // region Data Source

    override lateinit var dataSource: MyAccountView.DataSource

    /**
     * A getter, so the data source is queried again on every read, and each updateUI call sees the
     * current value.
     */
    private val canDeleteAccount get() = dataSource.canDeleteAccount()

    // endregion

    // region Delegate

    override lateinit var delegate: MyAccountView.Delegate

    // endregion

    // region Variables

    private lateinit var binding: ViewMyAccountBinding

    // endregion

    // region Functions

    private suspend fun showConfirmSignOutDialog(): Boolean {
        // Suspends the caller until a dialog button is pressed or the dialog is cancelled. Each of
        // these paths resumes the coroutine with a Boolean.
        return suspendCoroutine { coroutine ->
            val message = getString(R.string.confirm_sign_out_message)
            val positiveButtonTitle = getString(R.string.confirm_sign_out_positive_button_title)
            val negativeButtonTitle = getString(R.string.confirm_sign_out_negative_button_title)

            val dialog = Dialogs.confirmation(
                context = this,
                message = message,
                positiveButtonTitle = positiveButtonTitle,
                negativeButtonTitle = negativeButtonTitle,
                onPositiveButtonClicked = { coroutine.resume(true) },
                onNegativeButtonClicked = { coroutine.resume(false) })

            // Cancelling the dialog counts as declining. Without this listener, cancelling would
            // leave the caller of confirmSignOut suspended.
            dialog.setOnCancelListener { coroutine.resume(false) }
            dialog.show()
        }
    }

    override suspend fun confirmSignOut(): Boolean {
        return showConfirmSignOutDialog()
    }

    /**
     * Read by updateUI to show or hide the blocking activity indicator.
     */
    private val isSigningOut get() = dataSource.isSigningOut

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    /**
     * Unlike the other navigation methods, this one passes the caller's handler on to
     * startActivity along with the target class.
     */
    override fun navigateToChangePasswordPage(controllerPreparationHandler: (controller: Any) -> Unit) {
        val activityClass = ChangePasswordViewImpl::class
        startActivity(
            activityClass = activityClass,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition)
    }

    override fun navigateToDeleteAccountPage() {
        startActivity(DeleteAccountViewImpl::class,
            transition = PushActivityTransition)
    }

    override fun navigateToTwoStepsVerificationSettingsPage() {
        startActivity(TwoStepsVerificationSettingsViewImpl::class,
            transition = PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(
            R.drawable.ic_arrow_back,
            getString(R.string.actionbar_title_my_account))

        with (binding) {
            changePasswordItem.setOnClickListener { delegate.onChangePasswordButtonClicked() }
            twoStepsVerificationSettingsItem.setOnClickListener { delegate.onTwoStepsVerificationSettingsButtonClicked() }
            termsAndConditionsItem.setOnClickListener { delegate.onTermsAndConditionsClicked() }
            deleteAccountItem.setOnClickListener { delegate.onDeleteAccountButtonClicked() }
            signOutItem.setOnClickListener { delegate.onSignOutButtonClicked() }
        }

        // The first render has no animation. It sets each item's visibility straight from the data
        // source.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow is handled like the back button. The event still goes to super,
        // so the return value comes from the base class.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // Starting the transition before the visibility changes lets those changes animate. For
        // example, setting isSigningOut to true and then calling updateUI(true) animates the
        // indicator appearing.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        with (binding) {
            deleteAccountItem.isVisible = canDeleteAccount
            // Setting isVisible to false sets the view to GONE, so the indicator takes no space
            // when it is not shown.
            myAccountBlockingActivityIndicator.root.isVisible = isSigningOut
        }
    }

    // endregion
}
