/*
 * GivingHistoryViewModel variant holding one nullable nextFrom string, compared by value.
 */
package app.quanonex.church.main.giving.history

data class GivingHistoryLastItemViewModel(val nextFrom: String?) : GivingHistoryViewModel()
