/*
 * Presents sectioned data as one flat list. An inner adapter adds up the rows of every section for
 * its count, maps each flat position to a section and row through indexPathForPosition, and asks
 * the DataSource for ids, view types and view holders. View types are layout resource ids that the
 * adapter inflates itself, and clicks and binds go to the Delegate with the row's IndexPath. The
 * adapter keeps no data, so the data source must be set before the first view holder is created,
 * and notifyDataSetChanged must be called after the data changes.
 */
package app.quanonex.church.common.ui.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view that asks its data source for rows by section and row ([IndexPath]);
 * view types are layout resources, inflated for the data source's view holders.
 */
open class EasyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface DataSource {
        fun numberOfSections(recyclerView: EasyRecyclerView): Int = 1
        fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int
        fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Long = NO_ID
        fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int
        fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder
    }

    interface Delegate {
        fun prepareViewHolderForDisplay(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {}
        fun onRowSelected(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {}
    }

    private var dataSource: DataSource? = null
    private var delegate: Delegate? = null

    init {
        // A layout manager set through XML attributes is kept; only a list without one gets a
        // vertical LinearLayoutManager.
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        adapter = EasyAdapter().apply { setHasStableIds(true) }
    }

    fun setDataSource(dataSource: DataSource) {
        this.dataSource = dataSource
    }

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun numberOfRowsInSection(section: Int): Int = dataSource?.numberOfRowsInSection(this, section) ?: 0

    // No data source declares section headers, so every position is a row
    fun isSectionHeader(position: Int): Boolean = false

    /**
     * Subtracts each section's row count until the remainder fits. With sections of 3 and 2 rows,
     * position 4 leaves 1 after section 0 and maps to IndexPath(1, 1).
     */
    fun indexPathForPosition(position: Int): IndexPath {
        var row = position
        val numberOfSections = dataSource?.numberOfSections(this) ?: 1
        for (section in 0 until numberOfSections) {
            val rows = numberOfRowsInSection(section)
            if (row < rows) return IndexPath(section, row)
            row -= rows
        }
        return IndexPath(numberOfSections - 1, row)
    }

    private inner class EasyAdapter : Adapter<BetterViewHolder>() {

        override fun getItemCount(): Int {
            // No data source means no sections and so an empty list.
            val numberOfSections = dataSource?.numberOfSections(this@EasyRecyclerView) ?: 0
            return (0 until numberOfSections).sumOf { numberOfRowsInSection(it) }
        }

        override fun getItemId(position: Int): Long =
            dataSource?.stableIdForRow(this@EasyRecyclerView, indexPathForPosition(position)) ?: NO_ID

        override fun getItemViewType(position: Int): Int =
            dataSource?.viewTypeForRow(this@EasyRecyclerView, indexPathForPosition(position)) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetterViewHolder {
            // The view type is the layout id, and inflating unattached leaves adding the row to
            // RecyclerView.
            val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            val viewHolder = dataSource!!.viewHolderForItemView(this@EasyRecyclerView, itemView, viewType)
            viewHolder.setOnClickListener {
                // The position is read at click time because the holder is reused for other rows.
                // Clicks during a pending update, when it is NO_POSITION, are dropped.
                val position = viewHolder.bindingAdapterPosition
                if (position != NO_POSITION) delegate?.onRowSelected(this@EasyRecyclerView, viewHolder, indexPathForPosition(position))
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: BetterViewHolder, position: Int) {
            // The holder resets itself before the delegate fills it for its row.
            holder.prepareForDisplay()
            delegate?.prepareViewHolderForDisplay(this@EasyRecyclerView, holder, indexPathForPosition(position))
        }

        override fun onViewRecycled(holder: BetterViewHolder) {
            holder.prepareForReuse()
        }
    }
}
