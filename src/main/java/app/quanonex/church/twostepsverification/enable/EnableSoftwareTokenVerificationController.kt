/*
 * Drives the software-token setup page. When the view is created, it requests a secret code from
 * UserRepository on the IO dispatcher and stores it, refreshing the view as loading starts and
 * ends. A failure goes to onErrorOccurred and leaves the code null. In init it registers itself as
 * the view's data source and delegate. Continuing opens the confirm page only once a code exists
 * and no request is running, and prepares that page's controller as an ENABLE of
 * SOFTWARE_TOKEN_MFA.
 */
package app.quanonex.church.twostepsverification.enable

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.MFAMethod
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

class EnableSoftwareTokenVerificationController(
    private val view: EnableSoftwareTokenVerificationView,
    sessionRepository: SessionRepository,
    private val userRepository: UserRepository,
) : DonkeyController(view, sessionRepository), EnableSoftwareTokenVerificationView.DataSource,
    EnableSoftwareTokenVerificationView.Delegate {

    private var isLoading = false
    private var secretCode: String? = null

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Asks the backend for the secret code to enter in the authenticator app
    private fun enableSoftwareToken() {
        launchWithSupervisorScope(Dispatchers.IO) {
            setLoading(true)
            try {
                secretCode = userRepository.enableSoftwareToken().secretCode
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Reached after success and after a caught failure alike, so the loading flag is
            // cleared and the view refreshed in both cases.
            setLoading(false)
        }
    }

    private fun navigateToConfirmTwoStepsVerificationPage() {
        // Same rule that enables the view's copy and finish controls, repeated so a tap that beats
        // the UI refresh cannot open the confirm page without a code.
        if (isLoading || secretCode == null) return
        view.navigateToConfirmTwoStepsVerificationPage {
            val controller = it as ConfirmTwoStepsVerificationController
            controller.twoStepsVerificationType = TwoStepsVerificationType.ENABLE
            controller.twoStepsVerificationMethod = MFAMethod.SOFTWARE_TOKEN_MFA
        }
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    override fun isLoading() = isLoading

    override fun secretCode() = secretCode

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        navigateToConfirmTwoStepsVerificationPage()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        enableSoftwareToken()
    }
}
