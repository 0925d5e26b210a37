/*
 * Declares an empty sealed base type for giving history row models.
 */
package app.quanonex.church.main.giving.history

sealed class GivingHistoryViewModel {

}
