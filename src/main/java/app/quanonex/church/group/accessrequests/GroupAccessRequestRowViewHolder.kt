/*
 * Binds one access-request row. The grant and deny buttons are wired once in init to callbacks
 * that are set from outside. Each updateWith overload fills the image, name and functions from
 * either a request view model or an unapproved-member view model. The request path sets the
 * background from the row's section position, while the unapproved-member path toggles the divider
 * instead.
 */
package app.quanonex.church.group.accessrequests

import android.view.View
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupAccessRequestBinding
import app.quanonex.church.group.detail.GroupDetailUnapprovedMemberViewModel
import app.quanonex.church.model.Image
import com.bumptech.glide.RequestManager

class GroupAccessRequestRowViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    private val binding = RowGroupAccessRequestBinding.bind(itemView)
    /**
     * Both callbacks are nullable, so a click does nothing until one is set.
     */
    var onGrantAccessButtonClicked: (() -> Unit)? = null
    var onDenyAccessButtonClicked: (() -> Unit)? = null

    /**
     * The listeners are attached only once, so a rebind only has to reassign the callbacks.
     */
    init {
        binding.groupAccessRequestRowDenyButton.setOnClickListener {
            onDenyAccessButtonClicked?.invoke()
        }
        binding.groupAccessRequestRowGrantButton.setOnClickListener {
            onGrantAccessButtonClicked?.invoke()
        }
    }

    private var requestManager: RequestManager? = null

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Clears the thumbnail before the row is reused.
        binding.groupAccessRequestRowImageView.clear(requestManager)
    }

    fun updateBackGround(viewModel: GroupAccessRequestViewModel) {
        binding.groupAccessRequestRow.background = getBackgroundDrawable(
            viewModel.isFirstInSection,
            viewModel.isLastInSection
        )
    }

    fun updateFunctions(functions: List<String>) {
        binding.groupAccessRequestFunctionsTextView.apply {
            // An empty list hides the view, and ["Choir", "Band"] shows "Choir, Band".
            visibility = if (functions.isNotEmpty()) View.VISIBLE else View.GONE
            text = functions.joinToString(", ")
        }
    }

    fun updateImage(image: Image?) {
        // With no URL this returns early and leaves the image view unchanged.
        val imageUrl = FileApiImpl.fileUrl(image?.thumbnailKey) ?: return
        binding.groupAccessRequestRowImageView.loadThumbnail(
            imageUrl,
            true
        )
    }

    fun updateName(firstName: String?, lastName: String?) {
        // A last name given without a first name yields null, so (null, "Smith") shows no text.
        binding.groupAccessRequestRowNameTextView.text = when {
            firstName != null && lastName != null -> "$firstName $lastName"
            firstName != null -> firstName
            else -> null
        }
    }

    fun updateWith(viewModel: GroupAccessRequestViewModel) {
        val member = viewModel.member
        updateBackGround(viewModel)
        updateImage(member.image)
        updateName(member.firstName, member.lastName)
        updateFunctions(member.functions)
    }

    fun updateWith(viewModel: GroupDetailUnapprovedMemberViewModel) {
        val user = viewModel.user

        // Every row has a divider except the last one in its section.
        hasDivider = !viewModel.isLastInSection

        // A null image skips updateImage entirely.
        user.image?.let { updateImage(it) }
        updateName(user.firstName, user.lastName)
        updateFunctions(user.functions)
    }
}
