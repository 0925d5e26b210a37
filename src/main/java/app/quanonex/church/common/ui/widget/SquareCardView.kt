/*
 * A card view measured with its width constraint used for both dimensions.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class SquareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Passing the width spec twice means an exact width of 300px also yields a 300px height, and
     * the real height spec is ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // make the height the same as the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
