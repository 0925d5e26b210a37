/*
 * Runs the giving screen: a pager whose first page lists charities and whose other pages each show
 * one fundraiser, with tabs, a toolbar and a bottom sheet of donate buttons. Every state getter
 * reads fresh from dataSource, and user actions go out through delegate, so both must be assigned
 * before onCreate runs. updateUI is the central refresh. It recomputes the toolbar, the pager, the
 * tabs, the pages and the bottom sheet in a fixed order, and the pager-related part is repeated
 * whenever a swipe settles. The pager shows the cached previousFundraisers list, which is only
 * replaced while the pager is idle, so page n always maps to previousFundraisers[n - 1]. Create
 * and edit flows for fundraisers return a fundraiser id through an activity result launcher held
 * by this view.
 */
package app.quanonex.church.main.giving

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.postDelayed

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OnTabSelectedListener
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.animation.addOnTransitionEndListener
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.rectOnScreen
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.EasyViewPager
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.android.BetterAnimation
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.sheet.GivingShareSheet
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewGivingBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.main.giving.charity.list.CharityListPageViewHolder
import app.quanonex.church.main.giving.charity.list.CharityListViewModel
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity
import app.quanonex.church.main.giving.transaction.start.StartTransactionParameters
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Group
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.givingName
import app.quanonex.church.model.hasSupportForDirectDebit

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers

/**
 * The class acts as its own pager data source and pager delegate, so the page count, view types
 * and view holders all come from this class's cached fundraiser list.
 */
class GivingViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr),
    GivingView,
    EasyViewPager.DataSource,
    EasyViewPager.Delegate {

    // View
    // ************************************************************************************
    override lateinit var dataSource: GivingView.DataSource
    /**
     * Any listener or getter that touches delegate before it is assigned throws. The result
     * launcher below checks isInitialized for that reason.
     */
    override lateinit var delegate: GivingView.Delegate
    // region Variables
    private var previousAppBarLayoutVerticalOffSet = 0
    /**
     * Inflates the layout and attaches it to this view during construction, so every binding field
     * is usable from the first line of onCreate.
     */
    private val binding = ViewGivingBinding.inflate(layoutInflater, this, true)
    /**
     * Snapshot of the fundraisers the pager currently displays. numberOfPages, the tab titles, the
     * tab listener and prepareViewHolderForDisplay all index into this copy rather than the live
     * dataSource list, so a swipe in progress never sees the list change under it.
     */
    private var previousFundraisers = emptyList<Fundraiser>()
    private val onTabSelectedListener = object : OnTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tab 0 is the charity list, and getOrNull(-1) gives null, so selecting it reports "no
            // fundraiser". Tab 2, for example, reports previousFundraisers[1].
            val fundraiser = previousFundraisers.getOrNull(tab.position - 1)
            delegate.onFundraiserSelected(fundraiser)
        }
    }
    /**
     * Spreads the single and recurring buttons apart by giving each one an inner margin of 8dp
     * scaled by the animated value. At 0.5 each button gets 4dp, and at 1 each gets 8dp.
     */
    private val donateOptionsAnimation = BetterAnimation().apply {
        applyTransations = { alpha: Float ->
            val margin = (dp(8F) * alpha).toInt()
            binding.singleDonationButton.setMarginEnd(margin)
            binding.recurringDonationButton.setMarginStart(margin)
        }
        // An overshoot interpolator with tension 15 makes the spread pass its end value before
        // settling during the 500 ms run.
        interpolator = OvershootInterpolator(15F)
        duration = 500L
    }
    /**
     * Created on the first share tap and then reused. Its callbacks and content are therefore
     * reassigned on every tap.
     */
    private val givingShareSheet by lazy {
        GivingShareSheet(context)
    }
    /**
     * Registered as a field during construction, because the Activity Result API requires
     * launchers to be registered before the activity reaches the started state. Both the name page
     * and the edit page are launched through it.
     */
    private val createOrEditFundraiserLauncher = donkeyActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val fundraiserId = result.data?.getStringExtra("fundraiserId") ?: return@registerForActivityResult
        // If the result arrives before delegate has been assigned, the call is retried once after
        // 100 ms instead of being sent immediately.
        if (this::delegate.isInitialized) {
            delegate.onFundraiserCreatedOrEdited(fundraiserId)
        } else {
            postDelayed(100L) { delegate.onFundraiserCreatedOrEdited(fundraiserId) }
        }
    }
    // endregion

    // Getters / Setters
    // ************************************************************************************
    private val activeFundraiserPageViewHolder: FundraiserPageViewHolder?
        get() = binding.viewPager.currentViewHolder as? FundraiserPageViewHolder

    /**
     * This getter and the ones that follow query dataSource on every read. Nothing is cached here
     * apart from the fundraiser list and the app bar offset.
     */
    private val balanceShortageAmount: Double get() = dataSource.balanceShortageAmount()

    /**
     * This is the sheet's measured height, which is 0 before the first layout pass. It is pushed
     * into the page holders so their content can account for the sheet.
     */
    private val bottomSheetHeight: Int get() = binding.bottomSheet.height

    private val canCreateOrEditCharitiesAndFundraisers: Boolean
        get() = dataSource.canCreateOrEditCharitiesAndFundraisers()

    private val canDonate: Boolean get() = dataSource.canDonate()

    private val charityListPageViewHolder: CharityListPageViewHolder?
        get() = binding.viewPager.currentViewHolder as? CharityListPageViewHolder

    /**
     * Charity list and fundraiser holders are found by casting the pager's current holder, so each
     * of them is null whenever the other kind of page is showing.
     */
    private val charityListViewModel: CharityListViewModel get() = dataSource.charityListViewModel()

    private val currentPage: Int get() = binding.viewPager.currentPage

    private val currentViewHolder: PageViewHolder?
        get() = binding.viewPager.currentViewHolder as? PageViewHolder

    /**
     * On the charity page with a balance shortage, the button asks the user to top up. In every
     * other case it shows the donate label.
     */
    private val donateButtonText: String
        get() {
            return when {
                isActivePageFundraiser -> getString(R.string.giving_fundraiser_donate_button)
                isBalanceExceeded -> getString(R.string.top_up_balance)
                else -> getString(R.string.giving_fundraiser_donate_button)
            }
        }

    private val fundraisers: List<Fundraiser> get() = dataSource.fundraisers()

    private val givingQRCode: QRCode? get() = dataSource.givingQRCode()

    private val groups: List<Group> get() = dataSource.groupsWithPermissionToCreatePosts()

    private val hasGivingQRCode: Boolean get() = givingQRCode != null

    private val selectedFundraiser: Fundraiser? get() = dataSource.selectedFundraiser()

    private val selectedPaymentMethod: SelectedPaymentMethod? get() = dataSource.selectedPaymentMethod()

    /**
     * Page 0 is always the charity list, so any higher page is a fundraiser.
     */
    private val isActivePageFundraiser: Boolean get() = currentPage > 0

    private val isBalanceExceeded: Boolean get() = dataSource.hasBalanceShortage()

    /**
     * The overlay's visibility doubles as the "options sheet open" flag. Only
     * showDonateOptionsSheet and dismissDonateOptionsSheet change it.
     */
    private val isDonateOptionsSheetVisible: Boolean
        get() = binding.givingDonateOptionSheetOverlay.visibility == View.VISIBLE

    private val isLoading: Boolean get() = dataSource.isLoading()

    // Functions
    // ************************************************************************************
    // region Public
    override suspend fun confirmStopCharity(charity: Charity): Boolean {
        // When the view is not attached to an activity, no dialog is shown and the answer is
        // false, so nothing is stopped.
        return Dialogs.showConfirmStopCharityDialog(activity ?: return false, charity)
    }

    override suspend fun confirmStopFundraiser(fundraiser: Fundraiser): Boolean {
        // Suspends until the user answers the dialog.
        return showConfirmStopFundraiserDialog(fundraiser)
    }

    override fun navigateToCharityAmountPage(controllerPreparationHandler: (Any) -> Unit) {
        // Each of these charity pages is started with a handler that prepares the new screen's
        // controller, using the modal push transition.
        donkeyActivity.startActivity(CharityAmountViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToCharityDetailPage(controllerPreparationHandler: (Any) -> Unit) {
        donkeyActivity.startActivity(CharityDetailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToCreateOrEditCharityPage(controllerPreparationHandler: (Any) -> Unit) {
        donkeyActivity.startActivity(CreateOrEditCharityViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToEditFundraiserPage(parameters: CreateOrEditFundraiserParameters) {
        // The parameters are serialized to JSON with Moshi and attached to the intent. The screen
        // is started through the result launcher so that the saved fundraiser id comes back to
        // this view.
        val intent = Intent(context, CreateOrEditFundraiserViewImpl::class.java)
            .putParameters(getMoshi().adapter(CreateOrEditFundraiserParameters::class.java).toJson(parameters))
        createOrEditFundraiserLauncher.launch(intent)
        // The modal transition is applied only after the launch has been requested.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToEnterDirectDebitAmountPage(controllerPreparationHandler: (Any) -> Unit) {
        donkeyActivity.startActivity(EnterDirectDebitAmountViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToFundraiserNamePage() {
        val intent = Intent(context, FundraiserNameViewImpl::class.java)
        // This uses the same launcher as editing, so a newly created fundraiser's id arrives
        // through the same callback. No transition override is applied on this path.
        createOrEditFundraiserLauncher.launch(intent)
    }

    override fun navigateToStartTransactionPage(parameters: StartTransactionParameters) {
        // This is started without a result launcher, so its outcome is not reported back to this
        // view.
        startActivity(
            StartTransactionActivity::class,
            getMoshi().adapter(StartTransactionParameters::class.java).toJson(parameters),
            TransitionType.MODAL_PUSH
        )
    }

    override fun notifyPdfUpdated(fundraiser: Fundraiser, remotePdf: RemotePdf) {
        // Switches to the UI thread before touching any views. updateFundraiserPage ignores
        // fundraisers that are not on the current page.
        onUiThread { updateFundraiserPage(fundraiser) }
    }

    override fun numberOfPages(viewPager: EasyViewPager): Int {
        // The count is one charity page plus one page per cached fundraiser. An empty list still
        // gives 1 page.
        return previousFundraisers.size + 1
    }

    override fun onBackButtonClicked(): Boolean {
        // Back first closes the donate options sheet and consumes the event. Default handling runs
        // only when the sheet is already closed.
        if (isDonateOptionsSheetVisible) {
            dismissDonateOptionsSheet()
            return true
        }
        return super.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        // Collapsing or expanding the app bar changes how many charity names are covered by the
        // bottom sheet, so the count is refreshed. Repeated identical offsets are skipped.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == previousAppBarLayoutVerticalOffSet) return@OnOffsetChangedListener
            updateShowMoreCharitiesButton()
            previousAppBarLayoutVerticalOffSet = verticalOffset
        })
        binding.titleTextView.setText(dataSource.appType().givingName(context))
        binding.viewPager.setPageMargin(dp(8))
        // Tab titles follow the page mapping. Position 0 shows the charities string, and position
        // n shows the name of previousFundraisers[n - 1].
        binding.viewPager.linkToTabLayout(binding.tabLayout) { tab, position ->
            val name = when (position) {
                0 -> getString(R.string.giving_tab_charities)
                else -> previousFundraisers[position - 1].name
            }
            tab.text = name
        }
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this
        binding.createFundraiserButton.setOnClickListener { delegate.onCreateFundraiserButtonClicked() }
        binding.shareButton.setOnClickListener {
            // The fundraiser selected at tap time is captured, so the share-in-group callback and
            // the sheet content stay tied to it even if the selection changes while the sheet is
            // open.
            val selectedFundraiser = selectedFundraiser
            givingShareSheet.onShareInGroupSelected = { group ->
                delegate.onShareInGroupSelected(group, selectedFundraiser)
            }
            givingShareSheet.onDownloadQRCodeSelected = { title, url -> downloadQRCode(title, url) }
            givingShareSheet.title = if (selectedFundraiser != null) {
                getString(R.string.share_x, selectedFundraiser.name)
            } else {
                getString(R.string.share_giving)
            }
            // The fundraiser's own QR code is preferred, with the general giving code as the
            // fallback. updateToolbar hides the button when neither a fundraiser nor a giving code
            // exists.
            givingShareSheet.qrCode = selectedFundraiser?.qrCode ?: givingQRCode
            givingShareSheet.groups = groups
            givingShareSheet.fundraiserName = selectedFundraiser?.name
            givingShareSheet.show()
        }
        binding.historyButton.setOnClickListener { delegate.onGivingHistoryButtonClicked() }
        // Only a change in the sheet's height matters. A layout that merely moves the sheet
        // returns early.
        binding.bottomSheet.addOnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
            if (view.height == (oldBottom - oldTop)) return@addOnLayoutChangeListener
            updateBottomSheetHeights()
            updateShowMoreCharitiesButton()
        }
        binding.showMoreCharitiesButton.setOnClickListener {
            // Collapses the app bar and scrolls the list to its end, which reveals the names that
            // were hidden behind the sheet.
            binding.appBarLayout.setExpanded(false, true)
            charityListPageViewHolder?.scrollToBottom()
        }
        binding.stopFundraiserButton.setOnClickListener { delegate.onStopFundraiserButtonClicked() }
        binding.editFundraiserButton.setOnClickListener { delegate.onEditFundraiserButtonClicked() }
        binding.donateButton.setOnClickListener {
            val fundraiser = selectedFundraiser
            // Only a selected fundraiser that supports direct debit gets the single or recurring
            // choice. The charity page and other fundraisers go straight to a single donation.
            if (fundraiser != null && fundraiser.hasSupportForDirectDebit) { // Show options for single or recurring donation
                showDonateOptionsSheet()
            } else {
                delegate.onDonateButtonClicked(DonationType.SINGLE)
            }
        }
        binding.singleDonationButton.setOnClickListener { delegate.onDonateButtonClicked(DonationType.SINGLE) }
        binding.recurringDonationButton.setOnClickListener { delegate.onDonateButtonClicked(DonationType.RECURRING) }
        binding.giveOnceButton.setOnClickListener { delegate.onGiveOnceButtonClicked() }

        // Apply the status bar height to the layout, waiting for a layout pass if needed
        if (isLaidOut && !isLayoutRequested) { // Is already laid out
            binding.statusBarView.layoutHeight = statusBarHeight
            // The app bar is pushed below the status bar spacer, and the pager gets a bottom
            // margin of the same height.
            binding.appBarLayout.setMarginTop(binding.statusBarView.layoutHeight)
            binding.viewPager.setMarginBottom(statusBarHeight)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    binding.statusBarView.layoutHeight = statusBarHeight
                    binding.appBarLayout.setMarginTop(binding.statusBarView.layoutHeight)
                    binding.viewPager.setMarginBottom(statusBarHeight)
                }
            })
        }
        // The first render is not animated, so the screen appears directly in its final state.
        updateUI(animated = false)
    }

    /** Dismisses the donate options, returns to the charity page, refreshes or scrolls to the top */
    fun onMainTabReselected() {
        onUiThread {
            // This is computed before the branch choice. A missing holder counts as scrolled to
            // top, which leads to the refresh branch.
            val alreadyScrolledToTop = currentViewHolder?.isScrolledToTop() ?: true

            // The checks run in priority order: close the options sheet, then return to the
            // charity page by reporting a null selection, then refresh if already at the top, and
            // otherwise expand the app bar and scroll to the top.
            when {
                isDonateOptionsSheetVisible -> dismissDonateOptionsSheet()
                binding.viewPager.currentPage > 0 -> delegate.onFundraiserSelected(null)
                alreadyScrolledToTop -> currentViewHolder?.manuallyPullToRefreshIfPossible()
                else -> {
                    binding.appBarLayout.setExpanded(true, true)
                    currentViewHolder?.scrollToTop()
                }
            }
        }
    }

    override fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) {
        // Only a settled pager is handled here, because the tab and pager updates return early
        // mid-scroll. Fundraiser list changes that were deferred during a swipe are applied at
        // this point.
        if (viewPager.isScrollStateIdle) {
            onUiThread {
                updateTabLayout()
                updateViewPagerIfNeeded()
                updateCharityListPageIfNeeded()
                updateShowMoreCharitiesButton()
                updateBottomSheetHeights()
            }
        }
    }

    /**
     * Holders are reconfigured each time they are displayed. Fundraiser pages read
     * previousFundraisers at position - 1, which matches the numberOfPages count.
     */
    override fun prepareViewHolderForDisplay(viewPager: EasyViewPager, viewHolder: EasyViewPager.ViewHolder, position: Int) {
        if (viewHolder is CharityListPageViewHolder) {
            viewHolder.delegate = delegate
            viewHolder.onCharityLongPress = this::showCharityAdminMenuIfPossible
            viewHolder.bottomSheetHeight = bottomSheetHeight
            viewHolder.onProfileButtonClicked = delegate::onUserProfileButtonClicked
            // Scrolling the charity list changes which names sit under the sheet, so the show-more
            // count is recalculated.
            viewHolder.onScrollChangeListener = { updateShowMoreCharitiesButton() }
            viewHolder.updateWith(charityListViewModel)
        } else if (viewHolder is FundraiserPageViewHolder) {
            val fundraiser = previousFundraisers[position - 1]
            viewHolder.delegate = delegate
            viewHolder.bottomSheetHeight = bottomSheetHeight
            viewHolder.updateWith(fundraiser, isLoading)
        }
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The transition leaves out the app bar's children, the pager, the show-more button
            // and the sheet's top view, so scrolling content is not animated along with the sheet
            // and toolbar changes.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeChildren(binding.appBarLayout, true)
                    .excludeTarget(binding.viewPager, true)
                    .excludeTarget(binding.showMoreCharitiesButton, true)
                    .excludeTarget(binding.bottomSheetTopView, true)
            )
        }
        updateToolbar()
        // The pager runs before the page updates so the current holder matches the selection.
        // Sheet heights and the show-more button come last because they depend on the sheet
        // content set just before them.
        updateViewPagerIfNeeded()
        updateTabLayout()
        updateCharityListPageIfNeeded()
        updateFundraiserPage(selectedFundraiser)
        updateDonateSheet()
        updateBottomSheetHeights()
        updateShowMoreCharitiesButton()
    }

    override fun viewHolderForItemView(viewPager: EasyViewPager, itemView: View, viewType: Int): EasyViewPager.ViewHolder {
        return when (viewType) {
            // The view type is the layout resource id. Any type other than the charity list layout
            // produces a fundraiser holder.
            R.layout.view_charity_list_page -> CharityListPageViewHolder(itemView)
            else -> FundraiserPageViewHolder(itemView)
        }
    }

    override fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int): Int {
        return when (position) {
            0 -> R.layout.view_charity_list_page
            else -> R.layout.view_fundraiser_page
        }
    }
    // endregion

    // region Internal
    internal fun downloadQRCode(title: String?, url: String) {
        // A missing title becomes an empty string. The download runs as a coroutine on the main
        // dispatcher, launched from the activity.
        donkeyActivity.launchWithSupervisorScope(Dispatchers.Main) { askPermissionDownloadAndShowToast(title ?: "", url) }
    }

    /**
     * The long-press admin menu opens at the last touch-down position, but only for users who may
     * edit charities. It does nothing when the view has no activity.
     */
    internal fun showCharityAdminMenuIfPossible(charityViewModel: CharityViewModel) {
        val activity = activity ?: return
        if (!canCreateOrEditCharitiesAndFundraisers) return
        PopupMenus.showCharityAdminMenu(
            activity = activity,
            position = lastTouchDownPosition,
            charity = charityViewModel.charity,
            onEditCharityClicked = { delegate.onEditCharityButtonClicked(charityViewModel) },
            onStopCharityClicked = { delegate.onStopCharityButtonClicked(charityViewModel) }
        )
    }

    internal fun updateShowMoreCharitiesButton() {
        // Counts the charity names that lie below the top of the bottom sheet container on screen.
        // The result is null whenever the charity page is not the current page.
        val numberOfHiddenCharityNames: Int? = charityListPageViewHolder?.numberOfHiddenCharityNames(
            belowY = binding.givingBottomSheetContainer.rectOnScreen.top
        )
        // A result of -1 from the holder leaves the button exactly as it was.
        if (numberOfHiddenCharityNames != null && numberOfHiddenCharityNames == -1) return
        val showText = numberOfHiddenCharityNames != null && numberOfHiddenCharityNames > 0
        // The button shows only when not loading, on page 0, and with at least one hidden name.
        // For example, 3 hidden names on the charity page make it visible with a label formatted
        // with 3.
        val visibility = !isLoading && !isActivePageFundraiser && showText
        binding.showMoreCharitiesButton.setVisibility(if (visibility) View.VISIBLE else View.GONE)
        binding.showMoreCharitiesButton.text = if (showText) getString(R.string.giving_more_charity_names, numberOfHiddenCharityNames) else ""
    }
    // endregion

    // region Private
    private suspend fun showConfirmStopFundraiserDialog(fundraiser: Fundraiser): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            Dialogs.confirmation(
                context,
                title = getString(R.string.fundraiser_are_you_sure_title),
                message = getString(R.string.stop_fundraiser_are_you_sure_message, fundraiser.name),
                positiveButtonTitle = getString(R.string.common_stop),
                negativeButtonTitle = getString(R.string.common_cancel),
                onNegativeButtonClicked = { continuation.resume(false) },
                onPositiveButtonClicked = { continuation.resume(true) }
            ).setOnCancelListener { continuation.resume(false) }.show()
        }
    }

    /**
     * Animates the sheet changes first. Only after that transition ends does it swap the donate
     * button for the two option buttons, enable tap-to-dismiss on the overlay, and start the
     * spread animation.
     */
    private fun showDonateOptionsSheet() {
        beginDelayedTransition(
            ParallelAutoTransition()
                .excludeTarget(binding.bottomSheetTopView, true)
                .addOnTransitionEndListener {
                    binding.donateButton.setVisibility(View.GONE)
                    binding.singleDonationButton.setVisibility(View.VISIBLE)
                    binding.recurringDonationButton.setVisibility(View.VISIBLE)
                    binding.givingDonateOptionSheetOverlay.setOnClickListener { dismissDonateOptionsSheet() }
                    donateOptionsAnimation.start()
                }
        )
        // Button texts and the edit container are refreshed first, and then the edit container is
        // hidden while the options are open.
        updateDonateAndEditButtons()
        binding.givingEditFundraiserContainer.setVisibility(View.GONE)
        binding.givingDonateOptionSheetOverlay.setVisibility(View.VISIBLE)
        binding.givingChooseDonateOptionTextView.setVisibility(View.VISIBLE)
    }

    private fun dismissDonateOptionsSheet(animated: Boolean = true) {
        if (animated) {
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.bottomSheetTopView, true)
            )
        }

        // Reverses showDonateOptionsSheet. It restores the donate button and the edit container,
        // and hides the overlay and its prompt.
        val showEditButton = this.canCreateOrEditCharitiesAndFundraisers && isActivePageFundraiser
        binding.givingEditFundraiserContainer.setVisibility(if (showEditButton) View.VISIBLE else View.GONE)
        binding.donateButton.setText(donateButtonText)
        binding.donateButton.setVisibility(View.VISIBLE)
        // The give once button is hidden here. The next updateDonateSheet decides whether it shows
        // again.
        binding.giveOnceButton.setVisibility(View.GONE)
        binding.givingDonateOptionSheetOverlay.setOnClickListener(null)
        binding.givingDonateOptionSheetOverlay.setVisibility(View.GONE)
        binding.givingChooseDonateOptionTextView.setVisibility(View.GONE)
        // The option buttons become INVISIBLE rather than GONE, so they keep their layout space.
        // Their margins reset to 0 so the next opening animates from zero.
        binding.singleDonationButton.setVisibility(View.INVISIBLE)
        binding.recurringDonationButton.setVisibility(View.INVISIBLE)
        binding.singleDonationButton.setMarginEnd(0)
        binding.recurringDonationButton.setMarginStart(0)
    }

    private fun updateBottomSheetHeights() {
        // Only the currently shown holder is reachable here. Other pages receive the height in
        // prepareViewHolderForDisplay.
        charityListPageViewHolder?.bottomSheetHeight = bottomSheetHeight
        activeFundraiserPageViewHolder?.bottomSheetHeight = bottomSheetHeight
    }

    private fun updateCharityListPageIfNeeded() {
        charityListPageViewHolder?.updateWith(charityListViewModel)
    }

    private fun updateDonateAndEditButtons() {
        val showEditButton = this.canCreateOrEditCharitiesAndFundraisers && isActivePageFundraiser
        binding.givingEditFundraiserContainer.setVisibility(if (showEditButton) View.VISIBLE else View.GONE)
        binding.donateButton.setText(donateButtonText)

        // While a give once transaction is starting, the spinner shows, the button turns INVISIBLE
        // so it keeps its size, and its text is emptied. Otherwise the button keeps its existing
        // visibility.
        val startingTransaction = dataSource.isStartingGiveOnceTransaction()
        val paymentMethod = selectedPaymentMethod
        val costs = paymentMethod?.formattedTransactionCosts

        // Update loading state of give once button
        binding.giveOnceActivityIndicator.setVisibility(if (startingTransaction) View.VISIBLE else View.GONE)
        binding.giveOnceButton.setVisibility(if (startingTransaction) View.INVISIBLE else binding.giveOnceButton.getVisibility())

        // Update text / show costs
        val spannable = when {
            startingTransaction -> ""
            costs == null -> getString(R.string.giving_give_once_button)
            else -> SpannableString("${getString(R.string.giving_give_once_button)}  $costs").apply {
                setSpan(costs, TextAppearanceSpan(context, R.style.Veld_Text_Small_Label))
            }
        }
        binding.giveOnceButton.setText(spannable)
    }

    private fun updateDonateSheet() {
        // Button texts are not refreshed while the options sheet is open, so the open sheet keeps
        // its state.
        if (!isDonateOptionsSheetVisible) updateDonateAndEditButtons()

        // The shortage text and the give once button appear only on the charity page when there is
        // a balance shortage. The amount is formatted as currency.
        val shouldShowBalanceInfo = isBalanceExceeded && !isActivePageFundraiser
        binding.givingBalanceShortageTextView.setText(getString(R.string.giving_balance_shortage, balanceShortageAmount.formatAsCurrency()))
        binding.givingBalanceShortageTextView.setVisibility(if (shouldShowBalanceInfo) View.VISIBLE else View.GONE)
        binding.donateButton.setEnabled(canDonate)
        binding.giveOnceButton.setVisibility(if (shouldShowBalanceInfo) View.VISIBLE else View.GONE)
    }

    private fun updateFundraiserPage(updatedFundraiser: Fundraiser?) {
        if (updatedFundraiser == null) return

        // A fundraiser's page is its list index plus one, so the fundraiser at index 2 lives on
        // page 3. It is updated only when that page is the current one.
        val position = fundraisers.indexOfFirst { fundraiser -> fundraiser._id == updatedFundraiser._id } + 1
        if (position == -1 || currentPage != position) return
        activeFundraiserPageViewHolder?.updateWith(updatedFundraiser, isLoading)
    }

    private fun updateTabLayout() {
        // Tabs are hidden when there are no fundraisers, since the charity page is then the only
        // page. Nothing changes mid-scroll.
        if (!binding.viewPager.isScrollStateIdle) return
        binding.tabLayout.setVisibility(if (fundraisers.isNotEmpty()) View.VISIBLE else View.GONE)
    }

    private fun updateToolbar() {
        // The share button is hidden only when there is neither a giving QR code nor a selected
        // fundraiser.
        binding.shareButton.setVisibility(if (!hasGivingQRCode && selectedFundraiser == null) View.GONE else View.VISIBLE)
        binding.createFundraiserButton.setVisibility(if (!canCreateOrEditCharitiesAndFundraisers) View.GONE else View.VISIBLE)
    }

    private fun updateViewPagerIfNeeded() {
        if (!binding.viewPager.isScrollStateIdle) return
        // The lists are compared by equality. On a change, the tab listener is detached while the
        // pager rebuilds, so rebuilding the tabs sends no selections to delegate, and then it is
        // reattached.
        if (fundraisers != previousFundraisers) {
            previousFundraisers = fundraisers
            binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            binding.viewPager.notifyDataSetChanged()
            binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        }
        // Maps the selection to a page. A fundraiser at cached index 1 maps to page 2, and a
        // missing selection or a fundraiser not in the list maps to page 0.
        val selectedFundraiserIndex: Int? = {
            val index = previousFundraisers.indexOfFirst { fundraiser -> fundraiser._id == selectedFundraiser?._id }
            if (index == -1) null else index
        }()
        val targetIndex = selectedFundraiserIndex?.let { it + 1 } ?: 0
        if (binding.viewPager.currentPage != targetIndex) {
            // The page switch is posted to the pager 10 ms later instead of being set directly, so
            // it happens after the current pass, including any notifyDataSetChanged just above.
            binding.viewPager.postDelayed({ binding.viewPager.currentPage = targetIndex }, 10L)
        }
    }
    // endregion
}
