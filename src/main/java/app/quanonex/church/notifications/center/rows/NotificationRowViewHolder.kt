package app.quanonex.church.notifications.center.rows

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.backgroundColor
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationBinding
import app.quanonex.church.model.color
import app.quanonex.church.model.drawable
import app.quanonex.church.notifications.getBadgeBackgroundColor
import app.quanonex.church.notifications.getBadgeIconResourceId
import app.quanonex.church.notifications.getBadgeTintColor
import app.quanonex.church.notifications.getPlaceholderResourceId
import app.quanonex.church.notifications.getText
import app.quanonex.church.notifications.thumbnailKey
import app.quanonex.church.notifications.center.AppAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.DefaultNotificationViewModel
import app.quanonex.church.notifications.center.GroupAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.NotificationViewModel
import app.quanonex.church.notifications.isRead
import com.bumptech.glide.RequestManager

class NotificationRowViewHolder(itemView: View) : BetterViewHolder(
    itemView = itemView
) {

    // -- Binding --

    private val binding = RowNotificationBinding.bind(itemView)

    // -- Properties --

    private var requestManager: RequestManager? = null

    // -- Initialization --

    init {
        binding.notificationRowImageContainer.clipToOutline = true
    }

    // -- Recycling --

    override fun prepareForReuse() {
        super.prepareForReuse()

        itemView.setMarginTop(0)

        binding.notificationRowImageView.clear(requestManager)
        binding.notificationRowImageView.setMargin(0, 0, 0, 0)
        binding.notificationRowImageView.imageTintList = null
        binding.notificationRowImageView.backgroundColor = null

        binding.notificationCenterRowBadgeView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.outlineAmbientShadowColor = color(R.color.black)
                this.outlineSpotShadowColor = color(R.color.black)
            }
            this.setCardBackgroundColor(color(R.color.black))
            this.setMarginTop(0)
            this.setMarginBottom(0)
        }
        binding.notificationCenterRowBadgeTextView.text = ""
        binding.notificationCenterRowBadgeImageView.setImageDrawable(null)

        binding.notificationCenterRowLikeImageView.isVisible = false
        binding.notificationCenterRowLikeImageView.setImageDrawable(null)

        binding.notificationRowMessageTextView.setMarginBottom(0)
        binding.notificationRowDateTimeTextView.text = ""
        binding.notificationRowDateTimeTextView.isVisible = true
    }

    // -- Updating --

    /**
     * Update with the specified [viewModel].
     *
     * @param viewModel The view model to update with.
     */
    fun updateWith(viewModel: NotificationViewModel) {
        when (viewModel) {
            is AppAccessRequestsNotificationViewModel -> update(viewModel)
            is GroupAccessRequestsNotificationViewModel -> update(viewModel)
            is DefaultNotificationViewModel -> update(viewModel)
            else -> Unit
        }
    }

    // -- Updating (Private) --

    /**
     * Update with the specified [viewModel].
     *
     * @param viewModel The view model to update with.
     */
    private fun update(viewModel: DefaultNotificationViewModel) {
        // Get the notification.
        val notification = viewModel.notification

        // Get the thumbnail key.
        val thumbnailKey = notification.thumbnailKey

        // Get the placeholder resource ID.
        val placeholderResourceId = notification.getPlaceholderResourceId()

        // Update with notification background.
        updateBackground(viewModel)

        // Check if a thumbnail key is present.
        if (thumbnailKey != null) {
            // Update the image with the thumbnail.
            binding.notificationRowImageView.loadThumbnail(
                imageUrl = FileApiImpl.fileUrl(thumbnailKey),
                withCrossFadeAnimation = true
            )
        }
        else {
            // Check if the placeholder resource ID is present.
            if (placeholderResourceId != null) {
                // Update with placeholder resource ID.
                updateImageViewWithResourceId(
                    resourceId = placeholderResourceId
                )
            }
            else {
                // Update with app logo.
                updateImageViewWithAppIcon()
            }
        }

        // Update margins.
        binding.notificationRowImageContainer.setMarginTop(dp(16))
        binding.notificationRowImageContainer.setMarginBottom(dp(24))
        binding.notificationCenterRowBadgeView.setMarginTop(dp(32))

        // Update the badge background color.
        binding.notificationCenterRowBadgeView.setCardBackgroundColor(color(
            resId = notification.getBadgeBackgroundColor()
        ))

        // Check if outline color must be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Update the outline.
            binding.notificationCenterRowBadgeView.outlineAmbientShadowColor =
                color(notification.likeType.color)
            binding.notificationCenterRowBadgeView.outlineSpotShadowColor =
                color(notification.likeType.color)
        }

        // Update the like image.
        val imageResourceId = notification.likeType?.drawable
        binding.notificationCenterRowLikeImageView.isVisible = imageResourceId != null
        binding.notificationCenterRowLikeImageView.setImageDrawable(
            imageResourceId?.let { drawable(it) }
        )

        // Update the date time.
        binding.notificationRowDateTimeTextView.text = notification.createdAt.toCreatedAtString(
            context = context
        )

        // Update the badge image.
        updateBadgeImage(viewModel)

        // Update the message.
        updateMessage(viewModel)
    }

    /**
     * Update with the specified [viewModel].
     *
     * @param viewModel The view model to update with.
     */
    private fun update(viewModel: AppAccessRequestsNotificationViewModel) {
        // Update the space above the row.
        itemView.setMarginTop(dp(32))

        // Update the background.
        updateBackground(viewModel)

        // Update the image view with the logo of the app.
        updateImageViewWithAppIcon()

        // Update the number of unapproved users.
        updateNumberOfUnapprovedUsers(
            numberOfUnapprovedUsers = viewModel.numberOfUnapprovedUsers
        )

        // Update margins.
        binding.notificationRowImageContainer.setMarginTop(dp(24))
        binding.notificationRowImageContainer.setMarginBottom(dp(16))
        binding.notificationCenterRowBadgeView.setMarginBottom(dp(32))
        binding.notificationRowMessageTextView.setMarginBottom(dp(20))

        // Hide the date time.
        binding.notificationRowDateTimeTextView.isVisible = false
    }

    /**
     * Update with the specified [viewModel].
     *
     * @param viewModel The view model to update with.
     */
    private fun update(viewModel: GroupAccessRequestsNotificationViewModel) {
        // Update the space above the row.
        updateMarginTopForGroupAccessRequests(viewModel.hasAppAccessRequests)

        // Update the background.
        updateBackground(viewModel)

        // Update the image view.
        updateImageViewWithResourceId(R.drawable.group_access_request)

        // Update the number of access requests.
        updateNumberOfGroupAccessRequests(
            numberOfGroupAccessRequests = viewModel.numberOfAccessRequests
        )

        // Update margins.
        binding.notificationRowImageContainer.setMarginTop(dp(24))
        binding.notificationRowImageContainer.setMarginBottom(dp(16))
        binding.notificationCenterRowBadgeView.setMarginBottom(dp(32))
        binding.notificationRowMessageTextView.setMarginBottom(dp(20))

        // Hide the date time.
        binding.notificationRowDateTimeTextView.isVisible = false
    }

    /**
     * Update the background.
     *
     * @param viewModel The view model to update with.
     */
    fun updateBackground(viewModel: NotificationViewModel) {
        when (viewModel) {
            is AppAccessRequestsNotificationViewModel -> {
                // Get the background drawable.
                val background = if (viewModel.hasGroupAccessRequests) {
                    drawable(R.drawable.elevation_list_item_row_top)
                }
                else {
                    drawable(R.drawable.elevation_list_item_row_single)
                }

                binding.notificationRow.background = background
            }

            is GroupAccessRequestsNotificationViewModel -> {
                // Get the background drawable.
                val background = if (viewModel.hasAppAccessRequests) {
                    drawable(R.drawable.elevation_list_item_row_top_small)
                }
                else {
                    drawable(R.drawable.elevation_list_item_row_single)
                }
                binding.notificationRow.background = background
            }

            is DefaultNotificationViewModel -> {
                binding.notificationRow.background = getBackgroundDrawable(
                    isFirstInSection = viewModel.isFirstInSection,
                    isLastInSection = viewModel.isLastInSection,
                    useChurchSpecificHighlight = !viewModel.notification.isRead
                )
            }
            else -> Unit
        }
    }

    /**
     * Update with a badge image, if any.
     *
     * @param viewModel The view model to update with.
     */
    fun updateBadgeImage(viewModel: DefaultNotificationViewModel) {
        // Get the notification.
        val notification = viewModel.notification

        // Get the badge image.
        val imageResourceId = notification.getBadgeIconResourceId()

        binding.notificationCenterRowBadgeImageView.isVisible = imageResourceId != null
        binding.notificationCenterRowBadgeImageView.imageTintList = colorStateList(
            resId = notification.getBadgeTintColor()
        )
        binding.notificationCenterRowBadgeImageView.setImageDrawable(imageResourceId?.let {
            drawable(it)
        })
    }

    /**
     * Update the margin top conditional on whether there are app access requests.
     *
     * @param hasAppAccessRequests Whether there are app access requests.
     */
    fun updateMarginTopForGroupAccessRequests(hasAppAccessRequests: Boolean) {
        itemView.setMarginTop(dp(if (hasAppAccessRequests) 0 else 32))
    }

    /**
     * Update the message.
     *
     * @param viewModel The view model to update with.
     */
    fun updateMessage(viewModel: DefaultNotificationViewModel) {
        // Update the message.
        binding.notificationRowMessageTextView.text = viewModel.notification.getText(
            context = context,
            signedInUserId = viewModel.signedInUserId
        )
    }

    /**
     * Update the number of access requests.
     *
     * @param numberOfGroupAccessRequests The number of access requests
     */
    fun updateNumberOfGroupAccessRequests(numberOfGroupAccessRequests: Int) {
        // Update the badge.
        binding.notificationCenterRowBadgeTextView.text = numberOfGroupAccessRequests.toString()

        // Update the message.
        binding.notificationRowMessageTextView.text = if (numberOfGroupAccessRequests == 1) {
            getString(R.string.pending_group_access_request)
        }
        else {
            getString(R.string.pending_group_access_requests)
        }
    }

    /**
     * Update the number of unapproved users.
     *
     * @param numberOfUnapprovedUsers The number of unapproved users.
     */
    fun updateNumberOfUnapprovedUsers(numberOfUnapprovedUsers: Int) {
        // Generate the badge text.
        val badgeText = when {
            numberOfUnapprovedUsers > 99 -> "99+"
            else -> numberOfUnapprovedUsers.toString()
        }

        // Update the badge.
        binding.notificationCenterRowBadgeTextView.text = badgeText

        // Update the message.
        binding.notificationRowMessageTextView.text = if (numberOfUnapprovedUsers == 1) {
            getString(R.string.pending_app_access_request)
        }
        else {
            getString(R.string.pending_app_access_requests)
        }
    }

    private fun updateImageViewWithAppIcon() {
        binding.notificationRowImageView.loadImage(
            model = drawable(R.mipmap.symbol_alpha_foreground)
        )
        binding.notificationRowImageView.layoutHeight = (dp(52))
        binding.notificationRowImageView.layoutWidth = (dp(52))
        binding.notificationRowImageView.scaleType = ImageView.ScaleType.FIT_XY
        binding.notificationRowImageView.setMargin(dp(-2), dp(-2), 0, 0)
    }

    private fun updateImageViewWithResourceId(@DrawableRes resourceId: Int) {
        binding.notificationRowImageView.setImageDrawable(drawable(resourceId))
        binding.notificationRowImageView.imageTintList = colorStateList(R.color.white)
        binding.notificationRowImageView.scaleType = ImageView.ScaleType.CENTER
        binding.notificationRowImageView.backgroundColor = color(R.color.grey_dark_dark)
    }
}
