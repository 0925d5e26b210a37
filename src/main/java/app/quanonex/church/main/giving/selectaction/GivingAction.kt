/*
 * Holds one giving option: its type, whether it is selected, and its charities or fundraiser.
 */
package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.model.Charity
import app.quanonex.church.model.PostFundraiser

data class GivingAction(
    val type: GivingActionType,
    val isSelected: Boolean = false,
    val charities: List<Charity> = emptyList(),
    val fundraiser: PostFundraiser? = null,
)
