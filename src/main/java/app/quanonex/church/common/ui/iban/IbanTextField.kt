/*
 * Combines a fixed "NL" prefix, an IbanEditText, a placeholder hint and a bank suggestion list
 * into one IBAN input. Edits in the inner field repaint the hint and pass the full IBAN, prefix
 * included, to onTextChangedListener. Assigning banks runs updateBanks, which filters, shows or
 * hides the list and diffs it against the previous result. Choosing a row keeps the check digits
 * and appends that bank's code.
 */
package app.quanonex.church.common.ui.iban

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.widget.setTextColor
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.IbanTextFieldBinding
import app.quanonex.church.model.Bank
import app.quanonex.church.model.code

class IbanTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val binding = IbanTextFieldBinding.inflate(layoutInflater, this, true)
    private val countryCode = "NL"
    private val dummyIBAN = "00 BANK 0000 0000 00"
    /**
     * Last list handed to the recycler view, kept only as the old side of the next diff.
     */
    private var previousBanks = listOf<Bank>()
    private var filteredBanks = listOf<Bank>()
    var banks = listOf<Bank>()
        set(value) {
            field = value
            updateBanks()
        }
    var onTextChangedListener: ((String) -> Unit)? = null

    init {
        binding.ibanCountryCodeTextView.text = countryCode
        binding.ibanHintTextView.text = dummyIBAN
        binding.ibanBanksRecyclerView.dataSource = this
        binding.ibanBanksRecyclerView.delegate = this
        // Typed text overwrites the front of the placeholder, so "12 AB" makes "12 ABNK 0000 0000
        // 00"; the whole hint is painted mid gray before the typed text is passed with white.
        binding.ibanEditText.onTextChangedListener = {
            binding.ibanHintTextView.text = dummyIBAN.replaceRange(0, it.length, it).toString()
            binding.ibanHintTextView.setTextColor(color(R.color.color_midGray))
            binding.ibanHintTextView.setTextColor(arrayOf(it), color(R.color.color_white))
            onTextChangedListener?.invoke(getIban())
        }
    }

    private fun updateBanks() {
        // getIban starts with "NL" and two check digits, so from index 4 on is the bank code;
        // "NL12AB" searches "AB".
        val searchTerm = if (getIban().length > 4) getIban().substring(4, getIban().length) else ""

        filteredBanks = if (searchTerm.isEmpty()) banks else banks.filter { it.code.contains(searchTerm) }

        // Visible from the check digits up to three bank letters: "NL12" shows the list, while
        // "NL12ABCD" (length 8) hides it, and INVISIBLE keeps its space.
        val shouldShowBanks = getIban().length in 4..7

        binding.ibanBanksRecyclerView.visibility = if (shouldShowBanks) View.VISIBLE else View.INVISIBLE
        binding.ibanBanksRecyclerView.notifyDataSetChanged(DiffCallback(previousBanks, filteredBanks))
        binding.ibanBanksRecyclerView.scrollToPosition(0)

        previousBanks = filteredBanks
    }

    fun focus() {
        binding.ibanEditText.requestFocus()
    }

    fun getIban(): String {
        // For example, "12 ABCD 0123" gives "NL12ABCD0123", and empty text gives "NL".
        return countryCode + (binding.ibanEditText.text?.toString()?.replace(" ", "") ?: "")
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return filteredBanks.size
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val bank = filteredBanks.getOrNull(position) ?: return

        // The first two typed characters are kept and the code appended, so "12" and "ABCD" become
        // "12ABCD", which then goes through the edit text's own watcher.
        val checkDigits = binding.ibanEditText.text?.subSequence(0, 2)?.toString() ?: ""
        binding.ibanEditText.setText(SpannableStringBuilder(checkDigits + bank.code))
    }

    fun setIban(iban: String) {
        binding.ibanEditText.setText(iban)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Positions outside filteredBanks leave the holder as it is; the cast holds because
        // viewHolderForItemView creates every holder.
        val bank = filteredBanks.getOrNull(position) ?: return

        (viewHolder as IbanBankRowViewHolder).updateWith(bank)
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): IbanBankRowViewHolder {
        return IbanBankRowViewHolder(itemView)
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_iban_bank
    }

    /**
     * Rows match by bic and contents always count as equal, so a bank that stays in the list is
     * not rebound.
     */
    class DiffCallback(oldList: List<Bank>, newList: List<Bank>) : BetterDiffCallback<Bank>(oldList, newList) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldBank = oldList.getOrNull(oldItemPosition)
            val newBank = newList.getOrNull(newItemPosition)

            return oldBank?.bic == newBank?.bic
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }
}
