/*
 * States whether authorization is needed; charity donations default to an empty list and the
 * direct debit defaults to null.
 */
package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.model.CharityDonation

data class MoneyTransferParameters(
    val mustAuthorize: Boolean,
    val charityDonations: List<CharityDonation> = emptyList(),
    val fundraiserDirectDebitTransaction: FundraiserDirectDebitTransaction? = null
)
