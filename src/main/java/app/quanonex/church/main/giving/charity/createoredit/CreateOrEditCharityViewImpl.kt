/*
 * A create-or-edit screen for a charity that keeps no state of its own. It reads the name,
 * description, editing, loading and canFinish state from dataSource, and reports text changes,
 * back presses and finish presses to delegate. onCreate fills the fields and then attaches their
 * listeners. updateUI can run before the options menu exists, so the finish item is nullable and
 * onCreateOptionsMenu runs updateUI a second time.
 */
package app.quanonex.church.main.giving.charity.createoredit

import android.view.Menu
import android.view.MenuItem

import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.databinding.ViewCreateOrEditCharityBinding

class CreateOrEditCharityViewImpl : AuthorizeWithPinViewImpl(), CreateOrEditCharityView {

    override lateinit var dataSource: CreateOrEditCharityView.DataSource

    override lateinit var delegate: CreateOrEditCharityView.Delegate

    private lateinit var binding: ViewCreateOrEditCharityBinding

    /**
     * Stays null until onCreateOptionsMenu finds the item, and until then updateUI's safe call
     * skips it.
     */
    private var finishMenuItem: MenuItem? = null

    // CreateOrEditCharityView

    override fun navigateBack(isModal: Boolean) {
        // Hides the keyboard first, so it is not left showing once this screen is gone.
        hideKeyboard()
        super.navigateBack(isModal)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        val isEditing = dataSource.isEditing()
        // The name of a charity is only chosen when it is created
        binding.createOrEditCharityNameTextField.isEnabled = !isEditing && !dataSource.isLoading()
        binding.createOrEditCharityDescriptionTextField.isEnabled = !dataSource.isLoading()
        finishMenuItem?.isEnabled = dataSource.canFinish()
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewCreateOrEditCharityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(
            R.drawable.ic_close,
            getString(if (dataSource.isEditing()) R.string.edit_charity_title else R.string.create_charity_title)
        )

        binding.createOrEditCharityNameTextField.textInputLayoutHint = getString(R.string.charity_name_hint)
        // The text is set before the listener below is attached, so filling the field from
        // dataSource does not report a change back to delegate.
        binding.createOrEditCharityNameTextField.text = dataSource.name()
        binding.createOrEditCharityNameTextField.onTextChangedListener = { delegate.onNameChanged(it) }

        binding.createOrEditCharityDescriptionTextField.textInputLayoutHint = getString(R.string.charity_detail_description_title)
        binding.createOrEditCharityDescriptionTextField.text = dataSource.description()
        binding.createOrEditCharityDescriptionTextField.onTextChangedListener = { delegate.onDescriptionChanged(it) }

        // This first refresh sets the enabled state of both fields, while finishMenuItem is still
        // null.
        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        // The menu is built after onCreate, so this refresh is what first applies canFinish to the
        // finish item.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
