/*
 * Defines the contract between the report screen and its controller. The view sends user actions
 * through Delegate and reads its state from DataSource whenever it refreshes.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.donkey.DonkeyView

interface ReportUGCView : DonkeyView {

    /**
     * USER or POST, depending on the target being reported.
     */
    enum class ReportType {
        USER, POST
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()

    // Delegate
    interface Delegate {
        fun onBackButtonClicked()
        fun onReasonChanged(value: String)
        fun onSendButtonClicked()
    }

    interface DataSource {
        fun isLoading(): Boolean
        fun isSuccessfullySend(): Boolean
        fun canContinue(): Boolean
        fun reportType(): ReportType
    }
}
