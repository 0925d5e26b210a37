/*
 * Shows a bottom sheet for sharing a giving QR code: the user can copy its URL, download its
 * image, share it into a group, or send a text to another app. Callers set title, fundraiserName,
 * qrCode, groups and the two callbacks, then call show(), which refreshes the QR section and
 * reloads both lists. One object acts as data source and delegate for two recycler views; isGroups
 * tells them apart, and each call then reads from groups or from apps. An action that has the data
 * it needs dismisses the sheet afterwards. If that data is missing, the action returns early and
 * the sheet stays open.
 */
package app.quanonex.church.common.ui.sheet

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.SendTextIntent
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.databinding.GivingShareSheetBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Group
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.extension
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class GivingShareSheet(
    context: Context
) : BottomSheetDialog(context), EasyRecyclerView.DataSource, EasyRecyclerView.Delegate, CoroutineScope by MainScope() {

    // Properties
    private val binding = GivingShareSheetBinding.inflate(layoutInflater)
    /**
     * The same text goes to one of two title views; updateUI shows the QR title when qrCode is set
     * and the plain title when it is not.
     */
    var title: String? = null
    var fundraiserName: String? = null
    /**
     * When null, the QR views are hidden, and copy, download and sharing to apps do nothing.
     */
    var qrCode: QRCode? = null
    var groups: List<Group> = listOf()
    /**
     * The sheet does not share or download anything itself; it passes the chosen group, or the
     * filename and image URL, to these callers.
     */
    var onShareInGroupSelected: ((group: Group) -> Unit)? = null
    var onDownloadQRCodeSelected: ((filename: String, imageUrl: String) -> Unit)? = null

    // Apps that can receive a shared text
    private val apps: List<ResolveInfo> = context.packageManager.queryIntentActivities(SendTextIntent(), 0)

    init {
        setContentView(binding.root)
        // Opens the sheet fully expanded instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Bind clicks.
        binding.givingShareSheetCopyButton.setOnClickListener {
            copyQRCodeToClipBoard()
        }
        binding.givingShareSheetDownloadButton.setOnClickListener {
            downloadQRCode()
        }

        // Both lists receive this same object, so every data source and delegate call must first
        // check isGroups.
        binding.givingShareSheetGroupsRecyclerview.setDataSource(this)
        binding.givingShareSheetGroupsRecyclerview.setDelegate(this)
        binding.givingShareSheetAppsRecyclerview.setDataSource(this)
        binding.givingShareSheetAppsRecyclerview.setDelegate(this)
    }

    // Private methods
    private fun copyQRCodeToClipBoard() {
        // With no QR code there is nothing to copy, so the sheet is not dismissed.
        val qrCode = qrCode ?: return
        context.copyToClipboardAndShowToast(
            context.getString(R.string.torii_qrcode),
            qrCode.url
        )
        dismiss()
    }

    private fun downloadQRCode() {
        val qrCode = qrCode ?: return
        val imageUrl = qrCode.imageUrl ?: return

        // Construct filename
        val name = fundraiserName ?: context.getString(R.string.torii_anonymous)
        // Only space characters are removed, and Locale.ROOT keeps the lowercasing independent of
        // the device language. For example, "Food Drive" with an extension of ".png" gives
        // "QRCode_fooddrive.png".
        val filename = "QRCode_${name.replace(" ", "").lowercase(Locale.ROOT)}${qrCode.extension}"
        // If no callback is set, nothing is downloaded, but the sheet is still dismissed.
        onDownloadQRCodeSelected?.invoke(filename, imageUrl.toStringUrl())
        dismiss()
    }
    
    private fun isGroups(recyclerView: EasyRecyclerView): Boolean {
        // Any view other than the groups list is treated as the apps list.
        return recyclerView == binding.givingShareSheetGroupsRecyclerview
    }

    // Public methods
    override fun show() {
        super.show()
        // Visibility is worked out from groups at the moment of showing, so groups changed while
        // the sheet is open do not show or hide the list.
        updateUI()
        binding.givingShareSheetDivider1.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
        binding.givingShareSheetGroupsRecyclerview.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
        binding.givingShareSheetGroupsRecyclerview.scrollToTop()
        // A full reload picks up groups and qrCode values set since the last show.
        binding.givingShareSheetGroupsRecyclerview.notifyDataSetChanged()
        binding.givingShareSheetAppsRecyclerview.scrollToTop()
        binding.givingShareSheetAppsRecyclerview.notifyDataSetChanged()
    }
    
    // EasyRecyclerView.DataSource implementation
    override fun numberOfRowsInSection(
        recyclerView: EasyRecyclerView,
        section: Int
    ): Int {
        return if (isGroups(recyclerView)) groups.size else apps.size
    }

    override fun stableIdForRow(
        recyclerView: EasyRecyclerView,
        indexPath: IndexPath
    ): Long {
        return if (isGroups(recyclerView)) {
            // An out-of-range row gives null, whose hash is 0. IDs follow each element's hashCode,
            // so equal entries share the same ID.
            groups.getOrNull(indexPath.row).hashCode().toLong()
        } else {
            apps.getOrNull(indexPath.row).hashCode().toLong()
        }
    }

    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int {
        // Both lists use one row layout, and its resource ID doubles as the view type.
        return R.layout.image_with_text_square_row_layout
    }

    override fun viewHolderForItemView(
        recyclerView: EasyRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        return ImageWithTextSquareRowViewHolder(itemView)
    }

    // EasyRecyclerView.Delegate implementation
    override fun prepareViewHolderForDisplay(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath
    ) {
        // This cast holds because viewHolderForItemView always builds this holder type.
        val viewHolder = (viewHolder as ImageWithTextSquareRowViewHolder)
        if (isGroups(recyclerView)) {
            val group = groups.getOrNull(indexPath.row) ?: return
            viewHolder.updateWith(group)
        } else {
            val app = apps.getOrNull(indexPath.row) ?: return
            val packageManager = context.packageManager
            viewHolder.updateWith(packageManager, app)
        }
    }

    override fun onRowSelected(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath
    ) {
        if (isGroups(recyclerView)) {
            val group = groups.getOrNull(indexPath.row) ?: return
            onShareInGroupSelected?.invoke(group)
        } else {
            val app = apps.getOrNull(indexPath.row) ?: return
            // Sharing to an app needs the QR URL; without it the row does nothing and the sheet
            // stays open.
            val qrCode = qrCode ?: return
            // A named fundraiser uses the named template; otherwise the anonymous template with
            // only the URL is used.
            val message = fundraiserName?.let {
                context.getString(R.string.torii_donatelink, it, qrCode.url)
            } ?: run {
                context.getString(R.string.torii_donatelink_anonymous, qrCode.url)
            }
            // Passing the row's activityInfo sends the text straight to the chosen app rather than
            // through a chooser.
            val intent = SendTextIntent(message, app.activityInfo)
            context.startActivity(intent)
        }
        // Reached only after a successful selection; the early returns above skip it.
        dismiss()
    }
    
    // Public methods
    fun updateUI() {
        // Public so a caller can refresh the QR section after changing qrCode or title while the
        // sheet is open.
        val hasQRCode = qrCode != null
        binding.givingShareSheetQRCodeTitleTextView.text = title
        binding.givingShareSheetQRCodeTitleTextView.visibility = if (hasQRCode) View.VISIBLE else View.GONE
        // Loads the thumbnail with 5dp rounded corners; with no QR code the URL passed is null.
        binding.givingShareSheetQRCodeImageView.loadImage(qrCode?.thumbnailUrl, CornerRadius(context.resources.dp(5f)), CenterCrop(), false)
        binding.givingShareSheetQRCodeImageView.visibility = if (hasQRCode) View.VISIBLE else View.GONE
        binding.givingShareSheetQRCodeSubtitleTextView.text = qrCode?.url
        binding.givingShareSheetQRCodeSubtitleTextView.visibility = if (hasQRCode) View.VISIBLE else View.GONE
        binding.givingShareSheetTitleTextView.text = title
        binding.givingShareSheetTitleTextView.visibility = if (hasQRCode) View.GONE else View.VISIBLE
    }
}
