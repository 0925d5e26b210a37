/*
 * Shows the result of a money transfer as one of three states: a loading indicator, a failure
 * panel or a receipt, with a single next-step button below. All state is read from dataSource on
 * each refresh, and user actions are passed to delegate. updateUI redraws every part in a fixed
 * order and can animate the change. Input comes from the launching intent: query parameters on its
 * data URI and a JSON "parameters" extra that Moshi parses. dataSource and delegate are lateinit,
 * so both must be set before onCreate runs, because onCreate calls updateUI(false).
 */
package app.quanonex.church.main.giving.moneytransfer

import android.os.Build
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.endTransitions
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.toGivingDirectDebitDateStyleString
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewMoneyTransferBinding
import app.quanonex.church.model.PaymentStatus

class MoneyTransferViewImpl : AuthorizeWithPinViewImpl(), MoneyTransferView {

    // Private
    private lateinit var binding: ViewMoneyTransferBinding
    /**
     * Asks dataSource again on every access, so each update step sees the current value rather
     * than a cached one.
     */
    private val isLoading
        get() = dataSource.isLoading()
    /**
     * NONE counts as success alongside PAID, so a transfer with no payment status shows the
     * receipt; any other status shows the failure panel once loading ends.
     */
    private val isTransactionSucceeded
        get() = dataSource.paymentStatus() in listOf(PaymentStatus.PAID, PaymentStatus.NONE)

    // MARK: MoneyTransferView
    override val snackBarAnchor: View
        get() = binding.moneyTransferNextStepButton
    /**
     * Null when there is no intent, the intent has no data URI, or the query key is absent; the
     * same applies to fundraiserId.
     */
    override val externalTransactionKey: String?
        get() = intent?.data?.getQueryParameter("externalTransactionKey")
    override val fundraiserId: String?
        get() = intent?.data?.getQueryParameter("fundraiserId")
    /**
     * Returns null when there is no intent, the extra is missing, parsing throws, or fromJson
     * returns null. Because the extra is removed on every call, a second read returns null even
     * after a successful first read, so a caller must keep the first result.
     */
    override val parameters: MoneyTransferParameters? get() {
        val intent = intent ?: return null
        val string = intent.extras?.getString("parameters")
        val parameters = if (string != null) {
            try {
                moshi.adapter(MoneyTransferParameters::class.java).fromJson(string)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // Parameters are consumed only once
        intent.removeExtra("parameters")
        return parameters
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /**
     * The binding is inflated before anything touches it; the final updateUI(false) draws the
     * initial state without a transition.
     */
    override fun onCreate() {
        super.onCreate()
        binding = ViewMoneyTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val icon = R.drawable.ic_close_24dp_24dp
        initialiseToolbar(icon)
        // Picks one of two layer-list backgrounds by API level; Q is API 29.
        val backgroundId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.drawable.money_transfer_layer_list_28dp else R.drawable.money_transfer_layer_list_16dp
        binding.moneyTransferScrollView.background = drawable(backgroundId)
        binding.moneyTransferNextStepButton.setOnClickListener { delegate.onNextStepButtonClicked() }
        updateUI(false)
    }

    /**
     * The toolbar's navigation icon arrives as android.R.id.home; the delegate is told, and super
     * still decides the returned value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When animated, any running transitions are ended first, so the delayed transition captures
     * the current layout and then animates all the changes made by the calls below together.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            endTransitions()
            beginDelayedTransition(ParallelAutoTransition())
        }

        updateToolbar()
        updateActivityIndicatorView()
        updateFailedView()
        updateReceiptView()
        updateNextStepButton()
    }

    // MARK: MoneyTransferView.DataSource
    override lateinit var dataSource: MoneyTransferView.DataSource
    // MARK: MoneyTransferView.Delegate
    override lateinit var delegate: MoneyTransferView.Delegate

    // MARK: Private
    private fun updateNextStepButton() {
        // isInvisible keeps the button's space in the layout while hidden, so the content does not
        // shift when loading ends.
        binding.moneyTransferNextStepButton.isInvisible = isLoading
        // A CLOSE step still shows the "try again" label when the transaction did not succeed; the
        // step reported by dataSource is unchanged.
        val stringId = when (dataSource.nextStep()) {
            MoneyTransferView.MoneyTransferNextStep.CLOSE -> {
                if (isTransactionSucceeded) R.string.view_money_transfer___button_next_step___close
                else R.string.view_money_transfer___button_next_step___try_again
            }
            MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN -> R.string.view_money_transfer___button_next_step___try_again
            MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE -> R.string.money_transfer___protect_balance_button
        }
        binding.moneyTransferNextStepButton.text = getString(stringId)
    }

    private fun updateToolbar() {
        // The close icon is removed while loading. A new drawable is fetched each time it returns,
        // so the tint is applied again on every update.
        binding.toolbar.navigationIcon =
            if (isLoading) null else ContextCompat.getDrawable(this, R.drawable.ic_close_24dp_24dp)
        binding.toolbar.navigationIcon?.setTint(color(R.color.icon))
    }

    /**
     * Visibility is set before the early return, so with no view model the receipt is hidden or
     * shown but keeps its previous title and rows.
     */
    private fun updateReceiptView() {
        binding.moneyTransferReceiptView.isVisible = isLoading.not() && isTransactionSucceeded
        val viewModel = dataSource.viewModel() ?: return

        val title = when (viewModel) {
            is UpdateBalanceViewModel -> getString(R.string.money_transfer___success___update_balance)
            is UpdateBalanceAndDonateToCharitiesViewModel -> {
                // The plural form is chosen from the number of donations.
                getPluralString(
                    R.plurals.money_transfer___success___update_balance_and_donate_to_charities,
                    viewModel.donations.size
                )
            }
            is DonateToCharitiesViewModel -> {
                // Exactly one donation, or none, picks the singular text; two or more pick the
                // plural text.
                getString(
                    if (viewModel.donations.size > 1) R.string.money_transfer___success___donate_to_charities
                    else R.string.money_transfer___success___donate_to_charity
                )
            }
            is DonateToFundraiserWithExternalPaymentMethodViewModel -> getString(
                R.string.money_transfer___success___donate_to_fundraiser,
                viewModel.name
            )
            is DonateToFundraiserWithDirectDebitViewModel -> getString(
                R.string.money_transfer___success___set_up_direct_debit_for_fundraiser,
                viewModel.name
            )
        }

        val items: List<ReceiptViewModel> = when (viewModel) {
            is UpdateBalanceAndDonateToCharitiesViewModel -> {
                val donationViewModels = viewModel.donations.map {
                    ReceiptItem(
                        it.getName(resources),
                        it.amount.formatAsCurrency()
                    )
                }
                val balanceViewModel = ReceiptItem(
                    getString(R.string.money_transfer___ammount_new_balance),
                    viewModel.newBalanceAmount.formatAsCurrency()
                )
                // The new-balance row always comes first, followed by one row per donation in the
                // order given.
                listOf(balanceViewModel) + donationViewModels
            }
            is UpdateBalanceViewModel -> {
                listOf(
                    ReceiptItem(
                        getString(R.string.money_transfer___amount_of_donation),
                        viewModel.amount.formatAsCurrency()
                    ),
                    ReceiptItem(
                        getString(R.string.money_transfer___amount_new_balance),
                        viewModel.newBalanceAmount.formatAsCurrency()
                    )
                )
            }
            is DonateToCharitiesViewModel -> {
                viewModel.donations.map {
                    ReceiptItem(
                        it.getName(resources),
                        it.amount.formatAsCurrency()
                    )
                }
            }
            is DonateToFundraiserWithExternalPaymentMethodViewModel -> {
                listOf(
                    ReceiptItem(
                        getString(R.string.donation_overview___amount),
                        viewModel.amount.formatAsCurrency()
                    )
                )
            }
            is DonateToFundraiserWithDirectDebitViewModel -> {
                val firstTerm = viewModel.nextDirectDebitDate
                val termDate =
                    firstTerm.toLocalDate()?.toGivingDirectDebitDateStyleString().orEmpty()
                val numberOfTerms = viewModel.numberOfDirectDebitTerms
                val termAmount = viewModel.amount

                // A null term count means the debit has no end. That case gives three rows and no
                // total. Otherwise there are four rows, with total = term amount × terms, for
                // example 12.50 × 4 = 50.00.
                if (numberOfTerms == null) listOf(
                    ReceiptItem(getString(R.string.confirm_payment___term_amount), termAmount.formatAsCurrency()),
                    ReceiptItem(getString(R.string.confirm_payment___number_of_terms), getString(R.string.money_transfer___number_of_terms_unlimited)),
                    ReceiptItem(getString(R.string.confirm_payment___date_of_first_term), termDate),
                )
                else listOf(
                    ReceiptItem(getString(R.string.confirm_payment___total_amount), (termAmount * numberOfTerms).formatAsCurrency()),
                    ReceiptItem(getString(R.string.confirm_payment___term_amount), termAmount.formatAsCurrency()),
                    ReceiptItem(getString(R.string.confirm_payment___number_of_terms), numberOfTerms.toString()),
                    ReceiptItem(getString(R.string.confirm_payment___date_of_first_term), termDate),
                )
            }
        }

        // Only the combined balance-and-donation case and the direct-debit case add a footnote;
        // all other cases return null.
        val footNote: ReceiptFootNote? = when (viewModel) {
            is UpdateBalanceAndDonateToCharitiesViewModel -> ReceiptFootNote(
                getString(R.string.money_transfer___amount_already_donated),
                viewModel.totalAmount.formatAsCurrency()
            )
            is UpdateBalanceViewModel -> null
            is DonateToCharitiesViewModel -> null
            is DonateToFundraiserWithExternalPaymentMethodViewModel -> null
            is DonateToFundraiserWithDirectDebitViewModel -> ReceiptFootNote(getString(R.string.money_transfer___success___set_up_direct_debit_for_fundraiser_footnote))
        }

        // listOfNotNull drops a null footnote, so the footnote is appended only when one exists.
        val receiptItems: List<ReceiptViewModel> = items + listOfNotNull(footNote)
        binding.moneyTransferReceiptView.updateWith(title, receiptItems)
    }

    /**
     * Visibility is the complement of the receipt's rule when not loading, so at most one of the
     * two panels shows at a time. Both are hidden while loading.
     */
    private fun updateFailedView() {
        val viewModel = dataSource.viewModel()
        val paymentStatus = dataSource.paymentStatus()
        val isInProgress = paymentStatus == PaymentStatus.IN_PROGRESS
        val isErrorOccurred = dataSource.isErrorOccurred()
        binding.moneyTransferFailedView.isVisible = isLoading.not() && isTransactionSucceeded.not()

        // Set title
        val title = when {
            isInProgress -> getString(R.string.money_transfer___payment_still_in_progress)
            isErrorOccurred -> getString(R.string.errors___network_error_occurred___title)
            viewModel is UpdateBalanceViewModel -> getString(R.string.update_balance___update_balance_failed)
            else -> getString(R.string.errors___payment_error_occurred___title)
        }
        binding.moneyTransferFailedView.title = title

        // Set description
        val description = when {
            // A payment still in progress reuses the network-error description.
            isInProgress -> getString(R.string.errors___network_error_occurred___description)
            // For direct debits, a network error still shows the payment-error description; every
            // other view model gets the network text.
            isErrorOccurred -> when (viewModel) {
                is DonateToFundraiserWithDirectDebitViewModel -> getString(R.string.errors___payment_error_occurred___description)
                else -> getString(R.string.errors___network_error_occurred___description)
            }
            else -> getString(R.string.errors___payment_error_occurred___description)
        }
        binding.moneyTransferFailedView.description = description

        // Set image
        val image =
            if (isErrorOccurred.not() && isInProgress.not()) drawable(R.drawable.dots_24dp_24dp)
            else drawable(R.drawable.offline_100dp_100dp)
        binding.moneyTransferFailedView.image = image
    }

    private fun updateActivityIndicatorView() {
        // The container follows isLoading directly, which is the inverse of the button's
        // visibility, so the indicator and the button never show together.
        binding.moneyTransferActivityContainer.isVisible = isLoading
        binding.moneyTransferActivityTextView.text = getString(R.string.money_transfer___in_progress)
    }
}
