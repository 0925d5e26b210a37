package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * This class supports reporting the appbars' expanded state
 * in a more useful way than the implementation
 * provided by the Android SDK.
 */
class BetterAppBarLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attributeSet, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    /**
     * This enum provides a more accurate way of
     * determining the appbars' scroll state.
     */
    enum class State {
        EXPANDED,
        COLLAPSED,
        SCROLLING
    }

    var state = State.SCROLLING
        private set

    init {
        addOnOffsetChangedListener(this)
    }

    val isCollapsed
        get() = state == State.COLLAPSED

    val isExpanded
        get() = state == State.EXPANDED

    val isScrolling
        get() = state == State.SCROLLING

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= totalScrollRange -> State.COLLAPSED
            else -> State.SCROLLING
        }
    }
}
