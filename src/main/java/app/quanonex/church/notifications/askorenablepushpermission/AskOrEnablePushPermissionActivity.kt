/*
 * Shows a screen that either asks for the notification permission or points the user to settings,
 * choosing once in onCreate from the data source. Toolbar home, the notification view and the
 * continue button all forward to the delegate. Launch parameters arrive as a JSON string extra and
 * are decoded on demand. dataSource and delegate must be set before onCreate runs.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityAskOrEnablePushPermissionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class AskOrEnablePushPermissionActivity : DonkeyBaseActivity(), AskOrEnablePushPermissionView {
    private lateinit var binding: ActivityAskOrEnablePushPermissionBinding

    override lateinit var dataSource: AskOrEnablePushPermissionView.DataSource

    override lateinit var delegate: AskOrEnablePushPermissionView.Delegate

    /**
     * Re-queried from the data source on every read, so onCreate asks three times.
     */
    private val canAskForPushPermissions get() = dataSource.canAskForPushPermissions()

    /**
     * Decodes the "parameters" extra with Moshi. A missing intent, a missing extra or malformed
     * JSON yields null, and parse errors are printed, not thrown.
     */
    override val parameters: AskOrEnablePushPermissionParameters?
        get() {
            return intent?.let {
                val encodedParameters = it.extras?.getString("parameters")
                val decodedParameters = try {
                    encodedParameters?.let { encodedParameters ->
                        moshi.adapter(AskOrEnablePushPermissionParameters::class.java)
                            .fromJson(encodedParameters)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }

                // Removing the extra makes a second read return null, so callers should read this
                // once.
                it.removeExtra("parameters")

                decodedParameters
            }
        }

    override fun navigateBack(transitionType: TransitionType) {
        finish(transitionType)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ActivityAskOrEnablePushPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_back_hamburger)

        binding.askForPushPermissionContainerView.isVisible = canAskForPushPermissions
        binding.enablePushPermissionContainerView.isVisible = !canAskForPushPermissions
        binding.askOrEnablePushPermissionContinueButton.text = when {
            canAskForPushPermissions -> getString(R.string.continue_action)
            else -> getString(R.string.settings_action)
        }

        binding.askPushPermissionNotificationView.setOnClickListener { delegate.onContinueButtonClicked() }
        binding.askOrEnablePushPermissionContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // Not animated on first layout, and updateUI only starts a transition without changing any
        // views.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }
    }
}
