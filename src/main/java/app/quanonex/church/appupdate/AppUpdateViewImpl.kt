/*
 * An activity that draws the update prompt from its data source and forwards button clicks to its
 * delegate. `onCreate` reads `isCancelable` and the version status to set outside-touch dismissal,
 * close-button visibility, title, message and button label. Both `dataSource` and `delegate` must
 * therefore be assigned before `onCreate` runs. Every `finish` is routed through `navigateBack` so
 * the fade transition applies. Both navigation methods open a browser intent. `updateUI` does
 * nothing, so the content is not rebuilt after creation.
 */
package app.quanonex.church.appupdate

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.ui.transition.FadeActivityTransition
import app.quanonex.church.databinding.ViewUpdateAppBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.repository.AppInfoRepository

class AppUpdateViewImpl : DonkeyBaseActivity(), AppUpdateView {

    /*
    =======================================================================================
    Variables
    =======================================================================================
    */
    override lateinit var dataSource: AppUpdateView.DataSource
    /**
     * Reading this or `dataSource` before the controller assigns them throws
     * `UninitializedPropertyAccessException`.
     */
    override lateinit var delegate: AppUpdateView.Delegate
    private lateinit var binding: ViewUpdateAppBinding

    /**
     * This getter asks the data source again on every read, so the three `when` blocks in
     * `onCreate` each make a separate query.
     */
    private val appVersionStatus get() = dataSource.appVersionStatus()
    private fun isCancelable() = dataSource.isCancelable()

    /*
    =======================================================================================
    Lifecycle
    =======================================================================================
    */
    override fun onCreate() {
        super.onCreate()

        // Set binding view
        binding = ViewUpdateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Update layout based on data source
        setFinishOnTouchOutside(isCancelable())
        // The transparent window background lets the screen underneath show around the layout.
        window.decorView.setBackgroundResource(android.R.color.transparent)
        // When the status is not cancelable, the close button is gone and outside touch is
        // disabled, so the continue button is the only action left.
        binding.appUpdateCloseButton.visibility = if (isCancelable()) View.VISIBLE else View.GONE

        // Add listeners
        binding.appUpdateCloseButton.setOnClickListener { delegate.onBackButtonClicked() }

        // Customize the content
        binding.appUpdateTitleTextView.text = when (appVersionStatus) {
            // Each status has its own title; any other status, such as `UP_TO_DATE`, gets the
            // generic update-available text.
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> getString(R.string.app_update_os_outdated_title)
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED -> getString(R.string.app_update_need_update_title)
            else -> getString(R.string.app_update_update_available_title)
        }
        binding.appUpdateMessageTextView.text = when (appVersionStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> getString(R.string.app_update_os_outdated_message)
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED -> getString(R.string.app_update_need_update_message)
            else -> getString(R.string.app_update_update_available_message)
        }

        // Customize the call to action
        binding.appUpdateContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }
        // Only `OS_UPDATE_REQUIRED` changes the label, which matches the controller sending that
        // status to the information page.
        binding.appUpdateContinueButton.text = when (appVersionStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> getString(R.string.button_action_find_more_information)
            else -> getString(R.string.app_update_update_button_title)
        }
    }

    /**
     * Redirects finishes, such as one caused by an outside touch, through `navigateBack` so they
     * use the fade transition.
     */
    override fun finish() {
        navigateBack()
    }

    /*
    =======================================================================================
    AppUpdateView
    =======================================================================================
    */
    override fun navigateBack() {
        finish(FadeActivityTransition)
    }

    override fun navigateToInformationPage() {
        val informationPageUrl = getString(R.string.os_outdated_information_url)
        startActivity(OpenBrowserIntent(informationPageUrl))
    }

    override fun navigateToPlayStore(playStoreUrl: String) {
        startActivity(OpenBrowserIntent(playStoreUrl))
    }

    override fun onBackButtonClicked() {
        // The delegate decides whether to close and ignores the request when the status is not
        // cancelable.
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // Intentionally empty: all content is set once in `onCreate`.
        return
    }
}
