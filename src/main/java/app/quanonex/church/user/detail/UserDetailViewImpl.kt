/*
 * Shows a horizontally paged set of user detail pages inside an activity, reading its data from
 * dataSource and passing every user action to delegate. updateUI pulls the current state from
 * dataSource: the blocking indicator, a diff of the pager's view models, the toolbar menu
 * visibility and the delete sheet. Page selection in the pager calls back into delegate and
 * refreshes the toolbar and the arrow buttons. After the first layout, the arrows animate in and
 * are later hidden by a debounced animation. Once that hide animation has finished, they stay
 * transparent. The delete and block confirmations suspend the calling coroutine until the user
 * answers.
 */
package app.quanonex.church.user.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewUserDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change
import app.quanonex.church.model.User
import app.quanonex.church.model.name
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.user.DeleteUserSheet

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Acts as the view of a user detail screen and also as the pager's data source and delegate, so
 * that page contents and page events are handled in one place.
 */
class UserDetailViewImpl :
    DonkeyBaseActivity(),
    UserDetailView,
    BetterViewPager.DataSource,
    BetterViewPager.Delegate {

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewUserDetailBinding

    /**
     * Must be assigned before onCreate runs, because onCreate reads it through isDisplayedModal
     * and updateUI.
     */
    override lateinit var dataSource: UserDetailView.DataSource
    override lateinit var delegate: UserDetailView.Delegate

    /**
     * A local copy of the pager's data. It is replaced only inside the updateData block of
     * notifyDataSetChanged, so each diff compares against the list the pager last displayed.
     */
    private val viewModels = mutableListOf<UserDetailViewModel>()

    /**
     * These stay null until onCreateOptionsMenu runs. Earlier toolbar updates skip them through
     * safe calls, and onCreateOptionsMenu calls updateUI again once they exist.
     */
    private var reportMenuItem: MenuItem? = null
    private var blockMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Set to true when the hide animation ends and never reset in this class. From then on,
     * updateArrows gives both arrows an alpha of 0.
     */
    private var hasFinishedHiddingArrowAnimation = false

    /**
     * Makes the jump to the selected user's page happen only the first time a selected view model
     * is available.
     */
    private var isPageInitialised = false

    /**
     * Invoked when the show animation ends and on each arrow tap; its block starts the hide
     * animation.
     */
    private val debounceHideArrowsAnimation = debounceHandler(2000L, this) {
        startHideArrowsAnimation()
    }

    /**
     * Lazy, so the sheet is created only when updateDeleteUserSheet or showDeleteUserSheet first
     * needs it.
     */
    private val deleteUserSheet by lazy { DeleteUserSheet(context = this) }

    // region overrides

    override fun onCreate() {
        super.onCreate()

        //
        // Binding
        //

        binding = ViewUserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //
        // Toolbar
        //

        initialiseToolbar(
            navigationIcon = if (isDisplayedModal()) R.drawable.ic_close else R.drawable.ic_back,
            title = "",
            tint = color(R.color.black)
        )

        //
        // Setup status bar
        //

        useFullscreen = true
        // The placeholder view under the status bar gets its height later, in the doOnLayout
        // block.
        useTintForLightStatusBar = false

        //
        // Setup arrow buttons
        //

        binding.userDetailLeftArrowImageView.setOnClickListener {
            // Tapping an arrow invokes the debounce handler again before the pager acts on the
            // tap.
            debounceHideArrowsAnimation.invoke()
            binding.userDetailViewPager.onUiThread(UserDetailViewImplOnCreateClosure1x1(this))
        }

        binding.userDetailRightArrowImageView.setOnClickListener {
            debounceHideArrowsAnimation.invoke()
            binding.userDetailViewPager.onUiThread(UserDetailViewImplOnCreateClosure2x1(this))
        }

        //
        // Setup ViewPager
        //
        binding.userDetailViewPager.setPageMargin(dp(8))
        // The pager asks this activity for its page count and holders, and reports selection and
        // scroll-state changes back to it.
        binding.userDetailViewPager.dataSource = this
        binding.userDetailViewPager.delegate = this

        //
        // Run animations
        //

        doOnLayout {
            (binding.userDetailViewPager.height * 0.55 / 2 - dp(60)).toInt().also { top ->
                binding.userDetailLeftArrowImageView.setMarginTop(top)
                // Both arrows share the top margin computed above. For a 1200 px pager with dp(60)
                // giving 180: 1200 × 0.55 / 2 − 180 = 150 px.
                binding.userDetailRightArrowImageView.setMarginTop(top)
            }

            // Falls back to a height of 0 when there is no activity or no status bar height.
            binding.userDetailStatusBarView.layoutHeight = (activity?.statusBarHeight ?: 0)
            // Runs after layout, so the pager's size and current page are known when the code
            // decides which arrows to show.
            startShowArrowsAnimation()
        }

        //
        // Update UI
        //

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_details, menu)

        // Keeps the items so that updateToolbarAndCurrentViewHolder can switch their visibility
        // later.
        reportMenuItem = menu.findItem(R.id.reportMenuItem)
        blockMenuItem = menu.findItem(R.id.blockMenuItem)
        deleteMenuItem = menu.findItem(R.id.deleteMenuItem)

        // Runs again here so the visibility rules apply to the menu items that now exist.
        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item ids not listed here only reach the super call below.
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.reportMenuItem -> delegate.onReportUserButtonClicked()
            R.id.blockMenuItem -> delegate.onBlockUserButtonClicked()
            R.id.deleteMenuItem -> delegate.onDeleteUserButtonClicked()
        }

        // The super result is returned even for items already handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hardware back goes to delegate and does not finish the activity directly.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // endregion

    // region UserDetailView

    override val parameters: UserDetailParameters?
        get() = intent?.getStringExtra("parameters").apply {
            // The extra is removed once read, so only the first read of parameters can return a
            // value. apply returns the string that was read before the removal.
            intent?.removeExtra("parameters")
        }?.let {
            try {
                // Malformed JSON is logged and yields null instead of throwing.
                getMoshi().adapter(UserDetailParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Suspends until the delete sheet resumes with the user's choice.
     */
    override suspend fun confirmDeleteUser(): Boolean = showDeleteUserSheet()

    override suspend fun confirmBlockUser(user: User): Boolean = showConfirmBlockUserDialog(user)

    /**
     * Uses the modal pop transition when the screen was shown modally, and the normal pop
     * transition otherwise.
     */
    override fun navigateBack() = finish(if (isDisplayedModal()) ModalPopActivityTransition else PopActivityTransition)

    override fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            activityClass = ReportUGCViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = ModalPushActivityTransition
        )
    }

    override fun updateUI(animated: Boolean) {
        // Covers the screen while dataSource reports that a delete is in progress.
        binding.blockingActivityIndicator.root.isVisible = dataSource.isDeletingUser()

        // Does nothing while the pager is scrolling. onPageScrollStateChanged retries this once
        // the pager is idle, so changes made mid-scroll are not lost.
        updateViewPagerAndToolbarIfPossible()

        updateDeleteUserSheet()
    }

    // endregion

    // region BetterViewPager

    override fun numberOfPages(viewPager: BetterViewPager) = viewModels.count()

    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        // The state argument is ignored; the check is made against the pager's own idle flag.
        if (binding.userDetailViewPager.isScrollStateIdle) {
            binding.userDetailViewPager.onUiThread(::updateViewPagerAndToolbarIfPossible)
        }
    }

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        // Gives -1 when dataSource has no selected view model or its user is not in the list.
        val currentPosition = viewModels.indexOfFirst { it.userId == dataSource.selectedViewModel()?.userId }

        // A page that dataSource already reports as selected does not notify delegate a second
        // time.
        if (currentPosition == position) return

        // A position outside viewModels is ignored.
        viewModels.getOrNull(position)?.let { viewModel ->
            delegate.onUserSelected(viewModel = viewModel)
            updateToolbarAndCurrentViewHolder(viewModel = viewModel)
            // With three pages and position 0, the left arrow gets alpha 0 and the right gets 1,
            // unless the hide animation has already finished.
            updateArrows(currentPage = position)
        }
    }

    /**
     * Every page uses the same layout, so all holders are of one type.
     */
    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int) = R.layout.view_user_detail_page

    override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int) = UserDetailPageViewHolder(itemView = itemView)

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
        viewModels.getOrNull(position)?.let { viewModel ->
            (viewHolder as UserDetailPageViewHolder).apply {
                // The holder receives the activity's shared toolbar views and arrows, so that the
                // page being shown can adjust them.
                statusAndToolbarContainer = binding.userDetailStatusAndToolbarContainer
                statusBarView = binding.userDetailStatusBarView
                toolbar = binding.toolbar
                onGroupClickListener = UserDetailViewImplPrepareViewHolderForDisplayClosure(delegate)
                arrowButtons = listOf(binding.userDetailLeftArrowImageView, binding.userDetailRightArrowImageView)
                // The pager's height is passed so the page can size its content to it.
                updateWith(viewModel = viewModel, height = binding.userDetailViewPager.height)
            }
        }
    }

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int, payloads: List<Any>) {
        // Expects the first payload to be the Change that DiffUtilCallback.getChangePayload built.
        // Only the groups of fields that differ are redrawn; for example, a changed image with the
        // same name calls only updateImage.
        val payload = payloads.first() as Change<*>
        val oldViewModel = payload.oldData as UserDetailViewModel
        val newViewModel = payload.newData as UserDetailViewModel

        (viewHolder as UserDetailPageViewHolder).apply {
            if (oldViewModel.image != newViewModel.image) {
                updateImage(image = newViewModel.image)
            }

            if (oldViewModel.name != newViewModel.name || oldViewModel.functions != newViewModel.functions || oldViewModel.about != newViewModel.about) {
                updateNameFunctionsAndAbout(name = newViewModel.name, functions = newViewModel.functions, about = newViewModel.about)
            }

            if (oldViewModel.isLoading != newViewModel.isLoading || oldViewModel.user != newViewModel.user || oldViewModel.groups != newViewModel.groups) {
                // Animates the change only when more than one page exists.
                updateUserInfo(isLoading = newViewModel.isLoading, user = newViewModel.user, groups = newViewModel.groups, animated = viewModels.count() > 1)
            }
        }
    }

    // endregion

    // region Private

    private fun startHideArrowsAnimation() {
        // Only arrows that are fully visible (alpha exactly 1) are animated out.
        val animations = mutableListOf<ValueAnimator>()

        if (binding.userDetailLeftArrowImageView.alpha == 1.0f) {
            animations.addAll(hideArrowAnimations(binding.userDetailLeftArrowImageView))
        }

        if (binding.userDetailRightArrowImageView.alpha == 1.0f) {
            animations.addAll(hideArrowAnimations(binding.userDetailRightArrowImageView))
        }

        // When the set ends, it records that the arrows are hidden and asks the current page to
        // reposition its arrow buttons.
        AnimatorSet().apply {
            addOnAnimationEndListener {
                hasFinishedHiddingArrowAnimation = true
                (binding.userDetailViewPager.currentViewHolder as? UserDetailPageViewHolder)?.updateArrowButtonsPosition()
            }

            playTogether(animations as List<android.animation.Animator>)
        }.start()
    }

    private fun hideArrowAnimations(imageView: ImageView): List<ValueAnimator> {
        // Half of 56 dp, negative for the left arrow, so each arrow moves toward its own edge. At
        // density 2 this is 56 px, or −56 px for the left arrow.
        val translation = ((if (binding.userDetailLeftArrowImageView == imageView) -imageView.dp(56f) else imageView.dp(56f)) / 2f)

        return listOf(
            ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f).apply {
                // The fade starts at 250 ms and ends at 500 ms, together with the slide.
                startDelay = 250
                duration = 250
            },
            ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0f, translation).apply {
                startDelay = 0
                duration = 500
                // AnticipateInterpolator pulls the arrow back first, with tension 3, before it
                // moves outward.
                interpolator = AnticipateInterpolator(3f)
                addOnAnimationEndListener(UserDetailViewImplHideArrowAnimationsClosure2x1(imageView))
            }
        )
    }

    private fun startShowArrowsAnimation() {
        val currentPage = binding.userDetailViewPager.currentPage
        val animations = mutableListOf<ValueAnimator>()

        // The left arrow is shown only after the first page, and the right only before the last.
        // On page 0 of three, only the right arrow appears; a single page shows neither.
        if (currentPage > 0) {
            animations.addAll(showArrowAnimations(binding.userDetailLeftArrowImageView))
        }

        if (currentPage < viewModels.count() - 1) {
            animations.addAll(showArrowAnimations(binding.userDetailRightArrowImageView))
        }

        AnimatorSet().apply {
            addOnAnimationEndListener {
                // Starts the hide countdown once the arrows are fully shown.
                debounceHideArrowsAnimation.invoke()
            }

            playTogether(animations as List<android.animation.Animator>)
        }.start()
    }

    private fun showArrowAnimations(imageView: ImageView): List<ValueAnimator> {
        val translation = ((if (binding.userDetailLeftArrowImageView == imageView) -imageView.dp(56f) else imageView.dp(56f)) / 2f)

        // Places the arrow at its offset first, so the slide starts from there after the 300 ms
        // delay.
        imageView.translationX = translation
        return listOf(
            ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f).apply {
                startDelay = 300
                duration = 250
            },
            ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, translation, 0f).apply {
                startDelay = 300
                duration = 500
                interpolator = OvershootInterpolator()
                addOnAnimationEndListener(UserDetailViewImplShowArrowAnimationsClosure2x1(imageView))
            }
        )
    }

    private fun isDisplayedModal() = dataSource.isDisplayedModal()

    private fun updateArrows(currentPage: Int) {
        // Once the hide animation has finished, both arrows stay transparent whatever page is
        // shown.
        binding.userDetailLeftArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || currentPage <= 0) 0f else 1f
        binding.userDetailRightArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || currentPage >= viewModels.count() - 1) 0f else 1f
    }

    private fun updateViewPagerAndToolbarIfPossible() {
        // The same guard that onPageScrollStateChanged relies on: updating while scrolling would
        // disturb the page in motion.
        if (!binding.userDetailViewPager.isScrollStateIdle) return

        val updatedViewModels = dataSource.viewModels()
        val selectedViewModel = dataSource.selectedViewModel()

        // Disable over scroll if this viewPager only contains one item
        binding.userDetailViewPager.overScrollMode = if (updatedViewModels.count() == 1) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS

        // toList takes a snapshot, because viewModels is cleared inside updateData while the diff
        // still needs the old items.
        binding.userDetailViewPager.notifyDataSetChanged(
            callback = DiffUtilCallback(
                oldItems = viewModels.toList(),
                newItems = updatedViewModels
            ),
            updateData = {
                viewModels.clear()
                viewModels.addAll(updatedViewModels)
            }
        )

        if (selectedViewModel != null) {
            updateToolbarAndCurrentViewHolder(viewModel = selectedViewModel)

            if (!isPageInitialised) {
                // indexOf uses equality, so it gives -1 when the selected view model is not equal
                // to any item in the new list.
                binding.userDetailViewPager.scrollToPageAtIndex(updatedViewModels.indexOf(selectedViewModel), animated = false)
            }

            // Set once a selected view model exists, even if the scroll above found no matching
            // index.
            isPageInitialised = true
        }
    }

    private fun updateDeleteUserSheet() {
        // Does nothing while dataSource offers no delete view model.
        val viewModel = dataSource.deleteUserViewModel() ?: return
        deleteUserSheet.updateWith(viewModel = viewModel)
    }

    private fun updateToolbarAndCurrentViewHolder(viewModel: UserDetailViewModel) {
        (dataSource.canDeleteUser()).also { isAdmin ->
            (dataSource.canReportUser()).also { isUser ->
                reportMenuItem?.setVisible(isUser)
                // Report and block depend on canReportUser, while delete depends on canDeleteUser.
                blockMenuItem?.setVisible(isUser)
                deleteMenuItem?.setVisible(isAdmin)
                binding.userDetailToolbarTitleTextView.text = viewModel.name
                // The white circle behind the right toolbar button is shown only if at least one
                // action is available.
                binding.userDetailRightButtonWhiteCircleView.isVisible = isAdmin || isUser
            }
        }

        (binding.userDetailViewPager.currentViewHolder as? UserDetailPageViewHolder)?.updateToolbarAndActivityIndicator()
    }

    /**
     * Posts to the UI thread, so the caller may suspend from any thread until the sheet resumes
     * the continuation.
     */
    private suspend fun showDeleteUserSheet() = suspendCoroutine<Boolean> { continuation ->
        onUiThread { deleteUserSheet.showAndWaitForConfirmation(continuation = continuation) }
    }

    private suspend fun showConfirmBlockUserDialog(user: User) = suspendCoroutine<Boolean> { continuation ->
        onUiThread {
            // Dismissing the dialog by cancelling it resumes with false. The button handlers
            // receive the same continuation.
            Dialogs.confirmation(
                context = this,
                title = getString(R.string.block_user_title),
                message = getString(R.string.block_x_description, user.name),
                positiveButtonTitle = getString(R.string.block),
                negativeButtonTitle = getString(R.string.cancel),
                onPositiveButtonClicked = UserDetailViewImplShowConfirmBlockUserDialogClosure2x1x2(continuation),
                onNegativeButtonClicked = UserDetailViewImplShowConfirmBlockUserDialogClosure2x1x1(continuation)
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    // endregion

    // region DiffUtilCallback

    class DiffUtilCallback(private val oldItems: List<UserDetailViewModel>, private val newItems: List<UserDetailViewModel>) : BetterDiffCallback<UserDetailViewModel>(oldItems, newItems) {

        /**
         * Pages are matched by userId. Out-of-range positions give null, and two nulls count as
         * the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem?.userId == newItem?.userId
        }

        /**
         * Uses UserDetailViewModel equality, so any difference in equals marks the page as
         * changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        /**
         * Returns null if either position is out of range. Otherwise it carries both versions to
         * the payload overload of prepareViewHolderForDisplay.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return Change(
                oldData = oldItems.getOrNull(oldItemPosition) ?: return null,
                newData = newItems.getOrNull(newItemPosition) ?: return null
            )
        }
    }

    // endregion
}
