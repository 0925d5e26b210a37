/*
 * Binds one notification-setting row in a recycler list, showing an icon, a title and an on/off
 * switch for either a general setting or a group. Each updateWith overload sets the divider and
 * section-edge background from the view model's position flags, then calls the matching
 * updateImage, updateTitle and updateIsEnabled overloads. Group rows load a remote thumbnail and
 * keep the returned RequestManager, so prepareForReuse can clear that load and reset tint and
 * background before the holder is bound again. Switch changes leave the holder only through
 * onIsEnabledListener, which the owner assigns.
 */
package app.quanonex.church.notifications.settings

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationSettingBinding
import app.quanonex.church.model.thumbnailUrl
import com.bumptech.glide.RequestManager

class NotificationSettingRowViewHolder(
    itemView: View,
) : BetterViewHolder(itemView) {

    /**
     * Receives the new checked state from the switch; while it is null, toggles are silently
     * dropped.
     */
    var onIsEnabledListener: ((isEnabled: Boolean) -> Unit)? = null

    /**
     * Holds the manager from the last thumbnail load so prepareForReuse can clear it; general rows
     * never set it.
     */
    private var requestManager: RequestManager? = null

    private val binding = RowNotificationSettingBinding.bind(itemView)

    init {
        binding.settingsView.container.background = null

        // Wired once, but the lambda reads onIsEnabledListener at each toggle, so reassigning the
        // listener on rebind takes effect without rewiring.
        binding.settingsView.onCheckedChangeListener = { isChecked ->
            this.onIsEnabledListener?.invoke(isChecked)
        }

        binding.settingsView.imageView.visibility = View.VISIBLE
    }

    /**
     * Fallback for groups without a thumbnail URL or whose load fails: a grey-tinted people icon
     * on an avatar background.
     */
    private fun setPlaceHolder() {
        binding.settingsView.imageView.background = drawable(R.drawable.drawable_avatar)
        binding.settingsView.imageView.imageTintList = colorStateList(R.color.grey_2)
        binding.settingsView.imageView.setImageDrawable(drawable(R.drawable.ic_people))
    }

    override fun prepareForReuse() {
        super.prepareForReuse()

        // Undoes placeholder styling so a reused holder bound to a general setting does not keep
        // the group avatar background or grey tint.
        binding.settingsView.imageView.background = null
        binding.settingsView.imageView.imageTintList = colorStateList(R.color.primaryText)

        // Clearing through the saved manager keeps a pending load for a previous group from
        // landing in this reused view.
        binding.settingsView.imageView.clear(this.requestManager)
    }

    fun updateImage(viewModel: GeneralNotificationSettingViewModel) {
        val imageView = binding.settingsView.imageView

        // The when is used as a value, so any new setting type must get a branch here before this
        // compiles.
        imageView.setImageDrawable(when (viewModel.type) {
            GeneralNotificationSettingType.REGISTERED_USERS -> this.drawable(R.drawable.ic_add_person)
            GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS -> this.drawable(R.drawable.ic_share)
            GeneralNotificationSettingType.LIKES -> this.drawable(R.drawable.ic_comment)
        })
    }

    fun updateIsEnabled(isEnabled: Boolean) {
        binding.settingsView.isChecked = isEnabled
    }

    fun updateTitle(viewModel: GeneralNotificationSettingViewModel) {
        binding.settingsView.title = when (viewModel.type) {
            GeneralNotificationSettingType.REGISTERED_USERS -> this.getString(R.string.notification_settings_register)
            GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS -> this.getString(R.string.notification_settings_group_access_request)
            // The string resource's "%s" marker is passed to setSpan with a heart ImageSpan, so
            // the like title shows the heart icon at that marker.
            GeneralNotificationSettingType.LIKES -> SpannableString(resources.getString(R.string.notification_settings_like)).apply {
                this.setSpan("%s", ImageSpan(this@NotificationSettingRowViewHolder.context, R.drawable.ic_heart))
            }
        }
    }

    fun updateWith(viewModel: GeneralNotificationSettingViewModel) {
        // Only the last row of a section omits the divider, e.g. isLastInSection true gives
        // hasDivider false.
        hasDivider = !viewModel.isLastInSection

        binding.settingsView.button.background = getBackgroundDrawable(
            isFirstInSection = viewModel.isFirstInSection,
            isLastInSection = viewModel.isLastInSection,
        )

        this.updateImage(viewModel = viewModel)
        this.updateTitle(viewModel = viewModel)
        this.updateIsEnabled(isEnabled = viewModel.isEnabled)
    }

    fun updateImage(viewModel: GroupNotificationSettingViewModel) {
        val thumbnailUrl = viewModel.group.image.thumbnailUrl

        if (thumbnailUrl != null) {
            // Tint is removed so the photo keeps its own colours; prepareForReuse restores the
            // primaryText tint later.
            binding.settingsView.imageView.imageTintList = null

            // On failure the placeholder is applied, which re-tints the view grey.
            this.requestManager = binding.settingsView.imageView.loadThumbnail(
                imageUrl = thumbnailUrl,
                onLoadFailed = {
                    this@NotificationSettingRowViewHolder.setPlaceHolder()
                }
            )
        } else {
            this.setPlaceHolder()
        }
    }

    fun updateWith(viewModel: GroupNotificationSettingViewModel) {
        hasDivider = !viewModel.isLastInSection

        binding.settingsView.button.background = getBackgroundDrawable(
            isFirstInSection = viewModel.isFirstInSection,
            isLastInSection = viewModel.isLastInSection,
        )

        this.updateImage(viewModel = viewModel)
        this.updateTitle(viewModel = viewModel)
        this.updateIsEnabled(isEnabled = viewModel.isEnabled)
    }

    fun updateTitle(viewModel: GroupNotificationSettingViewModel) {
        // The group's name is shown as given, with no string resource or formatting.
        binding.settingsView.title = viewModel.group.name
    }
}
