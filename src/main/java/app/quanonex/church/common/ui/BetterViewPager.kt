/*
 * Wraps a ViewPager2 inside a FrameLayout and supplies its pages through two callback interfaces
 * instead of a caller-built adapter. The inner Adapter asks dataSource for the page count, ids,
 * view types and holders. It tells delegate, then each ViewHolder, when a page is bound or
 * recycled. ViewPager2 page-change events are forwarded to delegate as well. Both properties are
 * read on every adapter call, so data changes have to be announced through one of the
 * notifyDataSetChanged overloads.
 */
package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.scrollToPage

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A wrapper around AndroidX's ViewPager2 class.
 */
@Suppress("unused")
class BetterViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Optional hooks: every method has an empty default body, so an implementer overrides only the
     * events it needs.
     */
    interface Delegate {
        @CallSuper
        fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: ViewHolder, position: Int) { }

        /**
         * Called only for partial rebinds with a non-empty payload list; in that case neither the
         * three-argument version nor ViewHolder.prepareForDisplay runs.
         */
        @CallSuper
        fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: ViewHolder, position: Int, payloads: List<Any>) { }

        @CallSuper
        fun prepareViewHolderForReuse(viewPager: BetterViewPager, viewHolder: ViewHolder) { }

        @CallSuper
        fun onPageScrolled(viewPager: BetterViewPager, position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

        @CallSuper
        fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) { }

        @CallSuper
        fun onPageSelected(viewPager: BetterViewPager, position: Int) { }
    }

    /**
     * Supplies page content; only numberOfPages and viewHolderForItemView have no default body.
     */
    interface DataSource {
        fun numberOfPages(viewPager: BetterViewPager): Int

        fun stableIdForPageAt(viewPager: BetterViewPager, position: Int): Long {
            return 0L
        }

        /**
         * Returning null makes the adapter fall back to a plain ViewHolder around the inflated
         * view.
         */
        fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): ViewHolder?

        fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int {
            return 0
        }
    }

    /**
     * Base holder whose hooks run right after the matching delegate hook, at bind and at recycle
     * time.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @CallSuper
        open fun prepareForDisplay() { }

        @CallSuper
        open fun prepareForReuse() { }
    }

    var delegate: Delegate? = null
    var dataSource: DataSource? = null

        /**
         * Built with the same attrs as this wrapper and added as a child at the end of init.
         */
        val viewPager = ViewPager2(context, attrs)
    val adapter = Adapter()

    val offscreenPageLimit: Int get() = viewPager.offscreenPageLimit

    /**
     * Setting it scrolls with animation, because scrollToPageAtIndex defaults animated to true.
     */
    var currentPage: Int
        get() = viewPager.currentItem
        set(value) = scrollToPageAtIndex(value)

    val scrollState: Int get() = viewPager.scrollState

    /**
     * Returns null when the inner RecyclerView is not found or the page currently has no bound
     * holder, for example a page beyond the offscreen limit.
     */
    fun findViewHolder(page: Int): RecyclerView.ViewHolder? {
        return recyclerView?.findViewHolderForAdapterPosition(page)
    }

    val isScrollStateDragging: Boolean get() = scrollState == ViewPager2.SCROLL_STATE_DRAGGING

    val isScrollStateIdle: Boolean get() = scrollState == ViewPager2.SCROLL_STATE_IDLE

    val isScrollStateSettling: Boolean get() = scrollState == ViewPager2.SCROLL_STATE_SETTLING

    val currentViewHolder: RecyclerView.ViewHolder? get() = findViewHolder(currentPage)

    /**
     * Passing false as autoRefresh means tabs are built on attach and are not rebuilt when the
     * adapter's data later changes.
     */
    fun linkToTabLayout(tabLayout: TabLayout, tabConfiguration: (tab: TabLayout.Tab, position: Int) -> Unit) {
        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            tabConfiguration(tab, position)
        }.attach()
    }

    /**
     * The callback is evaluated before updateData runs, so it must see both the old and the new
     * lists. The state is captured before the swap, or taken from savedInstanceState when one is
     * passed. It is restored only after the updates have been dispatched to the adapter.
     */
    fun notifyDataSetChanged(
        callback: DiffUtil.Callback,
        savedInstanceState: Parcelable? = null,
        updateData: () -> Unit
    ) {
        val diffResult = DiffUtil.calculateDiff(callback)

        val previousState = savedInstanceState ?: this.onSaveInstanceState()

        updateData()

        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

        this.onRestoreInstanceState(previousState)
    }

    /**
     * Variant that saves and restores no state; dataSource must already return the new data when
     * the diff is dispatched.
     */
    fun notifyDataSetChanged(callback: DiffUtil.Callback) {
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }

    /**
     * When disabled, this view neither intercepts nor handles touches itself.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return isEnabled && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return isEnabled && super.onTouchEvent(event)
    }

    @SuppressLint("PrivateApi")
    fun reduceDragSensitivity() {
        try {
            val itemAnimatorField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            itemAnimatorField.isAccessible = true
            val currentSlop = itemAnimatorField.get(recyclerView) as Int
            itemAnimatorField.set(recyclerView, currentSlop * 4) // Hard coding 4 for now
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * ViewPager2 keeps its RecyclerView as child 0; if that child is not a RecyclerView, this
     * yields null.
     */
    private val recyclerView: RecyclerView? get() = viewPager.getChildAt(0) as? RecyclerView

    fun scrollToPageAtIndex(index: Int, animated: Boolean = true) = viewPager.scrollToPage(index, animated)

    fun setOffscreenPageLimit(value: Int) { viewPager.offscreenPageLimit = value }

    /**
     * Replaces any transformer set through setPageTransformer, since ViewPager2 holds only one
     * transformer.
     */
    fun setPageMargin(margin: Int) { viewPager.setPageTransformer(MarginPageTransformer(margin)) }

    fun setPageTransformer(transformer: ViewPager2.PageTransformer) {
        viewPager.setPageTransformer(transformer)
    }

    override fun setOverScrollMode(overScrollMode: Int) {
        super.setOverScrollMode(overScrollMode)

        // Called from the super constructor before the view pager exists
        if (viewPager == null) return

        // Overscroll is applied to the inner RecyclerView, because that is the view that actually
        // scrolls.
        recyclerView?.overScrollMode = overScrollMode
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * With no dataSource the pager shows zero pages.
         */
        override fun getItemCount(): Int = dataSource?.numberOfPages(this@BetterViewPager) ?: 0

        override fun getItemId(position: Int): Long {
            // Falls back to the base id only when dataSource is null.
            return dataSource?.stableIdForPageAt(this@BetterViewPager, position)
                ?: super.getItemId(position)
        }

        override fun getItemViewType(position: Int): Int {
            return dataSource?.viewTypeForPageAt(this@BetterViewPager, position) ?: 0
        }

        /**
         * The viewType is inflated directly as a layout resource, so viewTypeForPageAt has to
         * return a layout id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflate the default ViewHolder
            val parentView = LayoutInflater.from(context).inflate(viewType, parent, false)

            // Get a custom one from the dataSource (if available)
            val viewHolder = dataSource?.viewHolderForItemView(this@BetterViewPager, parentView, viewType)

            // Return the custom ViewHolder OR default ViewHolder
            return viewHolder ?: ViewHolder(parentView)
        }

        /**
         * The delegate hook runs before the holder's own prepareForReuse.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            delegate?.prepareViewHolderForReuse(this@BetterViewPager, holder)
            holder.prepareForReuse()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            delegate?.prepareViewHolderForDisplay(this@BetterViewPager, holder, position)
            holder.prepareForDisplay()
        }

        /**
         * An empty payload list goes to super, which calls the three-argument onBindViewHolder for
         * a full bind.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            when {
                payloads.isNotEmpty() -> {
                    delegate?.prepareViewHolderForDisplay(this@BetterViewPager, holder, position, payloads)
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    init {
        viewPager.adapter = adapter
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Each ViewPager2 page event is forwarded with this wrapper passed as the first argument.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                delegate?.onPageScrolled(this@BetterViewPager, position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                delegate?.onPageSelected(this@BetterViewPager, position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                delegate?.onPageScrollStateChanged(this@BetterViewPager, state)
            }
        })

        attrs?.let {
            val styles = context.obtainStyledAttributes(it, R.styleable.BetterViewPager, 0, 0)
            // A missing overScrollMode attribute gives 0, which is View.OVER_SCROLL_ALWAYS.
            setOverScrollMode(styles.getInt(R.styleable.BetterViewPager_android_overScrollMode, 0))
            styles.recycle()
        }

        addView(viewPager)
    }
}
