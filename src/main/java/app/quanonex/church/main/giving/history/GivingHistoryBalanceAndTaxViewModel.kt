package app.quanonex.church.main.giving.history

data class GivingHistoryBalanceAndTaxViewModel(
        val balance : Double,
        val totalTaxAmount : Double? = null,
        val taxOverviewYear: Int,

        /**
         * Whether there are direct debit transactions.
         */
        val hasDirectDebitTransactions: Boolean,

        /**
         * Whether this viewModel should show a warning about the direct debit taxes.
         */
        val mustShowDirectDebitTaxesWarning: Boolean,
) : GivingHistoryViewModel()
