/*
 * Lets the user pick how an event repeats: never, daily, weekly, monthly, yearly, or a custom rule
 * built on a separate page. The activity only draws state and forwards clicks. The rule itself
 * lives behind dataSource and is changed through delegate. Choosing a custom rule launches the
 * custom page for a result, and any rule it returns is handed to the delegate. Done returns the
 * current rule as JSON under RECURRENCE_RULE, while back returns no result.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityStandardRecurrenceBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceParameters
import app.quanonex.church.recurrencerule.Frequency
import app.quanonex.church.recurrencerule.RecurrenceRule
import org.joda.time.LocalDate

class StandardRecurrenceActivity : DonkeyBaseActivity(), StandardRecurrenceView {

    // Injected properties

    override lateinit var dataSource: StandardRecurrenceView.DataSource

    override lateinit var delegate: StandardRecurrenceView.Delegate

    // Local properties

    private lateinit var binding: ActivityStandardRecurrenceBinding

    /**
     * Decoded afresh on every read from the "parameters" extra. A missing extra, a null parse or a
     * parse exception all fall back to today's date with no rule.
     */
    override val parameters: StandardRecurrenceParameters
        get() = intent?.extras?.getString("parameters")?.let { json ->
            try {
                getMoshi().adapter(StandardRecurrenceParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: StandardRecurrenceParameters(startDate = LocalDate.now())

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. A missing extra or unreadable JSON is ignored. Otherwise the
     * rule goes to delegate.onRecurrenceRuleUpdated, which in the controller stores it and closes
     * this page as if Done were pressed.
     */
    private val customRecurrenceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.getStringExtra(RECURRENCE_RULE)?.let { json ->
            try {
                getMoshi().adapter(RecurrenceRule::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }?.let { delegate.onRecurrenceRuleUpdated(it) }
    }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ActivityStandardRecurrenceBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        initialiseToolbar(R.drawable.ic_back, getString(R.string.recurrence_rule_title))

        binding.neverOptionView.setOnClickListener { delegate.onFrequencySelected(null) }
        binding.everyDayOptionView.setOnClickListener { delegate.onFrequencySelected(Frequency.DAILY) }
        binding.everyWeekOptionView.setOnClickListener { delegate.onFrequencySelected(Frequency.WEEKLY) }
        binding.everyMonthOptionView.setOnClickListener { delegate.onFrequencySelected(Frequency.MONTHLY) }
        binding.everyYearOptionView.setOnClickListener { delegate.onFrequencySelected(Frequency.YEARLY) }
        binding.customRecurringOptionsButton.setOnClickListener { delegate.onCustomRecurrenceButtonClicked() }

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> delegate.onDoneButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // Interface methods

    override fun updateUI(animated: Boolean) {
        // Example: a rule made by onFrequencySelected(WEEKLY) equals RecurrenceRule(start,
        // WEEKLY), so Weekly is checked. A rule that differs from that rebuilt copy leaves
        // standardFrequency null, so no standard option is checked and the custom check image
        // shows instead. A null rule checks only Never.
        val recurrenceRule = dataSource.recurrenceRule()
        // A standard rule only has a frequency, anything else was set on the custom page
        val standardFrequency = recurrenceRule?.frequency
            ?.takeIf { recurrenceRule == RecurrenceRule(start = recurrenceRule.start, frequency = it) }

        binding.neverOptionView.isChecked = recurrenceRule == null
        binding.everyDayOptionView.isChecked = standardFrequency == Frequency.DAILY
        binding.everyWeekOptionView.isChecked = standardFrequency == Frequency.WEEKLY
        binding.everyMonthOptionView.isChecked = standardFrequency == Frequency.MONTHLY
        binding.everyYearOptionView.isChecked = standardFrequency == Frequency.YEARLY
        binding.customRecurringCheckImageView.isVisible = recurrenceRule != null && standardFrequency == null
    }

    /**
     * Only the Done path sets a result, so a cancel leaves the caller with the default cancelled
     * result. With Never chosen the rule is null, so RESULT_OK carries a null extra.
     */
    override fun navigateBack(isCanceled: Boolean) {
        if (!isCanceled) {
            val recurrenceRule = dataSource.recurrenceRule()
            setResult(
                RESULT_OK,
                Intent().putExtra(RECURRENCE_RULE, recurrenceRule?.let { getMoshi().adapter(RecurrenceRule::class.java).toJson(it) })
            )
        }
        finish(PopActivityTransition)
    }

    /**
     * Sends the start date and current rule to the custom page; its answer arrives in
     * customRecurrenceLauncher.
     */
    override fun navigateToCustomRecurrencePage(parameters: CustomRecurrenceParameters) {
        customRecurrenceLauncher.launch(
            Intent(this, CustomRecurrenceActivity::class.java)
                .putParameters(getMoshi().adapter(CustomRecurrenceParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(PushActivityTransition)
    }

    companion object {
        /**
         * Key for both the rule this page returns and the rule read back from the custom page.
         */
        const val RECURRENCE_RULE = "recurrenceRule"
    }
}
