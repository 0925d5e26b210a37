/*
 * Describes a fundraiser donation paid by direct debit, with the next debit date and an optional
 * term count.
 */
package app.quanonex.church.main.giving.moneytransfer

import org.joda.time.DateTime

data class DonateToFundraiserWithDirectDebitViewModel(
    val name: String,
    val amount: Double,
    val numberOfDirectDebitTerms: Int?,
    val nextDirectDebitDate: DateTime
) : MoneyTransferViewModel(
    type = MoneyTransferType.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
)
