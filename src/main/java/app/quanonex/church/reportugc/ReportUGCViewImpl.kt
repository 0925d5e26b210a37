/*
 * Shows a report form in which the user types a reason and sends a report. The screen keeps no
 * state of its own: it reads every flag from dataSource and passes every user action to delegate.
 * After any change it calls updateUI to rebuild the menu item, texts and visibility from those
 * flags. The send menu item may not exist when onCreate runs, so updateUI reaches it through safe
 * calls and runs again once the menu is inflated.
 */
package app.quanonex.church.reportugc

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewReportUgcBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

internal class ReportUGCViewImpl : DonkeyBaseActivity(), ReportUGCView {

    /**
     * These getters ask dataSource on every access and cache nothing, so each updateUI call shows
     * the data source's current values.
     */
    private val reportType: ReportUGCView.ReportType
        get() = dataSource.reportType()

    private val isLoading: Boolean
        get() = dataSource.isLoading()

    private val isSuccessfullySend: Boolean
        get() = dataSource.isSuccessfullySend()

    private val canContinue: Boolean
        get() = dataSource.canContinue()

    /**
     * Assigned in onCreate; updateUI reads it, so updateUI must not run before onCreate has
     * inflated the layout.
     */
    private lateinit var binding: ViewReportUgcBinding

    /**
     * Stays null until onCreateOptionsMenu runs, and until then updateUI skips the menu lines.
     */
    private var sendUGCReportMenuItem: MenuItem? = null

    /**
     * Must be assigned before onCreate, because onCreate wires the text listener to it; reading it
     * unassigned throws.
     */
    override lateinit var delegate: ReportUGCView.Delegate

    /**
     * Like delegate, must be set before onCreate, since onCreate ends with updateUI, which reads
     * every flag from it.
     */
    override lateinit var dataSource: ReportUGCView.DataSource

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /////////////
    // Life cycle
    /////////////

    override fun onCreate() {
        super.onCreate()
        binding = ViewReportUgcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(
            R.drawable.ic_arrow_back,
            getString(R.string.report_type_report)
        )
        // Each text edit goes straight to the delegate, which is expected to update dataSource and
        // trigger updateUI.
        binding.reportUGCTextField.onTextChangedListener = delegate::onReasonChanged
        binding.reportUGCTextField.requestFocus()
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_send, menu)
        sendUGCReportMenuItem = menu.findItem(R.id.sendMenuAction)
        // The menu is inflated after the content view, so this second updateUI call applies the
        // enabled and visible state to the send item just found.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
            }

            R.id.sendMenuAction -> {
                binding.reportUGCTextField.hideKeyboard()
                delegate.onSendButtonClicked()
            }
        }
        // Refreshes the screen after the delegate has handled the action, so a send that starts
        // loading hides the send item and the text field at once.
        updateUI(animated = false)
        return super.onOptionsItemSelected(item)
    }

    /////////////
    // User interface
    /////////////

    override fun updateUI(animated: Boolean) {
        sendUGCReportMenuItem?.isEnabled = canContinue
        // The send item is hidden while loading and after a successful send, so the user can only
        // send again after the data source resets those flags.
        sendUGCReportMenuItem?.isVisible = !isLoading && !isSuccessfullySend
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }
        // Success comes first: once sent, the thank-you text replaces the description for either
        // report type.
        binding.reportUGCTextView.text = when {
            isSuccessfullySend -> getString(R.string.report_type_report_thank_you)
            reportType === ReportUGCView.ReportType.USER -> {
                getString(R.string.report_type_report_description_user)
            }

            else -> {
                getString(R.string.report_type_report_description)
            }
        }
        // While loading, only the activity indicator is visible; after success, the text field
        // stays hidden while the thank-you text shows.
        binding.reportUGCTextView.isVisible = !isLoading
        binding.reportUGCTextField.isVisible = !isLoading && !isSuccessfullySend
        binding.ugcReportActivityIndicator.isVisible = isLoading
    }
}
