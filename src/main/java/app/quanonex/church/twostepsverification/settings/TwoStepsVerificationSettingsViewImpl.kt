/*
 * Shows the two-step verification settings screen, letting the user turn on the software-token
 * method or turn off the token or SMS method. Each user action goes to `delegate`. Each call to
 * `updateUI` re-reads all state from `dataSource` and redraws the views, so the delegate changes
 * state and then calls `updateUI` again. `confirmAction` suspends the calling coroutine until the
 * user answers the confirmation sheet. `onCreate` renders straight away, so both lateinit
 * properties must be assigned before it runs.
 */
package app.quanonex.church.twostepsverification.settings

import android.view.MenuItem
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewTwoStepsVerificationSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.ConfirmActionSheet
import app.quanonex.church.twostepsverification.ConfirmActionViewModel
import app.quanonex.church.twostepsverification.enable.EnableSoftwareTokenVerificationActivity

import kotlin.coroutines.suspendCoroutine

class TwoStepsVerificationSettingsViewImpl : DonkeyBaseActivity(), TwoStepsVerificationSettingsView {

    // TwoStepsVerificationSettingsView

    override lateinit var delegate: TwoStepsVerificationSettingsView.Delegate

    /**
     * Read on every `updateUI`, including the one at the end of `onCreate`, so an unassigned value
     * throws there.
     */
    override lateinit var dataSource: TwoStepsVerificationSettingsView.DataSource

    /**
     * Assigned in `onCreate`, so `updateUI` called any earlier would throw.
     */
    private lateinit var binding: ViewTwoStepsVerificationSettingsBinding

    /**
     * Created on the first confirmation request and then reused. `updateWith` replaces its content
     * before each showing.
     */
    private val confirmActionSheet by lazy { ConfirmActionSheet(this, false) }

    // -------------------------------------------------------------------------------------------
    // region DataSource
    // -------------------------------------------------------------------------------------------

    private val phoneNumber: String
        get() = dataSource.phoneNumber().orEmpty()

    /**
     * These getters query `dataSource` on every access and cache nothing, so every redraw uses the
     * current values.
     */
    private val isLoading: Boolean
        get() = dataSource.isLoading()

    private val isSMSEnabled: Boolean
        get() = dataSource.isSMSMethodEnabled()

    private val isSoftwareTokenEnabled: Boolean
        get() = dataSource.isSoftwareTokenMethodEnabled()

    // endregion

    // -------------------------------------------------------------------------------------------
    // region TwoStepsVerificationSettingsView
    // -------------------------------------------------------------------------------------------

    override suspend fun confirmAction(viewModel: ConfirmActionViewModel): Boolean =
        showConfirmActionDialog(viewModel)

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToEnableSoftwareTokenPage() {
        startActivity(
            EnableSoftwareTokenVerificationActivity::class,
            transition = PushActivityTransition,
        )
    }

    // endregion

    // -------------------------------------------------------------------------------------------
    // region DonkeyBaseActivity
    // -------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        // The back press is handed to the delegate rather than closing the screen here. The
        // delegate decides, for example by calling `navigateBack`.
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewTwoStepsVerificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = getString(R.string.two_steps_verification_settings_title)
        initialiseToolbar(R.drawable.back, title)

        with(binding) {
            // `setOnClickListener` makes the container clickable, so the `updateUI` call below
            // must run afterwards to turn this off again when the token is already enabled.
            softwareTokenContainerView.setOnClickListener { delegate.onEnableSoftwareTokenButtonClicked() }
            softwareTokenDeleteButton.setOnClickListener { delegate.onDisableSoftwareTokenButtonClicked() }
            deleteSMSButton.setOnClickListener { delegate.onDisableSMSButtonClicked() }
        }

        // The first render is not animated, so the screen does not animate its own initial state.
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow is routed to the delegate, yet the superclass still handles the item and
        // its result is returned.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The transition animates the text and visibility changes made below.
            beginDelayedTransition(ParallelAutoTransition())
        }

        with(binding) {
            // For example, with only SMS enabled, the title is the `_2` variant. With neither
            // method enabled, it is `_1`.
            val title = if (isSoftwareTokenEnabled || isSMSEnabled) {
                R.string.two_steps_verification_settings_title_2
            } else {
                R.string.two_steps_verification_settings_title_1
            }
            twoStepsVerificationSettingsTitleTextView.text = getString(title)

            // When the token is enabled, tapping the row does nothing. The delete button shown
            // below is the only action left for it.
            softwareTokenContainerView.isClickable = !isSoftwareTokenEnabled

            softwareTokenStatusTextView.text = getString(
                if (isSoftwareTokenEnabled) {
                    R.string.general_status_enabled
                } else {
                    R.string.two_steps_verification_settings_software_token_status_disabled_label
                }
            )
            softwareTokenStatusTextView.setTextColor(
                color(
                    if (isSoftwareTokenEnabled) R.color.enabled_status_text else R.color.disabled_status_text
                )
            )

            // The arrow and the delete button swap places: each shows exactly when the other is
            // hidden.
            softwareTokenArrowImageView.isVisible = !isSoftwareTokenEnabled
            softwareTokenDeleteButton.isVisible = isSoftwareTokenEnabled

            // The phone text is set even while the container is hidden. A null number shows as
            // empty text.
            smsMethodContainer.isVisible = isSMSEnabled
            phoneNumberTextView.text = phoneNumber

            blockingActivityIndicator.root.isVisible = isLoading
        }
    }

    /**
     * `suspendCoroutine` turns the sheet's callbacks into a return value. The continuation resumes
     * with true on confirm and false otherwise. The sheet is touched only on the UI thread,
     * because the caller's coroutine may be running elsewhere.
     */
    private suspend fun showConfirmActionDialog(viewModel: ConfirmActionViewModel): Boolean =
        suspendCoroutine { continuation ->
            onUiThread {
                confirmActionSheet.updateWith(viewModel)
                confirmActionSheet.showAndWaitForConfirmation(continuation)
            }
        }

    // endregion

}
