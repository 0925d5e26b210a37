package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.util.AttributeSet

// The select group button with a smaller thumbnail
class SelectGroupButtonSmall @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectGroupButton(context, attributeSet, defStyleAttr, imageSize = 24)
