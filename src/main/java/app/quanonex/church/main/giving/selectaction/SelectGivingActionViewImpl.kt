/*
 * Shows the giving actions from the data source as a list with one row type, passing row taps,
 * finish and back to the delegate, and redraws from the data source on each updateUI. Creating a
 * fundraiser goes through a separate name page started for a result, and its returned id goes to
 * the delegate. Leaving with an action stores it as the activity result before the modal closes.
 */
package app.quanonex.church.main.giving.selectaction

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.databinding.ViewSelectGivingActionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl

/**
 * Lets the post editor attach giving to a post: the charities or one of the fundraisers, or create a
 * new fundraiser. The chosen action goes back as the JSON extra "selectedGivingAction".
 */
class SelectGivingActionViewImpl : DonkeyBaseActivity(), SelectGivingActionView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private lateinit var binding: ViewSelectGivingActionBinding
    override lateinit var delegate: SelectGivingActionView.Delegate
    override lateinit var dataSource: SelectGivingActionView.DataSource

    /**
     * Null until the options menu is built, so earlier updateUI calls skip enabling it.
     */
    private var finishMenuItem: MenuItem? = null
    /**
     * A snapshot of the data source's actions taken in updateUI; row count, binding and selection
     * all read it.
     */
    private var givingActions: List<GivingAction> = emptyList()

    /**
     * Registered as a property so it exists before the activity starts, as the activity-result API
     * requires; a result without a "fundraiserId" extra, or with no data at all, is ignored.
     */
    private val fundraiserNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val fundraiserId = result.data?.getStringExtra("fundraiserId") ?: return@registerForActivityResult
        delegate.onFundraiserCreated(fundraiserId)
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewSelectGivingActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, getString(R.string.give_title))
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        // Runs again here because the finish item only now exists and needs its enabled state.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack(givingAction: GivingAction?) {
        // Without an action no result is set, so the caller sees Android's default cancelled
        // result.
        if (givingAction != null) {
            val json = getMoshi().adapter(GivingAction::class.java).toJson(givingAction)
            setResult(Activity.RESULT_OK, Intent().putExtra("selectedGivingAction", json))
        }
        finish(ModalPopActivityTransition)
    }

    override fun navigateToFundraiserNamePage() {
        fundraiserNameLauncher.launch(Intent(this, FundraiserNameViewImpl::class.java))
        // Applies the modal push animation to the launch just made.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = givingActions.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_select_giving_action

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        SelectGivingActionRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Positions outside the list bind nothing, and a holder of another type is left as it is.
        val givingAction = givingActions.getOrNull(position) ?: return
        (viewHolder as? SelectGivingActionRowViewHolder)?.updateWith(givingAction)
    }

    override fun prepareViewHolderForReuse(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder) {
        viewHolder.prepareForReuse()
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Forwards the tapped action; a stale position is dropped.
        givingActions.getOrNull(position)?.let { delegate.onGivingActionSelected(it) }
    }

    /**
     * The animated flag is not used; every call reloads all rows.
     */
    override fun updateUI(animated: Boolean) {
        finishMenuItem?.isEnabled = dataSource.canFinish()
        binding.activityIndicator.isVisible = dataSource.isLoading()
        givingActions = dataSource.givingActions()
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
