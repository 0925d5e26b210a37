/*
 * Drives a sign-in screen where the user types an email address, checks that address with the
 * session repository, and routes to the password, confirm-account or choose-password screen based
 * on the answer. The controller serves as the view's data source and delegate, so the view reads
 * all its state through the getters below and calls back on input. Text changes, resume and
 * reconnection each trigger a background check whose result is stored in
 * checkEmailAddressResponse. The continue action runs a fresh check before choosing the next
 * screen.
 */
package app.quanonex.church.signin.enteremail

import app.quanonex.church.api.session.CheckEmailAddressResponse
import app.quanonex.church.common.extension.core.isEmail
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.signin.enterpassword.EnterPasswordController

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class EnterEmailController(
    private val view: EnterEmailView,
    sessionRepository: SessionRepository
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository
), EnterEmailView.DataSource, EnterEmailView.Delegate {

    /**
     * Holds only the most recent check, so the next check can cancel it before starting.
     */
    private var checkEmailAddressJob: Job? = null

    /**
     * Stays null until a check succeeds, and returns to null on a failed check or an invalid
     * address; the derived flags below all read from it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var checkEmailAddressResponse: CheckEmailAddressResponse? = null

    /**
     * Always stored trimmed, because onEmailAddressChanged is its only writer in this class.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var emailAddress: String = ""

    /**
     * Changed only through setLoading, so every change also refreshes the view.
     */
    private var isLoading = false

    // ----------------------------------------------------------------------------------------------------                                                              \
    // region Main
    // ----------------------------------------------------------------------------------------------------
    
    init {
        // These are assigned at construction, so the view can query state and report input as soon
        // as it exists.
        view.dataSource = this
        view.delegate = this
    }
    
    /**
     * The optional callback runs only after a successful response has been stored. It is skipped
     * on any failure.
     */
    @Suppress("SpellCheckingInspection")
    private suspend fun checkEmailAddress(callback: (() -> Unit)? = null) {
        // Finish with the previous check before starting a new one
        checkEmailAddressJob?.cancel()
        checkEmailAddressJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            setLoading(true)
            try {
                checkEmailAddressResponse = sessionRepository.checkEmailAddress(emailAddress)
                callback?.invoke()
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than reported, so cancelling a superseded check
                // does not show an error.
                throw e
            } catch (e: Exception) {
                // Clearing the response after a failure sends every derived flag back to its
                // default.
                checkEmailAddressResponse = null
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun checkEmailAddressIfPossible() {
        launchWithSupervisorScope {
            // An invalid address never reaches the repository. Any earlier answer is dropped, so
            // flags such as isUnknownEmail do not describe an address that has since changed.
            if (!isValidEmail) {
                checkEmailAddressResponse = null
                view.notifyDataChanged()
            } else {
                checkEmailAddress()
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun continueIfPossible() {
        launchWithSupervisorScope {
            if (canContinue) {
                // The address is checked again even if a response already exists, so routing uses
                // an answer for the current text. Routing is skipped when the check fails.
                checkEmailAddress {
                    // Example: registered and confirmed leads to enter-password; registered but
                    // unconfirmed leads to resend-and-confirm; not registered leads to
                    // choose-password. An invalid hostname leads nowhere.
                    if (isHostnameValid) {
                        if (isAlreadyRegistered && isConfirmed) {
                            navigateToEnterPasswordPage()
                        } else if (isAlreadyRegistered) {
                            resendConfirmAccountEmailAndNavigateToConfirmAccountPage()
                        } else {
                            navigateToChoosePasswordPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * This uses the last stored response. A known-bad hostname blocks continuing before a new
     * check is made.
     */
    private val canContinue: Boolean get() = isValidEmail && isHostnameValid && !isLoading
    private val hasCheckedEmailAddress: Boolean get() = checkEmailAddressResponse != null
    internal val isAlreadyRegistered: Boolean get() = checkEmailAddressResponse?.isAlreadyRegistered ?: false
    internal val isConfirmed: Boolean get() = checkEmailAddressResponse?.isConfirmed ?: false
    /**
     * Unlike the flags around it, this one defaults to true, so an unchecked or failed address is
     * not blocked on hostname.
     */
    internal val isHostnameValid: Boolean get() = checkEmailAddressResponse?.isValidHostname ?: true
    private val isKnownChurchMember: Boolean get() = checkEmailAddressResponse?.isKnownChurchMember ?: false
    /**
     * This needs an actual response. With no response it is false; with a response where both
     * flags are false it is true.
     */
    private val isUnknownEmail: Boolean get() = hasCheckedEmailAddress && !isAlreadyRegistered && !isKnownChurchMember
    /**
     * The blank test runs first, so an empty string never reaches isEmail.
     */
    private val isValidEmail: Boolean get() = emailAddress.isNotBlank() && emailAddress.isEmail()

    /**
     * Each navigation lambda casts the target controller and passes on the current address. A
     * different controller type would throw ClassCastException.
     */
    internal fun navigateToChoosePasswordPage() {
        view.navigateToChoosePasswordPage {
            (it as ChoosePasswordController).emailAddress = emailAddress
        }
    }

    private fun navigateToConfirmAccountPage() {
        view.navigateToConfirmAccountPage { (it as ConfirmAccountController).emailAddress = emailAddress }
    }

    internal fun navigateToEnterPasswordPage() {
        view.navigateToEnterPasswordPage { (it as EnterPasswordController).emailAddress = emailAddress }
    }

    /**
     * Navigation happens only after the resend returns without throwing. On failure the error is
     * reported and the user stays on this screen.
     */
    internal fun resendConfirmAccountEmailAndNavigateToConfirmAccountPage() {
        launchWithSupervisorScope {
            setLoading(true)
            try {
                sessionRepository.resendConfirmationCodeAndStoreEmailAddress(emailAddress)
                navigateToConfirmAccountPage()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    /**
     * Notifying here lets the view re-read isLoading and canContinue, which both depend on this
     * flag.
     */
    internal fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    // ----------------------------------------------------------------------------------------------------
    // endregion Main
    // ----------------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------------                                                              \
    // region EnterEmailView.DataSource implementation
    // ----------------------------------------------------------------------------------------------------

    override fun canContinue(): Boolean = canContinue
    override fun isLoading(): Boolean = isLoading
    /**
     * These overrides expose the private computed properties unchanged, so each call reflects the
     * current response and address.
     */
    override fun isUnknownEmailAddress(): Boolean = isUnknownEmail
    override fun isValidEmailAddress(): Boolean = isValidEmail
    override fun isValidHostname(): Boolean = isHostnameValid

    // ----------------------------------------------------------------------------------------------------
    // endregion EnterEmailView.DataSource implementation
    // ----------------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------------                                                              \
    // region EnterEmailView.Delegate implementation
    // ----------------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    override fun onEmailAddressChanged(emailAddress: String) {
        this.emailAddress = emailAddress.trim()
        // The view is refreshed at once so validity flags update before the background check
        // finishes.
        view.notifyDataChanged()
        checkEmailAddressIfPossible()
    }

    // ----------------------------------------------------------------------------------------------------
    // endregion EnterEmailView.Delegate implementation
    // ----------------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------------                                                              \
    // region Overridden
    // ----------------------------------------------------------------------------------------------------

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)
        // A check that failed while offline leaves the response null, so the address is checked
        // again once the connection returns.
        if (isConnected) {
            checkEmailAddressIfPossible()
        }
    }

    override fun onViewResume() {
        super.onViewResume()
        // Resuming re-runs the check so the flags reflect the repository's current answer.
        checkEmailAddressIfPossible()
    }

    // ----------------------------------------------------------------------------------------------------
    // endregion Overridden
    // ----------------------------------------------------------------------------------------------------
    
}
