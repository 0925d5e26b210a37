/*
 * Shows a year's tax overview as a list of text rows in a recycler view. onCreate reads the total,
 * year and direct-debit flag once from dataSource and builds the givingInfoItems list. updateUI
 * then diffs that list into the recycler, whose data source and delegate callbacks read the same
 * list. Toolbar home and back presses both go to the delegate, which calls navigateBack to finish
 * with a pop transition.
 */
package app.quanonex.church.main.giving.history.taxoverview

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityGivingTaxOverviewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.GivingInfoItem
import app.quanonex.church.main.giving.GivingInformationRowViewHolder

import org.joda.time.format.DateTimeFormat

class GivingTaxOverviewActivity: DonkeyBaseActivity(),
    GivingTaxOverview,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Both properties are lateinit and are read in onCreate, so they must be assigned before the
     * activity is created. Otherwise the first read throws UninitializedPropertyAccessException.
     */
    override lateinit var dataSource: GivingTaxOverview.DataSource
    override lateinit var delegate: GivingTaxOverview.Delegate

    private lateinit var binding: ActivityGivingTaxOverviewBinding

    /**
     * Built once in onCreate. It is the single source for row count, binding and diffing.
     */
    private val givingInfoItems = mutableListOf<GivingInfoItem>()

    // region Lifecycle

    override fun onCreate() {
        super.onCreate()

        val binding = ActivityGivingTaxOverviewBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_back, getString(R.string.tax_overview_page_title))

        binding.apply {
            givingTaxOverviewRecyclerView.dataSource = this@GivingTaxOverviewActivity
            givingTaxOverviewRecyclerView.delegate = this@GivingTaxOverviewActivity
        }

        // Create the giving info items
        val totalTaxAmount = dataSource.totalTaxAmount().formatAsCurrency()
        // The year is also passed on its own as the fourth format argument of paragraph one.
        val taxOverviewYear = dataSource.taxOverviewYear()
        val dateFormatPattern = "d MMMM"
        // Both dates are pinned to the overview year and formatted as day plus full month name
        // without a year. This gives the first and last day of that calendar year in the device
        // locale.
        val taxOverviewStartDate = getNow()
            .withDate(taxOverviewYear, 1, 1)
            .toLocalDate().toString(DateTimeFormat.forPattern(dateFormatPattern))
        val taxOverviewEndDate = getNow()
            .withDate(taxOverviewYear, 12, 31)
            .toLocalDate().toString(DateTimeFormat.forPattern(dateFormatPattern))
        val hasDirectDebitTransactions = dataSource.hasDirectDebitTransactions()

        givingInfoItems.apply {
            // Paragraph one has no description; its text is built from the formatted total, the
            // start and end dates and the year.
            val paragraphOneTitle = getString(R.string.tax_overview_page_paragraph_1, totalTaxAmount, taxOverviewStartDate, taxOverviewEndDate, taxOverviewYear)
            add(GivingInfoItem(
                title = paragraphOneTitle,
                description = null
            ))
            val paragraphTwoTitle = getString(R.string.tax_overview_page_paragraph_2)
            val paragraphTwoBody = getString(R.string.tax_overview_page_paragraph_2_body_text)
            add(GivingInfoItem(
                title = paragraphTwoTitle,
                description = paragraphTwoBody
            ))
            val paragraphThreeTitle = getString(R.string.tax_overview_page_paragraph_3)
            val paragraphThreeBody = getString(R.string.tax_overview_page_paragraph_3_body_text)
            add(GivingInfoItem(
                title = paragraphThreeTitle,
                description = paragraphThreeBody
            ))

            // The fourth row is added only when direct-debit transactions exist, so the list has
            // either three or four rows.
            if (hasDirectDebitTransactions) {
                add(GivingInfoItem(
                    getSpannableTitle = { textView ->
                        val spannableString = SpannableString(getString(R.string.tax_overview_page_paragraph_4_body_text))
                        val imageSize = textView.textSize.toInt()
                        drawable(R.drawable.ic_cancel)?.let { drawable ->
                            drawable.setTint(color(R.color.orange))
                            // The icon is a square sized to the text view's font size in pixels.
                            // For example, a textSize of 42.7f gives 42×42 bounds, so the icon
                            // lines up with the text. If the drawable lookup returns null, the
                            // title stays plain text.
                            drawable.setBounds(0, 0, imageSize, imageSize)
                            spannableString.setSpan("%s", ImageSpan(drawable, ImageSpan.ALIGN_CENTER))
                        }
                        spannableString
                    },
                    description = getString(R.string.tax_overview_page_paragraph_4_link_text)
                ))
            }
        }

        // Not animated on first display, since no transition is needed before the list has been
        // shown.
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false

        // Toolbar home goes to the delegate and consumes the event; every other item falls back to
        // the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                result = true
            }
            else -> {
                result = super.onOptionsItemSelected(item)
            }
        }

        return result
    }

    /**
     * Routes this back event to the delegate too, so both back paths end in the controller's
     * navigateBack.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // endregion

    // region GivingTaxOverview

    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }
        // The old list is always empty, so every call treats all current rows as new rather than
        // diffing against what is shown.
        binding.givingTaxOverviewRecyclerView.notifyDataSetChanged(
            DiffCallback(listOf(), givingInfoItems)
        )
    }

    override fun navigateBack() {
        finish(transitionType = TransitionType.POP)
    }

    // endregion

    // region RecyclerView data source and delegate

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = givingInfoItems.size

    /**
     * There is only one layout, so viewHolderForItemView ignores viewType and the cast in
     * prepareViewHolderForDisplay always matches.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.realwear_row_giving_information
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): GivingInformationRowViewHolder {
        return GivingInformationRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // getOrNull skips binding when the position is outside the list instead of throwing.
        val givingInfoItem = givingInfoItems.getOrNull(position) ?: return

        (viewHolder as GivingInformationRowViewHolder).updateWith(givingInfoItem)
    }

    // endregion

    class DiffCallback(
        oldList: List<GivingInfoItem>,
        newList: List<GivingInfoItem>
    ): BetterDiffCallback<GivingInfoItem>(oldList, newList) {

        /**
         * Rows are matched by title alone. Two out-of-range positions both yield null and count as
         * the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)

            return oldItem?.title == newItem?.title
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always true, so a matched row is never treated as changed in content.
            return true
        }
    }
}
