/*
 * Shows a horizontal strip of image and video thumbnails and reports which one was tapped. The
 * class serves as its own data source and delegate, so one mutable list backs the row count, the
 * binding of each row and the tap lookup. New content arrives only through updateWith, which hands
 * a diff of the old and new lists to notifyDataSetChanged. Each row is bound by
 * ImageOrVideoRowViewHolder.
 */
package app.quanonex.church.common.ui.media.horizontalMediaRecylerView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Video

class HorizontalMediaRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BetterRecyclerView(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    class DiffUtilCallback(
        private val oldItems: List<ImageOrVideo>,
        private val newItems: List<ImageOrVideo>,
    ) : BetterDiffCallback<ImageOrVideo>(oldItems, newItems) {

        /**
         * getOrNull turns an out-of-range position into null, so two out-of-range positions
         * compare as equal contents.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        /**
         * Two images are the same item only when their keys match. Any two videos count as the
         * same item, so the contents check decides whether to rebind. For example, old [Video A]
         * and new [Video B] match here, and the row is rebound if A != B. Mixed types and nulls
         * never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return when {
                oldItem is Image && newItem is Image -> oldItem.key == newItem.key
                oldItem is Video && newItem is Video -> true
                else -> false
            }
        }
    }

    /**
     * This callback is optional. With no callback set, taps are dropped.
     */
    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null

    /**
     * This is the only source of rows. It is replaced in full inside updateWith and never changed
     * in place elsewhere.
     */
    private val imagesOrVideos = mutableListOf<ImageOrVideo>()

    init {
        dataSource = this
        delegate = this
        orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return imagesOrVideos.size
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position with no item returns early, so the callback is not invoked.
        val value = (imagesOrVideos.getOrNull(position) ?: return)
        onImageOrVideoClicked?.invoke(value)
    }

    fun updateWith(imagesOrVideos: List<ImageOrVideo>) {
        // toList() copies the current items, so the diff keeps the old contents even after the
        // block clears and refills the backing list.
        notifyDataSetChanged(
            DiffUtilCallback(oldItems = this@HorizontalMediaRecyclerView.imagesOrVideos.toList(), newItems = imagesOrVideos)
        ) {
            this@HorizontalMediaRecyclerView.imagesOrVideos.clear()
            this@HorizontalMediaRecyclerView.imagesOrVideos.addAll(imagesOrVideos)
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return ImageOrVideoRowViewHolder(itemView)
    }

    /**
     * as? leaves holders of any other type untouched instead of throwing.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val value = imagesOrVideos.getOrNull(position) ?: return
        (viewHolder as? ImageOrVideoRowViewHolder)?.updateWith(value)
    }

    /**
     * The layout resource id doubles as the view type. Every row uses the same one, so
     * viewHolderForItemView always builds the same holder class.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_image_or_video
    }
}
