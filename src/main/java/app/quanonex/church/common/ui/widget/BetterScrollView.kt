/*
 * A ScrollView subclass with no added behaviour; its constructors pass their arguments straight to
 * ScrollView.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class BetterScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attributeSet, defStyleAttr)
