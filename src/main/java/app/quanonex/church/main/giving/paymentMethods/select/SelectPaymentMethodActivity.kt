/*
 * Shows a full-screen list of payment methods for the user to pick from, acting as a passive view
 * that reads its state from dataSource and hands user actions to delegate. onCreate inflates the
 * layout, sets up the toolbar and views, then renders once without animation. After that, updateUI
 * redraws the screen and navigateBack closes it. Both dataSource and delegate are lateinit, so
 * they must be assigned before onCreate runs or the first access throws.
 */
package app.quanonex.church.main.giving.paymentMethods.select

import android.view.MenuItem

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ActivitySelectPaymentMethodBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class SelectPaymentMethodActivity : DonkeyBaseActivity(), SelectPaymentMethodView {

    /**
     * Read again on every access, so onCreate and navigateBack each use whatever the data source
     * reports at that moment.
     */
    private val transitionType: TransitionType
        get() = dataSource.transitionType()

    private lateinit var binding: ActivitySelectPaymentMethodBinding

    override lateinit var dataSource: SelectPaymentMethodView.DataSource

    override lateinit var delegate: SelectPaymentMethodView.Delegate

    /**
     * Parameters arrive as a JSON string extra decoded with Moshi. A missing intent or extra
     * yields null, and so does malformed JSON, after its stack trace is printed.
     */
    override val parameters: SelectPaymentMethodParameters?
        get() {
            val intent = intent ?: return null

            val parameters = intent.extras?.getString("parameters")?.let { json ->
                try {
                    moshi.adapter(SelectPaymentMethodParameters::class.java).fromJson(json)
                } catch (e: Exception) {

                    e.printStackTrace()
                    null
                }
            }

            // The extra is removed after the first read, so any later read of this property
            // returns null.
            intent.removeExtra("parameters")

            return parameters
        }

    override fun navigateBack() {
        finish(transitionType.reversed())
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ActivitySelectPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navigationIcon = transitionType.navigationIcon()
        initialiseToolbar(navigationIcon, getString(R.string.payment_method))

        useFullscreen = true

        // Configure views

        val withButton = dataSource.hasContinueButton()
        // The larger bottom padding leaves room for the continue button: 80dp when it is shown,
        // 32dp when it is not.
        val scrollViewPaddingBottom = dp(if (withButton) 80 else 32)

        binding.scrollView.setPaddingBottom(scrollViewPaddingBottom)

        binding.paymentMethodsRecyclerView.onViewModelSelected = delegate::onViewModelSelected

        binding.continueButton.isVisible = withButton
        binding.continueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        // Size the status bar view and offset the content once the layout is done.

        doOnLayout {
            val height = statusBarHeight
            binding.statusBarView.layoutHeight = height
            binding.container.setMarginTop(height)

            // The activity indicator must clear both the status bar and the toolbar, so its top
            // margin is their summed height, e.g. 24 + 56 = 80.
            val margin = this.binding.toolbar.height + height
            binding.activityIndicator.setMarginTop(margin)

            binding.paymentMethodsRecyclerView.scrollToTop()
        }

        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar home item is routed to the delegate like the back button, but super is
            // still called and its result returned.
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {

        if (animated) {

            // The recycler view is excluded from this transition, so the automatic transition does
            // not animate its item changes.
            val transition = ParallelAutoTransition().excludeTarget(
                binding.paymentMethodsRecyclerView,
                true
            )

            beginDelayedTransition(transition)
        }

        binding.activityIndicator.isVisible = dataSource.isLoading()

        val viewModels = dataSource.viewModels()

        // An empty list hides the recycler view, but the view still receives the empty data.
        binding.paymentMethodsRecyclerView.isVisible = viewModels.isNotEmpty()
        binding.paymentMethodsRecyclerView.notifyDataChanged(viewModels)

        // Continue button

        binding.continueButton.isEnabled = dataSource.canContinue()

        binding.continueActivityIndicator.isVisible = dataSource.isContinuing()
    }
}
