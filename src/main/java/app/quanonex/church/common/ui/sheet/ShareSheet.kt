/*
 * Presents a bottom sheet for sharing a link or an invite in one of three ways: copying the URL,
 * sending it into one of the user's groups, or sending text through another installed app. Callers
 * set the public properties before calling show(). show() then calls updateUI to build the header
 * and updateRecyclerviews to diff groups and apps into the currentGroups and currentApps
 * snapshots. Both recycler views use this class as data source and delegate, and isGroups picks
 * each view's list from type. For APP the apps list comes first; for every other type the groups
 * list comes first.
 */
package app.quanonex.church.common.ui.sheet

import android.content.Context
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.PackageManagerHelper
import app.quanonex.church.common.ThirdPartyAppInfo
import app.quanonex.church.common.extension.android.SendTextIntent
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.resources
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ShareSheetBinding
import app.quanonex.church.model.Church
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Group
import app.quanonex.church.model.wordUsedForChurch
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ShareSheet(context: Context) : BottomSheetDialog(context), BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate, CoroutineScope by MainScope() {

    /**
     * Inflated with the dialog's own layoutInflater at construction and set as the dialog content
     * in init.
     */
    private val binding = ShareSheetBinding.inflate(layoutInflater)

    /*
     * Used to pick the word for the church in the invite text.
     */
    var church: Church? = null

    /**
     * Shown under the title by updateUI; null leaves the description text view empty.
     */
    var description: String? = null

    /**
     * Read only when updateRecyclerviews runs from show(), so later changes appear only after
     * show() is called again.
     */
    var groups: List<Group> = listOf()

    /**
     * Called when the group is selected in the part
     * where you sent the link to a group.
     */
    var onShareInGroupSelected: ((Group) -> Unit)? = null

    /**
     * The url to the post/group
     */
    var shareUrl: String? = null

    /**
     * When non-null, updateUI loads the header image from FileApiImpl.fileUrl(thumbnailKey)
     * instead of the icon chosen by type.
     */
    var thumbnailKey: String? = null

    /**
     * Drives list order, header icon and text styles, and the text sent to apps; it is read at
     * show time and again when a row is tapped.
     */
    var type: ShareType = ShareType.POST

    /**
     * Queried once when the sheet is constructed and never refreshed afterwards.
     */
    private val apps: List<ThirdPartyAppInfo> = PackageManagerHelper.getApps(context.packageManager)

    /*
     * Reference lists with diffing
     */
    private val currentGroups: ArrayList<Group> = arrayListOf()
    /**
     * These snapshots are replaced only inside the update lambdas passed to notifyDataSetChanged;
     * row counts, binding and taps all read them rather than groups and apps.
     */
    private val currentApps: ArrayList<ThirdPartyAppInfo> = arrayListOf()

    // # region Setup

    init {
        // The binding root becomes the dialog content.
        setContentView(binding.root)

        // Always open fully expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Add click listener for copy button
        binding.shareSheetCopyButton.setOnClickListener(::handleCopyClick)

        // Both lists share this class as data source and delegate; isGroups tells them apart by
        // identity.
        binding.shareSheetFirstRecyclerview.dataSource = this
        binding.shareSheetFirstRecyclerview.delegate = this
        binding.shareSheetSecondRecyclerview.dataSource = this
        binding.shareSheetSecondRecyclerview.delegate = this

    }

    // # region Listeners

    private fun handleCopyClick(view: View) {
        copyUrlToClipBoard()
    }

    // # region Functions

    private fun copyUrlToClipBoard() {
        // With no URL nothing is copied and the sheet stays open.
        val url = shareUrl ?: return
        val title = context.getString(R.string.shareSheet_copySuccessTitle)
        context.copyToClipboardAndShowToast(title, url)
        // The sheet closes only after a successful copy.
        dismiss()
    }

    /**
     * Returns `true` if the recyclerview is the one with
     * groups in it.
     */
    private fun isGroups(recyclerView: BetterRecyclerView): Boolean {
        // With type APP, only the second list holds groups; with POST, GROUP or DISCOVER_GROUPS,
        // only the first does. Any other view yields false and is treated as apps.
        return (type == ShareType.APP && recyclerView == binding.shareSheetSecondRecyclerview) ||
                (type != ShareType.APP && recyclerView == binding.shareSheetFirstRecyclerview)
    }

    /**
     * The diff callbacks compare the current snapshot with the source list, and the matching
     * update lambda swaps the snapshot contents.
     */
    private fun updateRecyclerviews() {

        /*
         * Diff util
         */
        val groupsDiffUtil = GroupsDiffUtilCallback(
            oldItems = currentGroups.toList(),
            newItems = groups.toList()
        )
        // The diff inputs were copied with toList above, so the diff still sees the old contents
        // even though this lambda clears currentGroups.
        val updateCurrentGroups: () -> Unit = {
            currentGroups.clear()
            currentGroups.addAll(groups)
        }

        // apps never changes after construction, so the first show fills the list from empty and
        // later shows find no app changes.
        val appsDiffUtil = AppsDiffUtilCallback(
            oldItems = currentApps.toList(),
            newItems = apps.toList()
        )
        val updateCurrentApps: () -> Unit = {
            currentApps.clear()
            currentApps.addAll(apps)
        }

        /*
         * Hide the group recyclerview when there are no groups
         * and update both recyclerviews with data.
         */
        when (type) {
            // APP puts apps on top and groups below; the second divider and list are hidden when
            // groups is empty.
            ShareType.APP -> {
                binding.shareSheetFirstRecyclerview.notifyDataSetChanged(
                    appsDiffUtil,
                    null,
                    updateCurrentApps
                )
                binding.shareSheetSecondRecyclerview.notifyDataSetChanged(
                    groupsDiffUtil,
                    null,
                    updateCurrentGroups
                )

                // Hide/show on data presence for the group recyclerview
                binding.shareSheetDivider2.visibility = if (groups.isNotEmpty())
                    View.VISIBLE else View.GONE
                binding.shareSheetSecondRecyclerview.visibility = if (groups.isNotEmpty())
                    View.VISIBLE else View.GONE
            }
            else -> {
                // Groups sit on top here, and divider 1 and the first list hide when there are
                // none; the apps list below is always shown.
                binding.shareSheetDivider1.visibility = if (groups.isNotEmpty())
                    View.VISIBLE else View.GONE
                binding.shareSheetFirstRecyclerview.visibility = if (groups.isNotEmpty())
                    View.VISIBLE else View.GONE

                binding.shareSheetFirstRecyclerview.notifyDataSetChanged(
                    groupsDiffUtil,
                    null,
                    updateCurrentGroups
                )
                binding.shareSheetSecondRecyclerview.notifyDataSetChanged(
                    appsDiffUtil,
                    null,
                    updateCurrentApps
                )
            }
        }

        // Scroll the lists to the top when updated
        binding.shareSheetFirstRecyclerview.scrollToTop()
        // Both lists jump back to the first row after every update.
        binding.shareSheetSecondRecyclerview.scrollToTop()

    }

    // # region DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // Counts come from the snapshots, not from groups or apps directly.
        return if (isGroups(recyclerView)) {
            currentGroups.size
        } else {
            currentApps.size
        }
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        if (isGroups(recyclerView)) {
            // A position beyond the snapshot returns early without dismissing.
            val group = currentGroups.getOrNull(position) ?: return
            // Sharing into the group is left to the callback; the sheet is dismissed afterwards
            // below.
            onShareInGroupSelected?.invoke(group)
        } else { // apps
            val app = currentApps.getOrNull(position) ?: return

            // A null church or appType puts an empty string into the invite text.
            val churchName = church?.appType?.wordUsedForChurch(resources) ?: ""
            // Assigned once in each branch of the exhaustive when over type.
            val text: String

            when (type) {
                ShareType.APP -> {
                    // churchName fills both format arguments of the invite string.
                    text = getString(
                        R.string.shareSheet_inviteText,
                        churchName, churchName
                    )
                }
                ShareType.DISCOVER_GROUPS -> {
                    text = getString(
                        R.string.shareSheet_invite_discoverGroupsText,
                        getString(R.string.noun_discoverGroups),
                        shareUrl
                    )
                }
                ShareType.GROUP -> {
                    text = getString(
                        R.string.shareSheet_invite_groupText,
                        shareUrl
                    )
                }
                ShareType.POST -> {
                    // A POST with no URL returns here, so no intent is started and the sheet stays
                    // open.
                    text = shareUrl ?: return
                }
            }

            // SendTextIntent is built with the chosen app's activityInfo.
            context.startActivity(SendTextIntent(text, app.activityInfo))
        }

        // Reached after the group callback or the app launch.
        dismiss()
    }

    // # region Lifecycle

    override fun show() {
        // The dialog shows first, then header and lists are rebuilt from the current properties on
        // every show.
        super.show()

        updateUI()
        updateRecyclerviews()
    }

    /**
     * Public, so the header can be refreshed while the sheet is open; it does not touch the lists.
     */
    fun updateUI() {
        // Setup image
        val thumbnailKey = this.thumbnailKey
        if (thumbnailKey != null) {
            // This resets padding, tint and background that an earlier icon-mode call may have set
            // on the same view.
            binding.shareSheetImageView.setPadding(0, 0, 0, 0)
            binding.shareSheetImageView.imageTintList = null
            binding.shareSheetImageView.background = drawable(R.drawable.rounded_rectangle_icon_container)
            binding.shareSheetImageView.loadImage(
                FileApiImpl.fileUrl(thumbnailKey),
                CornerRadius(dp(6f)),
                CenterCrop()
            )
        } else {
            // APP uses no padding so the launcher icon fills the frame, while the other types get
            // 8dp.
            val imagePadding = when (type) {
                ShareType.APP -> dp(0)
                else -> dp(8) // Default padding
            }
            binding.shareSheetImageView.setPadding(
                imagePadding,
                imagePadding,
                imagePadding,
                imagePadding
            )

            // APP gets no tint so the launcher icon keeps its own colours.
            binding.shareSheetImageView.imageTintList = when (type) {
                ShareType.POST, ShareType.DISCOVER_GROUPS -> colorStateList(R.color.outlineVariant)
                ShareType.GROUP -> colorStateList(R.color.onPrimary)
                else -> null
            }

            binding.shareSheetImageView.background = when (type) {
                ShareType.POST, ShareType.DISCOVER_GROUPS -> drawable(R.drawable.rounded_rectangle_icon_container)
                ShareType.GROUP -> drawable(R.drawable.rectangle_icon_container)
                else -> null
            }

            binding.shareSheetImageView.setImageDrawable(when (type) {
                ShareType.POST -> drawable(R.drawable.ic_image)
                ShareType.DISCOVER_GROUPS -> drawable(R.drawable.ic_affiliate)
                ShareType.GROUP -> drawable(R.drawable.ic_group_fill)
                else -> null
            })

            // After setImageDrawable(null) above, APP loads the launcher mipmap with 6dp rounded
            // corners.
            if (type == ShareType.APP) {
                binding.shareSheetImageView.loadImage(
                    drawable(R.mipmap.ic_launcher),
                    CornerRadius(dp(6f))
                )
            }
        }

        // Setup title
        binding.shareSheetTitleTextView.text = when (type) {
            // The when covers all four types and needs no else branch.
            ShareType.POST -> getString(R.string.shareSheet_titlePost)
            ShareType.APP -> getString(R.string.shareSheet_titleApp)
            ShareType.GROUP -> getString(R.string.shareSheet_titleGroup)
            ShareType.DISCOVER_GROUPS -> getString(R.string.shareSheet_titleDiscoverGroups)
        }
        binding.shareSheetTitleTextView.setTextAppearance(context, when (type) {
            // GROUP and DISCOVER_GROUPS get a headline title with a body description; POST and APP
            // get the reverse, as set below.
            ShareType.DISCOVER_GROUPS, ShareType.GROUP -> R.style.Interface_SmallHeadline
            else -> R.style.Interface_Body
        })

        // Setup description
        binding.shareSheetDescriptionTextView.text = description
        // This pairs with the title style above, so the two texts always use opposite appearances.
        binding.shareSheetDescriptionTextView.setTextAppearance(context, when (type) {
            ShareType.DISCOVER_GROUPS, ShareType.GROUP -> R.style.Interface_Body
            else -> R.style.Interface_SmallHeadline
        })

    }

    // # region ViewHolder

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // Every row in both lists uses this holder, matching the single view type.
        return ImageWithTextSquareRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // The cast holds because viewHolderForItemView returns only this type.
        val cell = viewHolder as ImageWithTextSquareRowViewHolder
        if (isGroups(recyclerView)) {
            // A position past the snapshot leaves the cell unchanged.
            val group = currentGroups.getOrNull(position) ?: return
            cell.updateWith(group)
        } else { // apps
            val app = currentApps.getOrNull(position) ?: return
            cell.updateWith(app)
        }
    }

    /**
     * The layout id doubles as the view type.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Always the same square row cell, there are no variations.
        return R.layout.item_image_with_text_square_row
    }

    // # region DiffUtils

    class GroupsDiffUtilCallback(
        private var oldItems: List<Group>,
        private var newItems: List<Group>
    ): BetterDiffCallback<Group>(
        oldList = oldItems,
        newList = newItems
    ) {
        /**
         * Contents are compared with Group equality; getOrNull makes out-of-range positions
         * compare as null.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        /**
         * Items match by id, so an edited group with the same id is treated as an update rather
         * than a move; two out-of-range positions both yield null and match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem?.id == newItem?.id
        }
    }

    class AppsDiffUtilCallback(
        private var oldItems: List<ThirdPartyAppInfo>,
        private var newItems: List<ThirdPartyAppInfo>
    ): BetterDiffCallback<ThirdPartyAppInfo>(
        oldList = oldItems,
        newList = newItems
    ) {
        /**
         * Contents are compared with ThirdPartyAppInfo equality, with null for out-of-range
         * positions.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        /**
         * Apps are identified by applicationId, so the same app with changed details counts as the
         * same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem?.applicationId == newItem?.applicationId
        }
    }

}
