/*
 * Drives the content report screen by acting as both delegate and data source of its view. Reason
 * edits come in through onReasonChanged, and the view reads loading, sent, canContinue and report
 * type back after each notifyDataChanged. Sending runs the repository call on the IO dispatcher.
 * It sets loading before the call and clears it in finally, marks success only when the call
 * returns, and hands any exception to onErrorOccurred.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UGCReportRepository
import kotlinx.coroutines.Dispatchers

class ReportUGCController (
    private val view: ReportUGCView,
    private val ugcReportRepository: UGCReportRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view = view, sessionRepository = sessionRepository), ReportUGCView.Delegate, ReportUGCView.DataSource {

    var postId: String? = null
    var userId: String? = null

    private var reason: String? = null

    private var isLoading: Boolean = false

    /**
     * True only when the stored reason passes isNotNullOrBlank, so it is false until
     * onReasonChanged has supplied text.
     */
    private val canContinue: Boolean
        get() = reason.isNotNullOrBlank()

    private var isSuccessFullySend = false

    /**
     * Both view properties must be set here, before the view asks the controller for data or sends
     * it events.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // DataSource Delegate methods
    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun isSuccessfullySend(): Boolean {
        return isSuccessFullySend
    }

    override fun canContinue(): Boolean {
        return canContinue
    }

    override fun reportType(): ReportUGCView.ReportType {
        // USER wins whenever userId is set, even if postId is set as well. POST is returned only
        // when userId is null.
        return if (userId != null) ReportUGCView.ReportType.USER else ReportUGCView.ReportType.POST
    }

    // View Delegate methods
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onReasonChanged(value: String) {
        this.reason = value

        view.notifyDataChanged()
    }

    override fun onSendButtonClicked() {
        sendUGCReport()
    }

    // Private
    private fun sendUGCReport() {
        // Captures the current reason for the coroutine. If no reason was ever entered, nothing is
        // sent and loading stays false.
        val reason = reason ?: return

        setLoading(true)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                ugcReportRepository.createUGCReport(reason = reason, postId = postId, userId = userId)
                // Reached only if createUGCReport returns without throwing.
                setSuccessFullySend(true)
            } catch (e: Exception) {
                e.printStackTrace()
                onErrorOccurred(DonkeyError(e))
            } finally {
                // Runs on both success and failure, so the loading state is always cleared once
                // the request ends.
                setLoading(false)
            }
        }
    }

    private fun setLoading(value: Boolean) {
        this.isLoading = value

        view.notifyDataChanged()
    }

    private fun setSuccessFullySend(value: Boolean) {
        this.isSuccessFullySend = value

        view.notifyDataChanged()
    }
}
