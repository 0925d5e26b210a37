/*
 * Shows the screen where the user chooses how to give: top up balance and give, or give once with
 * a payment method from an expandable list. The activity is a passive MVP view. onCreate wires
 * each click to the delegate, and every pass of updateUI reads its state from dataSource to set
 * the loading indicator, both option containers and the continue button. The only local state is
 * whether the give-once container is collapsed, and changing it re-renders the screen.
 */
package app.quanonex.church.main.giving.transaction.start

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.widget.highlight
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityStartTransactionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class StartTransactionActivity : DonkeyBaseActivity(), StartTransactionView {

    /**
     * Properties
     */

    private lateinit var binding: ActivityStartTransactionBinding

    // MVP

    override lateinit var dataSource: StartTransactionView.DataSource

    override lateinit var delegate: StartTransactionView.Delegate

    // The parameters are consumed: the extra is removed once read
    override val parameters: StartTransactionParameters?
        get() {
            // Without an intent there is nothing to read, so the getter returns null without
            // touching any extra.
            val intent = intent ?: return null
            var parameters: StartTransactionParameters? = null
            val json = intent.extras?.getString("parameters")
            json?.let {
                try {
                    // A malformed JSON string is only logged, so the getter returns null exactly
                    // as it does when the extra is absent.
                    parameters = moshi.adapter(StartTransactionParameters::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            // Runs whether parsing succeeded, failed or never happened, so any later read of
            // parameters on the same intent returns null.
            intent.removeExtra("parameters")
            return parameters
        }

    // Properties

    private var isGiveOnceContainerCollapsed: Boolean = true
        set(value) {
            field = value

            updateUI()
        }

    /**
     * Private Functions
     */

    private fun getSelectedDonationType(): StartTransactionView.DonationType? {
        return dataSource.selectedDonationType()
    }

    private fun isLoading(): Boolean {
        return dataSource.isLoading()
    }

    private fun updateGiveOnceContainer() {
        val donationType = getSelectedDonationType()
        val isSelected = donationType == StartTransactionView.DonationType.GIVE_ONCE
        val minimumTransactionCosts = dataSource.minimumTransactionCosts()

        // The selected background tracks the data source's donation type, not the collapsed state,
        // so the container can be expanded without being selected.
        binding.giveOnceContainer.background = drawable(if (isSelected) R.drawable.main_list_item_container_selected else R.drawable.main_list_item_container_not_selected)
        // When collapsed, the container gets 24dp of bottom padding. When expanded, the padding is
        // 0 and the payment method list shown below takes that space.
        binding.giveOnceContainer.setPaddingBottom(if (isGiveOnceContainerCollapsed) dp(24) else 0)
        // The description is cleared whenever the data source has no minimum transaction costs.
        binding.giveOnceDescriptionTextView.text = if (minimumTransactionCosts != null) getString(R.string.start_transaction_give_once_description, minimumTransactionCosts) else null
        binding.giveOnceArrowImageView.setImageDrawable(drawable(if (isGiveOnceContainerCollapsed) R.drawable.arrow_down else R.drawable.arrow_up))
        binding.giveOnceExpandedOverlayContainer.visibility = if (!isGiveOnceContainerCollapsed) View.VISIBLE else View.GONE
        binding.paymentMethodRecyclerView.visibility = if (isGiveOnceContainerCollapsed) View.GONE else View.VISIBLE
        // The list is refreshed on every update, even while it is hidden, so it is already current
        // when the container is expanded.
        binding.paymentMethodRecyclerView.notifyDataChanged(dataSource.paymentMethodViewModels())
    }

    private fun updateTopUpBalanceAndGiveContainer() {
        val donationType = getSelectedDonationType()
        val isSelected = donationType == StartTransactionView.DonationType.TOP_UP_BALANCE_AND_GIVE

        binding.topUpBalanceAndGiveContainer.background = drawable(if (isSelected) R.drawable.main_list_item_container_selected else R.drawable.main_list_item_container_not_selected)
        binding.topUpBalanceAndGiveCheckBoxImageView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Activity Lifecycle Overrides
     */

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ActivityStartTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.cross, getString(R.string.give_title))

        useFullscreen = true

        // The offsets are applied after layout. For example, a 24 px status bar and a 56 px
        // toolbar give the page indicator a top margin of 80 px.
        doOnLayout {
            val statusBarHeight = this@StartTransactionActivity.statusBarHeight

            binding.statusBarView.layoutHeight = statusBarHeight
            binding.container.setMarginTop(statusBarHeight)
            binding.activityIndicator.setMarginTop(binding.toolbar.height + statusBarHeight)
        }

        binding.topUpBalanceAndGiveButton.setOnClickListener { delegate.onTopUpBalanceAndGiveSelected() }
        binding.topUpBalanceAndGiveDescriptionTextView.setOnClickListener { delegate.onMoreInfoButtonClicked() }
        binding.topUpBalanceAndGiveDescriptionTextView.highlight(getString(R.string.start_transaction_top_up_balance_and_give_more_info))
        binding.giveOnceContainer.setOnClickListener { isGiveOnceContainerCollapsed = !isGiveOnceContainerCollapsed }
        // The bound reference reads delegate at this point, so delegate must already be
        // initialised when onCreate runs, or the lateinit access throws.
        binding.paymentMethodRecyclerView.onViewModelSelected = delegate::onPaymentMethodViewModelSelected
        binding.continueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // The first render is not animated.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through the same delegate callback as the back button,
            // and super still handles the item afterwards.
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Public Functions
     */

    override fun navigateBack() {
        finish(TransitionType.MODAL_POP)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The two option containers and the continue indicator are left out of the transition,
            // so their changes apply at once instead of animating.
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.topUpBalanceAndGiveContainer, true)
                .excludeChildren(binding.giveOnceContainer, true)
                .excludeTarget(binding.continueActivityIndicator, true)

            beginDelayedTransition(transition)
        }

        // Loading and content are mutually exclusive: the page indicator replaces the whole scroll
        // view.
        binding.activityIndicator.visibility = if (isLoading()) View.VISIBLE else View.GONE
        binding.scrollView.visibility = if (!isLoading()) View.VISIBLE else View.GONE

        updateTopUpBalanceAndGiveContainer()
        updateGiveOnceContainer()

        // While a transaction is starting, the continue button is disabled and its own indicator
        // is shown, so further taps are not delivered.
        val isStartingTransaction = dataSource.isStartingTransaction()
        binding.continueActivityIndicator.visibility = if (isStartingTransaction) View.VISIBLE else View.GONE
        binding.continueButton.isEnabled = !isStartingTransaction
    }

}
