/*
 * A RecyclerView subclass that creates its own adapter and passes that adapter's callbacks to two
 * pluggable objects. A DataSource supplies the row count, the view types and the view holders, and
 * a Delegate is told about binding, recycling, partial updates and row clicks. Construction reads
 * styled attributes to set the orientation and optionally add a divider decoration, then installs
 * the adapter and a scroll listener. The scroll listener sets elevation on the host activity's
 * support action bar and on registered alternative toolbars. The diff helpers dispatch a DiffUtil
 * result to the current adapter, optionally keeping the layout manager state across a data swap.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.content.ContextCompat

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.dimen

import kotlin.math.min

open class BetterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Every method has an empty default body, so implementers override only what they need. The
     * payload variant is called only for binds whose payload list is not empty.
     */
    interface Delegate {
        fun prepareViewHolderForReuse(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder) {}

        fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView,
                                        viewHolder: BetterViewHolder,
                                        position: Int) {}

        fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView,
                                        viewHolder: BetterViewHolder,
                                        position: Int,
                                        payloads: List<Any>) {}

        fun onRowSelected(recyclerView: BetterRecyclerView,
                          viewHolder: BetterViewHolder,
                          position: Int) {}
    }

    /**
     * The value from viewTypeForRow is passed to LayoutInflater.inflate as a layout resource, so
     * it must be a layout id. A null holder from viewHolderForItemView falls back to a plain
     * BetterViewHolder with no click handling.
     */
    interface DataSource {
        fun numberOfRows(recyclerView: BetterRecyclerView): Int
        fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int
        fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder?
    }

    /**
     * The getter casts the host activity on each read, so every scroll event repeats the lookup.
     */
    private val supportActionBar: androidx.appcompat.app.ActionBar?
        // Get the supportActionBar from the hosting Activity.
        get() {
            val hostingActivity = this.activity
            return (hostingActivity as AppCompatActivity).supportActionBar
        }
    /**
     * Each add builds a new set instead of mutating this one, and adding a view twice keeps only
     * one entry.
     */
    private var alternativeToolbars: Set<View> = setOf()

    /**
     * Checked on every scroll event. While it is false, no elevation is changed at all.
     */
    var showElevationWhenScrollViewIsBelowToolbar: Boolean = false
    var delegate: Delegate? = null
    var dataSource: DataSource? = null

    /**
     * Each assignment installs a new LinearLayoutManager that is not reversed, which replaces any
     * earlier layout manager along with its scroll state.
     */
    var orientation = RecyclerView.VERTICAL
        set(orientation) {
            field = orientation
            this.layoutManager = LinearLayoutManager(
                this.context,
                orientation,
                false
            )
        }

    fun addAlternativeToolbars(vararg view: View) {
        alternativeToolbars = alternativeToolbars + view
    }

    /**
     * Returns -1 whenever the layout manager is not a LinearLayoutManager.
     */
    fun findFirstCompletelyVisibleItemPosition(): Int {
        return (this.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
    }

    fun findFirstVisibleItemPosition(): Int {
        return (this.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
    }

    fun findLastVisibleItemPosition(): Int {
        return (this.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
    }

    val isChangeAnimationEnabled: Boolean
        get() = (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations ?: false

    val isScrollStateIdle: Boolean
        get() = this.scrollState == SCROLL_STATE_IDLE

    val isScrolledToTop: Boolean
        get() {
            val firstVisibleItemView = (layoutManager as? LinearLayoutManager)
                ?.findViewByPosition(findFirstVisibleItemPosition())
            val firstVisibleItemTop = firstVisibleItemView?.top ?: 0
            val marginTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // Clamps positive gaps to zero. For example, a first item top of 40 with a margin of
            // 16 and padding of 8 gives min(16, 0) = 0, so the list counts as at the top. A top of
            // -20 gives -44, so it does not.
            val scrollOffset = min(firstVisibleItemTop - marginTop - paddingTop, 0)
            return childCount == 0 || scrollOffset == 0
        }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Overscroll is turned off when all content fits. For example, a scroll range of 800 in a
        // view 1000 high gives OVER_SCROLL_NEVER.
        val fitsOnScreen = this.computeVerticalScrollRange() <= height
        overScrollMode = if (fitsOnScreen) OVER_SCROLL_NEVER else OVER_SCROLL_ALWAYS
    }

    /**
     * Dispatches the changes that [DiffUtil] calculates from [callback] to [adapter].
     * [updateData] runs after the calculation and before the dispatch.
     *
     * The state of [layoutManager] ([savedInstanceState], or the current one if that is `null`)
     * is restored after the dispatch, so the scroll position is kept.
     */
    fun notifyDataSetChanged(callback: DiffUtil.Callback,
                             savedInstanceState: Parcelable? = null,
                             updateData: () -> Unit) {

        // With no adapter the method returns at once, and updateData is never invoked.
        val compatAdapter = this.adapter ?: return

        // The diff is computed before updateData runs, so the callback must compare the old and
        // new data without relying on that update.
        val difference = DiffUtil.calculateDiff(callback)
        // The state is captured before the data changes, so it records the positions as they were
        // before the update.
        val layoutManagerSavedState = savedInstanceState ?: this.layoutManager?.onSaveInstanceState()
        updateData.invoke()

        difference.dispatchUpdatesTo(AdapterListUpdateCallback(compatAdapter))
        // The state is restored after the inserts and removals are dispatched, so the scroll
        // position those changes would move is put back.
        this.layoutManager?.onRestoreInstanceState(layoutManagerSavedState)
    }

    fun reset() {
        // Passing the same adapter with true recycles every attached view. This runs
        // onViewRecycled and prepareForReuse for each view, and the rows are then bound again.
        swapAdapter(adapter, true)
    }

    fun scrollToPositionWithOffset(position: Int, offSet: Int) =
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offSet)

    @Suppress("unused")
    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun setChangeAnimationEnabled(value: Boolean) {
        (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = value
    }

    @Suppress("unused")
    fun smoothScrollToTop() {
        smoothScrollToPosition(0)
    }

    /**
     * Dispatches the changes that [DiffUtil] calculates from [callback] to [adapter].
     */
    fun notifyDataSetChanged(callback: DiffUtil.Callback) {
        // Unlike the overload above, this one neither saves nor restores layout manager state.
        val compatAdapter = this.adapter ?: return
        val difference = DiffUtil.calculateDiff(callback)
        difference.dispatchUpdatesTo(AdapterListUpdateCallback(compatAdapter))
    }

    inner class Adapter : RecyclerView.Adapter<BetterViewHolder>() {
        override fun getItemCount(): Int {
            return dataSource?.numberOfRows(this@BetterRecyclerView) ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            return dataSource?.viewTypeForRow(this@BetterRecyclerView, position) ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): BetterViewHolder {

            val itemView = LayoutInflater
                .from(context)
                .inflate(viewType, parent, false)

            val viewHolder = dataSource
                ?.viewHolderForItemView(this@BetterRecyclerView, itemView, viewType)
                ?.apply {
                    // The position is read at click time, because a holder is reused across rows.
                    // A value of -1 means the holder has no adapter position, and the click is
                    // then ignored.
                    setOnClickListener {
                        val position = bindingAdapterPosition
                        if (position != -1) {
                            delegate?.onRowSelected(
                                this@BetterRecyclerView,
                                this,
                                position
                            )
                        }
                    }
                }

            return viewHolder ?: BetterViewHolder(itemView)
        }

        /**
         * The delegate runs before the holder's own reset hook.
         */
        override fun onViewRecycled(holder: BetterViewHolder) {
            delegate?.prepareViewHolderForReuse(this@BetterRecyclerView, holder)
            holder.prepareForReuse()
        }

        override fun onBindViewHolder(holder: BetterViewHolder,
                                      position: Int) {

            delegate?.prepareViewHolderForDisplay(this@BetterRecyclerView, holder, position)
            holder.prepareForDisplay()
        }

        override fun onBindViewHolder(holder: BetterViewHolder,
                                      position: Int,
                                      payloads: List<Any>) {
            // An empty list falls through to super, which performs the full two-argument bind. A
            // non-empty list reaches only the delegate's payload variant, and
            // holder.prepareForDisplay is skipped.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                delegate?.prepareViewHolderForDisplay(this@BetterRecyclerView, holder, position, payloads)
            }
        }
    }

    init {
        // A touch stream is not split across several children, so two rows cannot be pressed at
        // once.
        isMotionEventSplittingEnabled = false

        attrs?.let {

            context.theme.obtainStyledAttributes(
                it,
                R.styleable.RecyclerView,
                0,
                0
            ).apply {

                // The default of 0 means that the divider is also added when the attribute is
                // absent.
                val layout = getInt(7, 0)

                // The divider decoration is added while styleable index 7 is 0
                if (layout == 0) {
                    addDividerDecoration(this)
                }

                orientation = getInt(
                    0,
                    RecyclerView.VERTICAL
                )

                // Recycling happens only after addDividerDecoration has read from the same array.
                recycle()
            }

        } ?: run {
            // Without attributes, the setter is still run, so a layout manager always exists.
            orientation = RecyclerView.VERTICAL
        }

        // The adapter reads dataSource and delegate on each callback, so both may be assigned
        // after construction.
        adapter = Adapter()
        addScrollListener()
    }

    private fun addDividerDecoration(typedArray: TypedArray) {

        val dividerItemDecoration = DividerItemDecoration(context)
        val defaultDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.divider_line
        )

        // Both insets default to 0 pixels when the attribute is unset.
        dividerItemDecoration.dividerLeftInset = (
            typedArray.getDimensionPixelOffset(5, 0)
        )

        dividerItemDecoration.dividerRightInset = (
            typedArray.getDimensionPixelOffset(6, 0)
        )

        dividerItemDecoration.setDivider(
            // If the attributes hold no Drawable,
            // fall back to the default Drawable,
            // which may be `null` as well.
            typedArray.getDrawable(4) ?: defaultDrawable
        )

        addItemDecoration(dividerItemDecoration)
    }

    private fun addScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (showElevationWhenScrollViewIsBelowToolbar) {
                    // canScrollVertically(-1) is true once the content has moved away from its
                    // top. The toolbar elevation dimension is then applied, and 0 is applied when
                    // back at the top.
                    val elevation =
                        if (canScrollVertically(-1)) dimen(R.dimen.elevation_toolbar).toFloat()
                        else 0f
                    supportActionBar?.elevation = elevation

                    for (alternativeToolbar in alternativeToolbars) {
                        alternativeToolbar.elevation = elevation
                    }
                }
            }
        })
    }
}
