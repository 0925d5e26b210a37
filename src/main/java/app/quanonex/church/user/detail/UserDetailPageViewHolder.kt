/*
 * Drives one pager page showing a user's header, profile rows and groups, with a delayed loading
 * indicator. Setters forward toolbar, status bar and arrow views to the fancy header view and the
 * group click listener to the shared recycler view helper. updateWith does a full rebind: header
 * heights, image, name block and then profile and group lists. The loading flag is stored on each
 * update and read later by a debounced callback on the holder's own main scope; prepareForReuse
 * clears the indicator, lists and header before the page is reused for another user.
 */
package app.quanonex.church.user.detail

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.transition.FadeTransition
import app.quanonex.church.databinding.PageUserDetailBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User
import app.quanonex.church.model.getProfileItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class UserDetailPageViewHolder(
    itemView: View
) : BetterViewPager.ViewHolder(itemView), CoroutineScope by MainScope() {

    private val binding = PageUserDetailBinding.bind(itemView)
    /**
     * Latest loading state; the debounced callback reads it when it fires, not when it was
     * scheduled.
     */
    private var isLoading: Boolean = false
    private val userDetailRecyclerViews: UserDetailRecyclerViews
    private val debounceShowActivityIndicator: () -> Unit

    var onGroupClickListener: ((Group) -> Unit)? = null
        set(value) {
            field = value
            userDetailRecyclerViews.onGroupClickListener = value
        }

    var statusAndToolbarContainer: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.statusAndToolbarContainer = value
        }

    var statusBarView: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.statusBarView = value
        }

    var toolbar: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.toolbar = value
        }

    var arrowButtons: List<View> = listOf()
        set(value) {
            field = value
            binding.fancyUserDetailView.arrowButtons = value
        }

    init {
        val context = this.context
        val profileItemsRecyclerView = binding.profileItemsRecyclerView
        val groupsRecyclerView = binding.groupsRecyclerView
        userDetailRecyclerViews = UserDetailRecyclerViews(
            context,
            profileItemsRecyclerView,
            groupsRecyclerView
        )

        // Showing the indicator goes through debounceHandler with a 300 ms delay on this holder's
        // main scope.
        debounceShowActivityIndicator = debounceHandler(
            delayMs = 300L,
            coroutineScope = this
        ) {
            updateActivityIndicatorVisibility(isLoading)
        }

        // Both lists run without item animations and share one UserDetailRecyclerViews object as
        // data source and delegate.
        binding.profileItemsRecyclerView.itemAnimator = null
        binding.profileItemsRecyclerView.dataSource = userDetailRecyclerViews
        binding.profileItemsRecyclerView.delegate = userDetailRecyclerViews

        binding.groupsRecyclerView.itemAnimator = null
        binding.groupsRecyclerView.dataSource = userDetailRecyclerViews
        binding.groupsRecyclerView.delegate = userDetailRecyclerViews

        // The indicator starts hidden until a debounced check sees isLoading.
        updateActivityIndicatorVisibility(false)
    }

    private fun updateActivityIndicatorVisibility(isVisible: Boolean) {
        // isInvisible keeps the indicator's layout space, so toggling it does not shift other
        // views.
        binding.userDetailActivityIndicator.isInvisible = !isVisible
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        updateActivityIndicatorVisibility(false)
        binding.profileItemsRecyclerView.reset()
        binding.groupsRecyclerView.reset()
        binding.fancyUserDetailView.prepareForReuse()
    }

    fun updateImage(image: Image?) {
        binding.fancyUserDetailView.updateImage(image)
    }

    fun updateNameFunctionsAndAbout(
        name: String?,
        functions: List<String>,
        about: String?
    ) {
        binding.fancyUserDetailView.isSubtitleVisible = functions.isNotEmpty()
        // About text shows only when it is not null or blank; functions such as Pastor and Elder
        // become the subtitle "Pastor ∙ Elder".
        binding.fancyUserDetailView.isDescriptionVisible = about.isNotNullOrBlank()
        binding.fancyUserDetailView.updateUI(
            title = name,
            subtitle = functions.joinToString(" ∙ "), // bullet with spaces
            description = about
        )
    }

    fun updateArrowButtonsPosition() = binding.fancyUserDetailView.updateArrowButtonsPosition()

    fun updateToolbarAndActivityIndicator() {
        binding.fancyUserDetailView.updateToolbarVisibilityIfNeeded()
        // The indicator is not shown directly here; the debounced callback applies the stored
        // isLoading later.
        debounceShowActivityIndicator()
    }

    fun updateUserInfo(
        isLoading: Boolean,
        user: User?,
        groups: List<Group>,
        animated: Boolean
    ) {
        this.isLoading = isLoading
        val profileItems = user?.getProfileItems(context) ?: emptyList()
        if (animated) {
            // The fade excludes the indicator so its visibility change is not animated with the
            // content.
            val transition = FadeTransition().excludeTarget(binding.userDetailActivityIndicator, true)
            binding.nestedScrollViewConstraintLayout.beginDelayedTransition(transition)
        }
        // This method only hides the indicator; showing it is left to the debounced path.
        if (!isLoading) {
            updateActivityIndicatorVisibility(false)
        }
        // The empty-contact message appears only after loading ends with no profile items; a null
        // user counts as having none.
        binding.userDetailNoContactInfoTextView.isVisible = !isLoading && profileItems.isEmpty()
        // Divider, title and list appear or disappear together from the same groups check.
        binding.userDetailDividerView2.isVisible = groups.isNotEmpty()
        binding.groupsTitleTextView.isVisible = groups.isNotEmpty()
        binding.groupsRecyclerView.isVisible = groups.isNotEmpty()
        userDetailRecyclerViews.updateWith(profileItems, groups)
    }

    /**
     * Heights are applied before the content, and the lists update without animation since this is
     * a full rebind.
     */
    fun updateWith(viewModel: UserDetailViewModel, height: Int) {
        binding.fancyUserDetailView.updateHeights(height)
        updateImage(viewModel.image)
        updateNameFunctionsAndAbout(
            name = viewModel.name,
            functions = viewModel.functions,
            about = viewModel.about
        )
        updateUserInfo(
            isLoading = viewModel.isLoading,
            user = viewModel.user,
            groups = viewModel.groups,
            animated = false
        )
    }
}
