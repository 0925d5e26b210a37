/*
 * Shows a fixed list of explanatory giving rows, chosen by the information type the data source
 * reports. onCreate inflates the layout and registers the activity as its recycler's data source
 * and delegate. It then builds the rows from that type and the fundraiser's next direct debit
 * date, stores them in givingInfoItems and renders them once. The recycler then reads the row
 * count and binds each row from that list. Back and home presses go to the delegate, and
 * navigateBack closes the screen with the pop transition.
 */
package app.quanonex.church.main.giving.information

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.datetime.toGivingDirectDebitDateStyleString
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGivingInformationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.GivingInfoItem
import app.quanonex.church.main.giving.GivingInformationRowViewHolder
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.hasSupportForDirectDebit
import app.quanonex.church.model.wordUsedForChurch
import org.joda.time.DateTime

/**
 * Serving as its own recycler data source and delegate means the row count and row binding both
 * read the same givingInfoItems list.
 */
class GivingInformationViewImpl : DonkeyBaseActivity(), GivingInformationView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    override lateinit var delegate: GivingInformationView.Delegate

    override lateinit var dataSource: GivingInformationView.DataSource

    private lateinit var binding: ViewGivingInformationBinding

    /**
     * Filled only in onCreate; numberOfRows, prepareViewHolderForDisplay and updateUI all read
     * from it.
     */
    private val givingInfoItems = arrayListOf<GivingInfoItem>()

    /**
     * Each access asks dataSource again rather than caching. dataSource must be assigned before
     * onCreate reads these getters, or the lateinit access throws.
     */
    private val fundraiser: Fundraiser?
        get() = this.dataSource.fundraiser()

    private val appType: AppType
        get() = this.dataSource.appType()

    private val wordUsedForChurch: String
        get() = appType.wordUsedForChurch(resources)

    private val nextDirectDebitDate: DateTime?
        get() = this.fundraiser?.nextDirectDebitDate

    private val givingInformationType: GivingInformationView.GivingInformationType?
        get() = this.dataSource.givingInformationType()

    /**
     * A null fundraiser counts as having no direct debit support.
     */
    private val hasSupportForDirectDebit: Boolean
        get() = this.fundraiser?.hasSupportForDirectDebit ?: false

    /**
     * Reads the JSON string stored under the "parameters" extra and decodes it with moshi.
     * Malformed JSON prints the stack trace and yields null.
     */
    override val parameters: GivingInformationParameters?
        get() {
            return intent?.let { intent ->
                val byteArrayAsString = intent.extras?.getString("parameters")
                val parameters: GivingInformationParameters? = byteArrayAsString?.let { byteArray ->
                    try {
                        moshi.adapter(GivingInformationParameters::class.java).fromJson(byteArray)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // The extra is removed after the first read, so any later access returns null even
                // if the first decode succeeded.
                intent.removeExtra("parameters")
                parameters
            }
        }

    override fun onCreate() {
        super.onCreate()

        this.binding = ViewGivingInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.icon_arrow_left_black, getString(R.string.general_information))
        binding.givingInformationRecyclerView.apply {
            dataSource = this@GivingInformationViewImpl
            delegate = this@GivingInformationViewImpl
        }

        // Null when there is no fundraiser or no next date; the withdraw row then receives a null
        // date.
        val directDebitDateString = nextDirectDebitDate?.toLocalDate()?.toGivingDirectDebitDateStyleString()
        // For example, DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT yields three rows: wallet, withdraw
        // and bank informed. UPDATE_BALANCE yields two.
        val titlesBodiesAndDates: List<GivingInfoItem> = when (givingInformationType) {
            GivingInformationView.GivingInformationType.UPDATE_BALANCE -> {
                val goneInYourWalletItem = GivingInfoItem(
                    getString(R.string.giving_balance_information_gone_in_your_wallet_title),
                    null,
                    getString(R.string.giving_balance_information_gone_in_your_wallet_body)
                )
                val goneInYourBankItem = GivingInfoItem(
                    getString(R.string.giving_balance_information_gone_in_your_bank_title),
                    null,
                    getString(R.string.giving_balance_information_gone_in_your_bank_body)
                )
                listOf(goneInYourWalletItem, goneInYourBankItem)
            }
            GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT -> {
                val goneInYourWalletItem = GivingInfoItem(
                    getString(R.string.giving_information_gone_in_your_wallet_title),
                    null,
                    getString(R.string.giving_information_gone_in_your_wallet_body, wordUsedForChurch)
                )
                // Only this row passes the date as the fourth GivingInfoItem argument. The body
                // string is also formatted with the church word and the date.
                val directDebitWithdrawItem = GivingInfoItem(
                    getString(R.string.giving_information_direct_debit_withdraw_title),
                    null,
                    getString(R.string.giving_information_direct_debit_withdraw_body, wordUsedForChurch, directDebitDateString),
                    directDebitDateString
                )
                val yourBankInformedItem = GivingInfoItem(
                    getString(R.string.giving_information_your_bank_will_be_informed_title),
                    null,
                    getString(R.string.giving_information_your_bank_will_be_informed_body, wordUsedForChurch, wordUsedForChurch)
                )
                listOf(goneInYourWalletItem, directDebitWithdrawItem, yourBankInformedItem)
            }
            GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_WITH_EXTERNAL_PAYMENT_METHOD -> {
                val goneInYourBankItem = GivingInfoItem(
                    getString(R.string.giving_balance_information_gone_in_your_bank_title),
                    null,
                    getString(R.string.giving_balance_information_gone_in_your_bank_body)
                )
                val stayAwareItem = GivingInfoItem(
                    getString(R.string.giving_information_stay_aware_of_your_balance_title),
                    null,
                    getString(R.string.giving_information_stay_aware_of_your_balance_body)
                )
                // With direct debit support only the bank row shows; without it the stay-aware row
                // is appended, giving two rows.
                if (hasSupportForDirectDebit) {
                    listOf(goneInYourBankItem)
                } else {
                    listOf(goneInYourBankItem, stayAwareItem)
                }
            }
            // A null type leaves the list empty, so numberOfRows returns 0 and nothing is drawn.
            null -> emptyList()
        }
        this.givingInfoItems.addAll(titlesBodiesAndDates)
        // Not animated, because this is the first fill of the list.
        updateUI(animated = false)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home arrow is routed to the delegate like the back button, and super still
        // handles the item and supplies the return value.
        if (id == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return this.givingInfoItems.size
    }

    /**
     * Every row uses one layout, so viewHolderForItemView always builds a
     * GivingInformationRowViewHolder.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_giving_information
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): GivingInformationRowViewHolder {
        return GivingInformationRowViewHolder(itemView)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }
        // The old list is always empty, so on every call the diff treats all current items as new
        // rather than as changes.
        val oldItems = emptyList<GivingInfoItem>()
        val diff = DiffCallback(oldItems, this.givingInfoItems)
        binding.givingInformationRecyclerView.notifyDataSetChanged(diff)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // An out-of-range position leaves the holder untouched. The cast relies on the holder
        // coming from viewHolderForItemView.
        val item = this.givingInfoItems.getOrNull(position) ?: return
        (viewHolder as GivingInformationRowViewHolder).updateWith(item)
    }

    /**
     * Item identity depends on the title alone; contents are never compared.
     */
    class DiffCallback(
        oldList: List<GivingInfoItem>,
        newList: List<GivingInfoItem>
    ) : BetterDiffCallback<GivingInfoItem>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this.oldList.getOrNull(oldItemPosition)
            val newItem = this.newList.getOrNull(newItemPosition)
            // Two rows with the same title count as the same item. Two out-of-range positions both
            // give null and also compare equal.
            return oldItem?.title == newItem?.title
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always true, so a matched item is never treated as changed in content.
            return true
        }
    }
}
