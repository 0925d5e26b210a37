/*
 * Hosts a ViewPager2 inside a FrameLayout and feeds it through an inner RecyclerView adapter that
 * asks a DataSource for the page count, ids, view types and view holders. A Delegate gets the
 * scroll and selection callbacks plus bind and recycle hooks. Assigning dataSource refreshes the
 * adapter. On bind, the delegate runs before the holder's own hook. The pager's inner RecyclerView
 * is reached as its first child, which is used for view holder lookups, overscroll mode and drag
 * sensitivity.
 */
package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.onPageScrollStateChanged
import app.quanonex.church.common.extension.widget.onPageScrolled
import app.quanonex.church.common.extension.widget.onPageSelected
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.MarginPageTransformer

/**
 * An EasyViewPager acts in many ways like a paged RecyclerView.
 */
class EasyViewPager
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Interface for the EasyViewPager DataSource object.
     */
    interface DataSource {
        fun numberOfPages(viewPager: EasyViewPager): Int
        fun stableIdForPageAt(viewPager: EasyViewPager, position: Int): Long {
            return 0L
        }
        /**
         * The returned value is passed to LayoutInflater in onCreateViewHolder, so it also serves
         * as the layout resource for that page type.
         */
        fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int): Int {
            return 0
        }

        fun viewHolderForItemView(viewPager: EasyViewPager, itemView: View, viewType: Int): ViewHolder
    }

    /**
     * Interface for the EasyViewPager Delegate object.
     */
    interface Delegate {
        fun onPageScrolled(viewPager: EasyViewPager, position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) {}
        fun onPageSelected(viewPager: EasyViewPager, position: Int) {}

        /**
         * Runs on every bind, before the holder's own prepareForDisplay, so holder code sees the
         * delegate's changes.
         */
        fun prepareViewHolderForDisplay(viewPager: EasyViewPager, viewHolder: ViewHolder, position: Int) {}
        fun prepareViewHolderForReuse(viewPager: EasyViewPager, viewHolder: ViewHolder) {}
    }

    /**
     * This class is used to inflate and populate the data (assigned by the DataSource) in the views for the pages.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            // Without a data source the pager reports zero pages, so no holders are created or
            // bound.
            return dataSource?.numberOfPages(this@EasyViewPager) ?: 0
        }

        override fun getItemId(position: Int): Long {
            return dataSource!!.stableIdForPageAt(this@EasyViewPager, position)
        }

        override fun getItemViewType(position: Int): Int {
            return dataSource?.viewTypeForPageAt(this@EasyViewPager, position) ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            delegate?.prepareViewHolderForDisplay(this@EasyViewPager, holder, position)
            holder.prepareForDisplay()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflates with the parent only for layout params (attach false), because RecyclerView
            // attaches the item itself.
            val itemView = LayoutInflater.from(context).inflate(viewType, parent, false)
            // A data source is present here, because holders are only created when getItemCount is
            // above zero.
            return dataSource!!.viewHolderForItemView(this@EasyViewPager, itemView, viewType)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            delegate?.prepareViewHolderForReuse(this@EasyViewPager, holder)
            holder.prepareForReuse()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    var dataSource: DataSource? = null
        set(value) {
            field = value
            // Refreshes the adapter at once, so a newly set source's page count and views take
            // effect.
            notifyDataSetChanged()
        }

    var delegate: Delegate? = null

    private val recyclerView: RecyclerView?
        get() {
            // ViewPager2 keeps its pages in a RecyclerView as its first child; this yields null if
            // that child is something else.
            return viewPager.getChildAt(0) as? RecyclerView
        }

    var currentPage: Int
        get() {
            return viewPager.currentItem
        }
        set(value) {
            scrollToPageAtIndex(value)
        }

    val currentViewHolder: RecyclerView.ViewHolder?
        get() {
            // Null when the current page has no bound holder, for example before the first layout.
            return findViewHolder(currentPage)
        }

    var offscreenPageLimit: Int
        get() { return viewPager.offscreenPageLimit }
        set(value) { viewPager.offscreenPageLimit = value }

    val isScrollStateIdle: Boolean
        get() {
            return viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE
        }

    var isScrollable: Boolean
        get() {
            return viewPager.isUserInputEnabled
        }
        set(value) {
            viewPager.setUserInputEnabled(value)
        }

    ///////////////////////////////////////////////////////////////////////////
    // Private properties
    ///////////////////////////////////////////////////////////////////////////

    private val viewPager = ViewPager2(context, attrs).apply {
        adapter = Adapter()
        orientation = ViewPager2.ORIENTATION_HORIZONTAL

        onPageScrollStateChanged {
            delegate?.onPageScrollStateChanged(this@EasyViewPager, it)
        }
        onPageSelected {
            delegate?.onPageSelected(this@EasyViewPager, it)
        }
        onPageScrolled { position, positionOffset, positionOffsetPixels ->
            delegate?.onPageScrolled(this@EasyViewPager, position, positionOffset, positionOffsetPixels)
        }
    }

    // Runs after the viewPager initializer above, so the setOverScrollMode override can already
    // reach the inner RecyclerView. If the attribute is absent, the mode defaults to
    // OVER_SCROLL_ALWAYS.
    init {
        // Layout attributes
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EasyViewPager, 0, 0)
            overScrollMode = typedArray.getInt(R.styleable.EasyViewPager_android_overScrollMode, View.OVER_SCROLL_ALWAYS)
            typedArray.recycle()
        }

        addView(viewPager)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public functionalities
    ///////////////////////////////////////////////////////////////////////////

    fun findViewHolder(page: Int): RecyclerView.ViewHolder? {
        // Null if that adapter position is not currently laid out, for example a page beyond
        // offscreenPageLimit.
        return recyclerView?.findViewHolderForAdapterPosition(page)
    }

    fun linkToTabLayout(tabLayout: TabLayout, tabConfiguration: (tab: TabLayout.Tab, position: Int) -> Unit) {
        // Passing true makes the mediator rebuild the tabs when the adapter's data changes, and
        // tabConfiguration runs for each tab.
        TabLayoutMediator(tabLayout, viewPager, true) { tab, position ->
            tabConfiguration(tab, position)
        }.attach()
    }

    // The cast relies on the Adapter installed when viewPager is built.
    fun notifyDataSetChanged() {
        (viewPager.adapter as Adapter).notifyDataSetChanged()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When this view is disabled it never intercepts, so touch events still go on to the child
        // views.
        return isEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isEnabled && super.onTouchEvent(ev)
    }

    /**
     * This will reduce the sensitivity to the drag gesture (swiping) when attempting to scroll to a page.
     */
    fun reduceDragSensitivity() {
        // Reads RecyclerView's private touch slop through reflection and writes back four times
        // the value. A drag must then travel that far before the pager scrolls, e.g. a slop of 8px
        // becomes 32px. Each call multiplies again, so two calls give 16 times the original. Any
        // exception is printed and otherwise ignored.
        try {
            // Store the original mTouchSlop value
            val mTouchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopField.isAccessible = true
            val mTouchSlop = mTouchSlopField.get(recyclerView) as Int

            // Change the sensitivity of mTouchSlop
            mTouchSlopField.set(recyclerView, mTouchSlop * 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToPageAtIndex(index: Int, animated: Boolean = true) {
        // Negative indices are dropped without effect.
        if (index < 0) {
            return
        }
        viewPager.setCurrentItem(index, animated)
    }

    override fun setOverScrollMode(overScrollMode: Int) {
        super.setOverScrollMode(overScrollMode)
        // Also called from the View constructor, before viewPager is initialized
        @Suppress("SENSELESS_COMPARISON")
        if (viewPager != null) {
            // Passes the mode on to the inner RecyclerView, which is the view that actually
            // scrolls.
            recyclerView?.overScrollMode = overScrollMode
        }
    }

    fun setPageMargin(value: Int) {
        // Replaces any page transformer set earlier; the value is the gap between pages in pixels.
        viewPager.setPageTransformer(MarginPageTransformer(value))
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This class is used to easily display the view in an EasyViewPager.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Custom functionality for preparing the view
         */
        open fun prepareForDisplay() {

        }

        /**
         * Custom functionality for resetting the view
         */
        open fun prepareForReuse() {

        }
    }
}
