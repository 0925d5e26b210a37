package app.quanonex.church.main.giving.history

import org.joda.time.DateTime

/**
 * Holds the direct debit information of a group of direct debit transactions.
 * @property hasEndDate Whether the direct debit information has an enddate.
 * @property numberOfTerms The total number of direct debit terms.
 * @property canceledAt The date the direct debit information was canceled.
 * @property totalAmount The total given amount of the direct debit information.
 */
data class DirectDebitInformation(val hasEndDate: Boolean, val numberOfTerms: Int?, val canceledAt: DateTime?, val totalAmount: Double?)
