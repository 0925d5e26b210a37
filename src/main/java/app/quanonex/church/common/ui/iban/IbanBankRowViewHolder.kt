/*
 * Binds one bank suggestion row, showing the bank's code in the row's name text view through view
 * binding.
 */
package app.quanonex.church.common.ui.iban

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowIbanBankBinding
import app.quanonex.church.model.Bank
import app.quanonex.church.model.code

class IbanBankRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowIbanBankBinding.bind(itemView)

    fun updateWith(bank: Bank) {
        binding.ibanBankNameTextView.text = bank.code
    }
}
