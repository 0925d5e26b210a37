/*
 * Bottom sheet dialog that lists who liked a post and serves as both data source and delegate for
 * its own recycler view. The likes live in a private list. notifyDataChanged diffs a snapshot of
 * that list against the new one and replaces its contents in the recycler view's trailing block,
 * so row counts and positions always follow that list. Binding a row looks its like up by
 * position, and a row tap turns that like into a minimal user handed to onUserClicked. Coroutines
 * launched on the sheet use a main-thread scope.
 */
package app.quanonex.church.post.likerssheet

import android.content.Context
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.PostLikesSheetBinding
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.toMinimalUser
import app.quanonex.church.user.MinimalUser
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class PostLikesSheet(
    context: Context,
) : BottomSheetDialog(context),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate,
    CoroutineScope {

    /**
     * Main-dispatcher scope that backs coroutineContext below.
     */
    private val delegate = MainScope()

    private val binding = PostLikesSheetBinding.inflate(layoutInflater)
    /**
     * Backing list for numberOfRows and every position lookup; only notifyDataChanged replaces its
     * contents.
     */
    private val likes = mutableListOf<PostLike>()

    /**
     * Optional listener; while it is null, row taps do nothing.
     */
    var onUserClicked: ((MinimalUser) -> Unit)? = null

    init {
        setContentView(binding.root)

        // The collapsed height equals the card view's minimum height, and the sheet opens in that
        // collapsed state.
        behavior.peekHeight = binding.postLikesSheetCardView.minimumHeight
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Clips the card's children to the card's outline shape.
        binding.postLikesSheetCardView.clipToOutline = true

        binding.postLikesSheetRecyclerView.dataSource = this
        binding.postLikesSheetRecyclerView.delegate = this
    }

    fun notifyDataChanged(newLikes: List<PostLike>) {
        // toList copies the current likes, so the diff compares against a fixed old list while the
        // mutable list is refilled in the trailing block.
        binding.postLikesSheetRecyclerView.notifyDataSetChanged(DiffUtilCallback(
            likes.toList(),
            newLikes)
        ) {
            // Clearing and refilling keeps the same list instance that the data source methods
            // read from.
            likes.clear()
            likes.addAll(newLikes)
        }
    }

    override val coroutineContext get() = delegate.coroutineContext

    override fun numberOfRows(recyclerView: BetterRecyclerView) =
        likes.size

    override fun viewTypeForRow(
        recyclerView: BetterRecyclerView,
        position: Int,
    ): Int = R.layout.row_post_like

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder =
        PostLikeRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // A position outside the list leaves the holder as it was instead of throwing.
        val like = likes.getOrNull(position) ?: return

        (viewHolder as? PostLikeRowViewHolder)?.updateWith(like)
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // An out-of-range position, or a null listener, results in no callback.
        likes.getOrNull(position)?.toMinimalUser()?.let {
            onUserClicked?.invoke(it)
        }
    }

    /**
     * Identity is decided by userId and contents by full equality, so the same user with a changed
     * function list counts as an updated row, not a removal plus an insertion.
     */
    class DiffUtilCallback(
        private var oldItems: List<PostLike>,
        private var newItems: List<PostLike>,
    ) : BetterDiffCallback<PostLike>(oldItems, newItems) {

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            // An out-of-range position yields null on that side, and two nulls compare as the same
            // item.
            return oldItems.getOrNull(oldItemPosition)?.userId ==
                newItems.getOrNull(newItemPosition)?.userId
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            return oldItems.getOrNull(oldItemPosition) ==
                newItems.getOrNull(newItemPosition)
        }
    }
}
