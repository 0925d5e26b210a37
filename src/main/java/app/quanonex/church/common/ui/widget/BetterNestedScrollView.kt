/*
 * Keeps the elevation of the hosting activity's toolbar, app bar layout and any added views in
 * step with scrolling: raised to the toolbar elevation dimension while content is scrolled down,
 * zero at the top. The overridden setOnScrollChangeListener installs one wrapper that runs the
 * elevation update and then the stored (scrollY, oldScrollY) callback. The init block installs
 * that wrapper once, and the lambda overload only swaps the stored callback. The toolbar and app
 * bar are looked up by id again on every scroll event.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.activity
import com.google.android.material.appbar.AppBarLayout

class BetterNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(
    context,
    attrs,
    defStyleAttr
) {

    var showElevationWhenScrollViewIsBelowToolbar: Boolean = true
    private var alternativeToolbars: List<View> = emptyList()

    init {
        // The wrapper reads the elevation lambda and callback fields only when a scroll fires,
        // which is after construction, so registering it before they are initialized is harmless.
        setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int -> }
    }

    private val changeElevationOnScrollChangeListener: () -> Unit = {
        if (showElevationWhenScrollViewIsBelowToolbar) {
            // canScrollVertically(-1) is true once content can move up: scrollY 40 gives the
            // toolbar elevation, scrollY 0 gives 0f.
            val elevation = if (canScrollVertically(-1)) {
                dimen(resId = R.dimen.elevation_toolbar).toFloat()
            } else {
                0f
            }
            getToolbar()?.elevation = elevation
            getAppBarLayout()?.elevation = elevation
            alternativeToolbars.forEach {
                it.elevation = elevation
            }
        }
    }

    private var customOnScrollChangeListener: ((Int, Int) -> Unit)? = null

    private fun getAppBarLayout(): AppBarLayout? {
        return (activity?.findViewById(R.id.appBarLayout) as? AppBarLayout)
    }

    private fun getToolbar(): Toolbar? {
        return (activity?.findViewById(R.id.toolbar) as? Toolbar)
    }

    fun addAlternativeToolbars(vararg view: View) {
        // Builds a new list, so views added earlier stay and duplicates are kept.
        alternativeToolbars = alternativeToolbars.toMutableList().apply {
            addAll(view)
        }
    }

    val isScrollStateIdle: Boolean
        get() = scrollY == 0

    val isScrolledToTop: Boolean
        get() = childCount == 0 || scrollY == 0

    fun scrollToBottom(): Boolean {
        return fullScroll(FOCUS_DOWN)
    }

    fun scrollToTop(): Boolean {
        return fullScroll(FOCUS_UP)
    }

    override fun setOnScrollChangeListener(onScrollChangeListener: NestedScrollView.OnScrollChangeListener?) {
        // Always call the 'changeElevationOnScrollChangeListener'
        super.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            changeElevationOnScrollChangeListener()
            customOnScrollChangeListener?.invoke(scrollY, oldScrollY)
        }
    }

    fun setOnScrollChangeListener(onScrollChangeListener: (scrollY: Int, oldScrollY: Int) -> Unit) {
        customOnScrollChangeListener = onScrollChangeListener
    }

}
