/*
 * A detail screen for one charity. It takes the title, description and the visibility of the edit
 * and stop menu items from dataSource, and reports back, edit and stop presses to delegate. The
 * menu items are nullable and are filled in onCreateOptionsMenu, which then runs updateUI again.
 * navigateToCreateOrEditCharityPage pushes the create-or-edit screen and passes
 * controllerPreparationHandler through to startActivity.
 */
package app.quanonex.church.main.giving.charity.detail

import android.view.Menu
import android.view.MenuItem

import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewCharityDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl

class CharityDetailViewImpl : DonkeyBaseActivity(), CharityDetailView {

    override lateinit var dataSource: CharityDetailView.DataSource

    override lateinit var delegate: CharityDetailView.Delegate

    private lateinit var binding: ViewCharityDetailBinding

    /**
     * Both menu items stay null until onCreateOptionsMenu, and updateUI uses safe calls so it also
     * works before the menu exists.
     */
    private var editMenuItem: MenuItem? = null

    private var stopMenuItem: MenuItem? = null

    // CharityDetailView

    override fun navigateBack(presentModally: Boolean) {
        // A modal presentation closes with ModalPopActivityTransition and any other with
        // PopActivityTransition.
        finish(if (presentModally) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun navigateToCreateOrEditCharityPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(CreateOrEditCharityViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        val charity = dataSource.charity()
        // A null charity sets the title and description to null instead of failing.
        supportActionBar?.title = charity?.getName(resources)
        binding.charityDescriptionTitleTextView.text = getString(R.string.charity_detail_description_title)
        binding.charityDescriptionTextView.text = charity?.description
        editMenuItem?.isVisible = dataSource.canEditCharity()
        stopMenuItem?.isVisible = dataSource.canStopCharity()
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewCharityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to an empty title when there is no charity yet. The updateUI call below then
        // sets the title again through supportActionBar.
        initialiseToolbar(R.drawable.ic_close, dataSource.charity()?.getName(resources) ?: "")

        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.charity_admin, menu)
        editMenuItem = menu.findItem(R.id.menu_item_edit_charity)
        stopMenuItem = menu.findItem(R.id.menu_item_stop_charity)
        // Runs updateUI again so that canEditCharity and canStopCharity reach the items just
        // found.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_item_edit_charity -> delegate.onEditCharityButtonClicked()
            R.id.menu_item_stop_charity -> delegate.onStopCharityButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
