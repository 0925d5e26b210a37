/*
 * Holds one giving info entry in which every field is optional and defaults to null.
 */
package app.quanonex.church.main.giving

import android.text.SpannableString
import android.widget.TextView

data class GivingInfoItem(
    val title: String? = null,
    val getSpannableTitle: ((textView: TextView) -> SpannableString)? = null,
    val description: String? = null,
    val partOfDescriptionToHightlight: String? = null,
)
