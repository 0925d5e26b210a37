/*
 * Shows a group's two admin switches, start group and restricted group, and hands the edited
 * settings back to the page that opened it. A data source supplies the current flags and a
 * delegate receives each switch change and back press. updateUI sets both switches and the warning
 * from the data source, so what the switches show comes from there and not from the taps
 * themselves. The page's input arrives as JSON in the "parameters" intent extra, and the result
 * leaves as JSON under UPDATED_GROUP_ADMIN_SETTINGS.
 */
package app.quanonex.church.group.adminsettings

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGroupAdminSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class GroupAdminSettingsViewImpl : DonkeyBaseActivity(), GroupAdminSettingsView {

    // Injected properties

    override var dataSource: GroupAdminSettingsView.DataSource? = null

    override var delegate: GroupAdminSettingsView.Delegate? = null

    // Local properties

    private lateinit var binding: ViewGroupAdminSettingsBinding

    override val parameters: GroupAdminSettingsParameters?
        get() {
            // Without an intent there is nothing to parse, so the getter returns null and does not
            // touch any extras.
            val currentIntent = intent ?: return null
            val parametersJson = currentIntent.extras?.getString("parameters")
            val parsedParameters = parametersJson?.let { jsonString ->
                try {
                    // Malformed JSON is printed and becomes null instead of crashing. A missing
                    // extra also gives null, because the let block is skipped.
                    getMoshi().adapter(GroupAdminSettingsParameters::class.java).fromJson(jsonString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The parameters are consumed only once
            currentIntent.removeExtra("parameters")
            return parsedParameters
        }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ViewGroupAdminSettingsBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        // The title falls back to the add-group string when the data source, its group or the
        // group's name is null.
        initialiseToolbar(R.drawable.arrow_back, dataSource?.group()?.name ?: getString(R.string.add_group_title))

        // The switches only report to the delegate. Their checked state is set again from the data
        // source whenever updateUI runs.
        binding.startGroupSettingView.onCheckedChangeListener = { isChecked ->
            delegate?.onIsStartGroupChanged(isChecked)
        }
        binding.restrictedGroupSettingView.onCheckedChangeListener = { isChecked ->
            delegate?.onIsRestrictedGroupChanged(isChecked)
        }

        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            delegate?.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate?.onBackButtonClicked()
    }

    // Interface methods

    override fun updateUI(animated: Boolean) {
        // A missing data source counts as off for both flags.
        val isStartGroup = dataSource?.isStartGroup() ?: false

        binding.startGroupSettingView.isChecked = isStartGroup
        binding.restrictedGroupSettingView.isChecked = dataSource?.isRestrictedGroup() ?: false
        // The warning is visible exactly when the start-group flag is on.
        binding.startGroupSettingWarningTextView.isVisible = isStartGroup
    }

    override fun navigateBack(settings: GroupAdminSettings) {
        val resultIntent = Intent()
        // The opener must read this extra by the UPDATED_GROUP_ADMIN_SETTINGS key and decode it
        // with a Moshi adapter for GroupAdminSettings.
        resultIntent.putExtra(UPDATED_GROUP_ADMIN_SETTINGS, getMoshi().adapter(GroupAdminSettings::class.java).toJson(settings))
        setResult(RESULT_OK, resultIntent)
        finish(PopActivityTransition)
    }

    companion object {
        const val UPDATED_GROUP_ADMIN_SETTINGS = "updatedGroupAdminSettings"
    }
}
