/*
 * Shows a single name field and a continue menu item. Edits and taps go to delegate, and continue
 * is enabled from dataSource.canContinue. Continuing launches the create/edit fundraiser activity
 * for a result and passes the parameters as a JSON extra. When that activity returns a
 * fundraiserId, this page returns the same id to its own caller and closes, so the two-step flow
 * yields a single result.
 */
package app.quanonex.church.fundraiser.name

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts

import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewFundraiserNameBinding
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl

class FundraiserNameViewImpl : AuthorizeWithPinViewImpl(), FundraiserNameView {

    override lateinit var dataSource: FundraiserNameView.DataSource

    override lateinit var delegate: FundraiserNameView.Delegate

    private lateinit var binding: ViewFundraiserNameBinding

    /**
     * Null until the menu is created; updateUI tolerates that through a safe call.
     */
    private var continueMenuItem: MenuItem? = null

    // The created fundraiser is handed on to the page that opened this one
    private val createFundraiserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val fundraiserId = result.data?.getStringExtra("fundraiserId") ?: return@registerForActivityResult
        // Reached only when the create page returned an id; a result without one leaves this page
        // open.
        setResult(RESULT_OK, Intent().putExtra("fundraiserId", fundraiserId))
        finish(ModalPopActivityTransition)
    }

    // FundraiserNameView

    override fun navigateBack(isModal: Boolean) {
        hideKeyboard()
        super.navigateBack(isModal)
    }

    override fun navigateToCreateOrEditFundraiserPage(parameters: CreateOrEditFundraiserParameters) {
        val intent = Intent(this, CreateOrEditFundraiserViewImpl::class.java)
            .putParameters(getMoshi().adapter(CreateOrEditFundraiserParameters::class.java).toJson(parameters))
        createFundraiserLauncher.launch(intent)
        // Applied after launching so the new page pushes in.
        overridePendingTransition(PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        continueMenuItem?.isEnabled = dataSource.canContinue()
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewFundraiserNameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_close, getString(R.string.fundraisers_addFundraiser))

        binding.fundraiserNameTextField.textInputLayoutHint = getString(R.string.fundraiser_name_hint)
        // The saved name is set before the listener is attached, so restoring it can't be reported
        // to the delegate as an edit.
        binding.fundraiserNameTextField.text = dataSource.name()
        binding.fundraiserNameTextField.onTextChangedListener = { delegate.onNameChanged(it) }

        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the edit-group menu with finish and the indicator hidden, so only continue
        // remains.
        menuInflater.inflate(R.menu.menu_edit_group, menu)
        continueMenuItem = menu.findItem(R.id.menu_edit_group_continue)
        menu.findItem(R.id.menu_edit_group_finish)?.isVisible = false
        menu.findItem(R.id.menu_edit_group_activity_indicator)?.isVisible = false
        // Redraws now that the continue item exists.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_edit_group_continue -> delegate.onContinueButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
