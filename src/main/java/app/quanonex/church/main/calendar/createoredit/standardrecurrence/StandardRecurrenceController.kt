/*
 * Holds the recurrence rule being edited and serves the recurrence view as both data source and
 * delegate. It seeds the rule from the view's parameters and changes it on a frequency click or a
 * returned custom rule. It then tells the view to refresh or close.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceParameters
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.repository.SessionRepository

class StandardRecurrenceController(private val view: StandardRecurrenceView, sessionRepository: SessionRepository) :
    DonkeyController(view, sessionRepository), StandardRecurrenceView.DataSource,
    StandardRecurrenceView.Delegate {

    // Parameters

    private val parameters = view.parameters

    // Data Source

    private var recurrenceRule: RecurrenceRule? = parameters.recurrenceRule

    /**
     * The view reads its lateinit dataSource in updateUI, so this wiring must happen before the
     * view first draws.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /// DataSource

    override fun recurrenceRule(): RecurrenceRule? {
        return recurrenceRule
    }

    /// Delegate

    override fun onBackButtonClicked() {
        view.navigateBack(isCanceled = true)
    }

    override fun onCustomRecurrenceButtonClicked() {
        view.navigateToCustomRecurrencePage(
            CustomRecurrenceParameters(
                start = parameters.startDate,
                recurrenceRule = recurrenceRule
            )
        )
    }

    override fun onDoneButtonClicked() {
        view.navigateBack(isCanceled = false)
    }

    override fun onFrequencySelected(frequency: Frequency?) {
        // Null clears the rule (Never). Any frequency replaces the whole rule, dropping custom
        // settings, and uses the page's start date.
        recurrenceRule = frequency?.let { RecurrenceRule(start = parameters.startDate, frequency = it) }

        view.notifyDataChanged()
    }

    override fun onRecurrenceRuleUpdated(recurrenceRule: RecurrenceRule) {
        this.recurrenceRule = recurrenceRule

        // A rule from the custom page ends this page too, returning it as if Done were pressed.
        view.navigateBack(isCanceled = false)
    }

}
