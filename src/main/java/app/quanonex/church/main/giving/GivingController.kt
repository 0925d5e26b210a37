/*
 * Backs the giving screen by turning GivingRepository's charities, per-position amounts and
 * balance into a CharityListViewModel, serving it with derived values through the DataSource
 * overrides, and turning view and child-page delegate callbacks into navigation, repository calls
 * and refreshes. State is held in charityListViewModel, a few flags and selectedFundraiserId, and
 * most changes replace the view model with a copy and then call view.notifyDataChanged.
 * onViewAppear registers as observer of the giving and PDF repositories, refreshes user fields,
 * applies any pending deep link and starts a load, while onViewDisappear unregisters. Amounts are
 * matched to charities by list position, so the view model's order must follow
 * givingRepository.charities.
 */
package app.quanonex.church.main.giving

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.main.giving.charity.list.CharityListViewModel
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.main.giving.charity.list.charityId
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.LocalDonateToCharitiesWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.main.giving.transaction.start.StartTransactionParameters
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.postMessage
import app.quanonex.church.model.Group
import app.quanonex.church.model.Media
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.model.toPostFundraiser
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreatePostStyle
import app.quanonex.church.repository.GivingInfo
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository
import app.quanonex.church.repository.UserRepository

import kotlinx.coroutines.Dispatchers
import kotlin.math.abs

/**
 * Serves as both data source and delegate of its own view, wired in init, and as delegate of the
 * charity amount, detail and create-or-edit controllers it opens.
 */
class GivingController(
    internal val view: GivingView,
    private val groupRepository: GroupRepository,
    internal val givingRepository: GivingRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val transactionRepository: TransactionRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val pdfRepository: PdfRepository,
    private val church: Church,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GivingView.DataSource, GivingView.Delegate,
    CharityDetailController.Delegate,
    CharityAmountController.Delegate, CreateOrEditCharityController.Delegate,
    UserRepository.Observer,
    GivingRepository.Observer,
    PdfRepository.Observer {
    /**
     * Set only through setLoading. It shares charityListViewModel.isLoading with
     * isLoadingGivingInfo, so whichever setter ran last decides what the list shows.
     */
    private var isLoading = false
    /**
     * Re-entry guard for loadGivingInfo. It also drives the list spinner through
     * setLoadingGivingInfo, and it is cleared after a load ends, whether the load succeeds or
     * fails.
     */
    private var isLoadingGivingInfo = false
    /**
     * Raised when a give-once payment session starts. It is cleared when starting the session
     * fails, or in onViewResume.
     */
    private var isStartingGiveOnceTransaction = false
    /**
     * Holds an id rather than a Fundraiser, so getSelectedFundraiser resolves it against the
     * current fundraisers list on every call.
     */
    private var selectedFundraiserId: String? = null

    /**
     * The list shows loading until the repository has loaded giving info at least once.
     */
    internal var charityListViewModel = mapCharityListViewModel(
        isLoading = !givingRepository.hasLoadedGivingInfoAtLeastOnce
    )

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Finds the row's position by charityId, swaps in a copy of the given view model with the new
     * amount, and writes the same position to the repository, which stores amounts by index.
     * Example: rows [A, B, C] with B set to 25.0 replace index 1 and call setAmount(1, 25.0).
     */
    private fun charityAmountUpdated(charityViewModel: CharityViewModel, newAmount: Double) {
        val charityViewModelIndex = getCharityViewModels().indexOfFirst {
            it.charityId == charityViewModel.charityId
        }
        val newCharityViewModel = charityViewModel.copy(amount = newAmount)
        val newCharityViewModels = getCharityViewModels().replaceElement(
            charityViewModelIndex, newCharityViewModel
        )
        charityListViewModel = charityListViewModel.copy(charityViewModels = newCharityViewModels)
        givingRepository.setAmount(charityViewModelIndex, newAmount)
        view.notifyDataChanged()
    }

    /**
     * Matches the row by the old charity's id and keeps its amount, so the repository's per-index
     * amounts need no change. If no row matches, nothing happens.
     */
    private fun charityUpdated(oldCharity: Charity, charity: Charity) {
        val oldCharityViewModel = getCharityViewModels().firstOrNull {
            it.charityId == oldCharity.id
        } ?: return
        val newCharityViewModel = oldCharityViewModel.copy(charity = charity)
        val newCharityViewModels = getCharityViewModels().replaceElement(
            oldCharityViewModel, newCharityViewModel
        )
        charityListViewModel = charityListViewModel.copy(charityViewModels = newCharityViewModels)
        view.notifyDataChanged()
    }

    /**
     * Consumes the pending deep link once and clears it, so the calls from both onViewAppear and
     * onViewResume do not apply it twice. A Give link with a fundraiserId selects that fundraiser.
     * A Give link without one clears the selection, so the charities flow is shown. Any other link
     * keeps the current selection but is still cleared.
     */
    private fun deepLinkIfNeeded() {
        val deepLink = deepLinkRepository.deepLink ?: return
        val fundraiserId = when {
            deepLink is Give && deepLink.fundraiserId == null -> null
            deepLink is Give && deepLink.fundraiserId != null -> deepLink.fundraiserId
            else -> selectedFundraiserId
        }
        selectedFundraiserId = fundraiserId
        view.notifyDataChanged()
        deepLinkRepository.deepLink = null
    }

    /**
     * When no fundraiser is selected, donationType is ignored and the charities flow runs. With a
     * fundraiser, SINGLE opens the amount page and RECURRING opens the direct debit page.
     */
    private fun donateButtonClicked(donationType: DonationType) {
        val fundraiser = getSelectedFundraiser()
        if (fundraiser == null) {
            donateToCharities()
            return
        }
        when (donationType) {
            DonationType.SINGLE -> view.navigateToEnterTransactionAmountPage(
                parameters = EnterTransactionAmountParameters(
                    transitionType = TransitionType.MODAL_PUSH,
                    fundraiser = fundraiser
                ), transitionType = TransitionType.MODAL_PUSH
            )
            DonationType.RECURRING -> view.navigateToEnterDirectDebitAmountPage(
                GivingControllerDonateButtonClickedClosure(fundraiser)
            )
        }
    }

    /**
     * Picks the page by comparing the balance with the total of positive charity amounts. Example:
     * a balance of 0 opens the start-transaction page. A balance of 30 against donations of 50 is
     * a shortage and opens the amount page. A balance of 80 against 50 opens the money transfer
     * page with authorization. A negative balance fails both checks and takes the last branch.
     */
    private fun donateToCharities() {
        when {
            getBalance() == 0.0 -> view.navigateToStartTransactionPage(
                parameters = StartTransactionParameters(getCharityDonations()),
            )
            getHasBalanceShortage() -> view.navigateToEnterTransactionAmountPage(
                parameters = EnterTransactionAmountParameters(
                    transitionType = TransitionType.MODAL_PUSH,
                    charityDonations = getCharityDonations()
                ), transitionType = TransitionType.MODAL_PUSH
            )
            else -> view.navigateToMoneyTransferPage(
                parameters = MoneyTransferParameters(
                    mustAuthorize = true, charityDonations = getCharityDonations()
                ), transitionType = TransitionType.MODAL_PUSH
            )
        }
    }

    /**
     * A balance the repository has not provided counts as 0.
     */
    private fun getBalance(): Double {
        return givingRepository.balance ?: 0.0
    }

    /**
     * The sign is dropped, so balance 30 with donations 50 gives 20, and balance 80 with donations
     * 50 gives 30. The view receives this value alongside hasBalanceShortage.
     */
    private fun getBalanceShortageAmount(): Double {
        return abs(getBalance() - getCharityDonationsAmount())
    }

    /**
     * Returns false when no user is signed in.
     */
    private fun getCanCreateOrUpdateCauses(): Boolean {
        return getSignedInUser()?.canCreateOrUpdateCauses == true
    }

    /**
     * A selected fundraiser enables donating by itself. Otherwise the summed row amounts must be
     * above zero.
     */
    private fun getCanDonate(): Boolean {
        getSelectedFundraiser()?.let {
            return true
        }
        return getCharityViewModels().map { it.amount }.sum() > 0
    }

    /**
     * Only rows with a positive amount become donations, in list order.
     */
    private fun getCharityDonations(): List<CharityDonation> {
        return getCharityViewModels()
            .filter { it.amount > 0 }
            .map { CharityDonation(it.amount, it.charity) }
    }

    private fun getCharityDonationsAmount(): Double {
        return getCharityDonations().sumOf { it.amount }
    }

    internal fun getCharityViewModels(): List<CharityViewModel> {
        return charityListViewModel.charityViewModels
    }

    private fun getFundraisers(): List<Fundraiser> {
        return givingRepository.fundraisers
    }

    /**
     * A shortage requires a positive balance that is below the donation total. A zero balance is
     * handled separately in donateToCharities.
     */
    private fun getHasBalanceShortage(): Boolean {
        return getBalance() > 0 && getBalance() < getCharityDonationsAmount()
    }

    private fun getSelectedFundraiser(): Fundraiser? {
        return getFundraisers().firstOrNull {
            it._id == selectedFundraiserId
        }
    }

    private fun getSelectedPaymentMethod(): SelectedPaymentMethod? {
        return paymentMethodRepository.selectedPaymentMethod
    }

    private fun getSignedInUser(): SignedInUser? {
        return sessionRepository.signedInUser
    }

    /**
     * Does nothing when no row has a positive amount. With a stored payment method, it raises the
     * flag and, on the IO dispatcher, creates a session from the donations recomputed at that
     * moment, then opens its URL. The flag stays raised on success and is cleared only on failure
     * or in onViewResume. Without a stored method, it opens payment-method selection and carries
     * the donations along as a local transaction.
     */
    private fun giveOnce() {
        if (getCharityDonations().isEmpty()) {
            return
        }
        getSelectedPaymentMethod()?.let { paymentMethod ->
            isStartingGiveOnceTransaction = true
            view.notifyDataChanged()
            launchWithSupervisorScope(Dispatchers.IO) {
                try {
                    val session =
                        transactionRepository.donateToCharitiesWithExternalPaymentMethod(
                            paymentMethod, getCharityDonations()
                        )
                    view.openUrl(session.url)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    onErrorOccurred(DonkeyError(exception))
                    isStartingGiveOnceTransaction = false
                    view.notifyDataChanged()
                }
            }
        } ?: run {
            view.navigateToSelectPaymentMethodPage(
                parameters = SelectPaymentMethodParameters(
                    transitionType = TransitionType.MODAL_PUSH, localTransaction = LocalDonateToCharitiesWithExternalPaymentMethodTransaction(
                        charityDonations = getCharityDonations()
                    )
                ), transitionType = TransitionType.MODAL_PUSH
            )
        }
    }

    /**
     * Returns early while a load is already flagged. The spinner is shown only before the first
     * load, or when no charities are held. The coroutine scope and a closure holding this
     * controller are passed to the repository. Loading is cleared whether the call succeeds or
     * fails, and a failure is reported with the balance-or-charities error type.
     */
    private fun loadGivingInfo() {
        if (isLoadingGivingInfo) {
            return
        }
        setLoadingGivingInfo(
            isLoading = !givingRepository.hasLoadedGivingInfoAtLeastOnce
                || givingRepository.charities.isEmpty()
        )
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                givingRepository.loadGivingInfo(
                    this, GivingControllerLoadGivingInfoClosure1x1(this@GivingController)
                )
                setLoadingGivingInfo(isLoading = false)
            } catch (exception: Exception) {
                setLoadingGivingInfo(isLoading = false)
                onErrorOccurred(DonkeyError(
                    exception = exception,
                    errorMessageType = ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED
                ))
            }
        }
    }

    /**
     * Builds a fresh view model entirely from repository and session state. This discards any row
     * changes that exist only in the current view model.
     */
    private fun mapCharityListViewModel(isLoading: Boolean): CharityListViewModel {
        return CharityListViewModel(
            isLoading = isLoading,
            user = getSignedInUser()?.toMinimalUser(),
            balance = givingRepository.balance,
            charityViewModels = mapCharityViewModels(),
            canCreateOrUpdateCauses = getCanCreateOrUpdateCauses()
        )
    }

    /**
     * Pairs the charity at index i with getAmount(i). Example: charities [A, B] take getAmount(0)
     * and getAmount(1).
     */
    private fun mapCharityViewModels(): List<CharityViewModel> {
        return givingRepository.charities.mapIndexed { index, charity ->
            CharityViewModel(
                charity = charity, amount = givingRepository.getAmount(index)
            )
        }
    }

    /**
     * PDFs are handed to pdfRepository in a coroutine, and every other media item opens in the
     * gallery.
     */
    private fun mediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        when (media) {
            is RemotePdf -> {
                launchWithSupervisorScope {
                    pdfRepository.downloadOrOpenPdf(view, media)
                }
            }
            else -> navigateToFullScreenMediaPage(fundraiser, media)
        }
    }

    /**
     * The navigation closure receives the new page's controller, casts it, and seeds it with this
     * delegate and the row's charity and amount.
     */
    private fun navigateToCharityAmountPage(charityViewModel: CharityViewModel) {
        view.navigateToCharityAmountPage {
            (it as CharityAmountController).apply {
                delegate = this@GivingController
                charity = charityViewModel.charity
                amount = charityViewModel.amount
            }
        }
    }

    /**
     * Opens the detail page modally. Its updates and stop requests come back through the overloads
     * that take a CharityDetailController.
     */
    private fun navigateToCharityDetailPage(charityViewModel: CharityViewModel) {
        view.navigateToCharityDetailPage {
            (it as CharityDetailController).apply {
                delegate = this@GivingController
                presentModally = true
                charity = charityViewModel.charity
            }
        }
    }

    /**
     * A null view model leaves charity null, which opens the page in create mode rather than edit
     * mode.
     */
    private fun navigateToCreateOrEditCharityPage(charityViewModel: CharityViewModel? = null) {
        view.navigateToCreateOrEditCharityPage {
            (it as CreateOrEditCharityController).apply {
                delegate = this@GivingController
                charity = charityViewModel?.charity
            }
        }
    }

    /**
     * Uses the fundraiser's own post message if it has one. Otherwise it fills a string with the
     * names of all charities, not only those with amounts. Example: charities A and B give "A, B".
     * The post style follows whether a fundraiser was given.
     */
    private fun navigateToCreatePostPage(group: Group, fundraiser: Fundraiser?) {
        val charityNames = givingRepository.charities.joinToString(", ") { charity ->
            charity.getName(resources)
        }
        val message = fundraiser?.postMessage ?: resources.getString(
            R.string.donate_to_charities_post_message_with_chosen_charities,
            charityNames
        )
        val postFundraiser = fundraiser?.toPostFundraiser()
        view.navigateToCreateOrEditPostPage(
            parameters = CreateOrEditPostParameters(
                createPostStyle = if (fundraiser == null) {
                    CreatePostStyle.WITH_CHARITIES
                } else {
                    CreatePostStyle.WITH_FUNDRAISER
                },
                group = group,
                fundraiser = postFundraiser,
                contentType = PostContentType.GIVING,
                message = message
            )
        )
    }

    /**
     * Does nothing when no fundraiser is selected.
     */
    private fun navigateToEditFundraiserPageIfPossible() {
        val fundraiser = getSelectedFundraiser() ?: return
        view.navigateToEditFundraiserPage(
            parameters = CreateOrEditFundraiserParameters(
                fundraiser = fundraiser
            )
        )
    }

    /**
     * The gallery lists videos first, then images. Example: with 2 videos and 3 images, tapping
     * the second image selects index 3.
     */
    private fun navigateToFullScreenMediaPage(fundraiser: Fundraiser, media: Media) {
        val items = fundraiser.videos + fundraiser.images
        view.navigateToFullscreenMediaGalleryPage(
            parameters = FullScreenMediaGalleryParameters(
                mediaList = items.toFullscreenMediaItems(),
                selectedMediaItemIndex = items.indexOf(media)
            )
        )
    }

    /**
     * Used around stop operations, so the list shows loading while they run.
     */
    internal fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        charityListViewModel = charityListViewModel.copy(isLoading = isLoading)
        view.notifyDataChanged()
    }

    /**
     * Updates both the re-entry guard and the list spinner in one step.
     */
    private fun setLoadingGivingInfo(isLoading: Boolean) {
        isLoadingGivingInfo = isLoading
        charityListViewModel = charityListViewModel.copy(isLoading = isLoading)
        view.notifyDataChanged()
    }

    /**
     * The work runs on the IO dispatcher inside a closure object. The list's stop button keeps
     * confirmation on, while the detail page's onStopCharity turns it off.
     */
    private fun stopCharityButtonClicked(
        charityViewModel: CharityViewModel, confirmStopCharity: Boolean = true
    ) {
        launchWithSupervisorScope(
            Dispatchers.IO,
            block = GivingControllerStopCharityButtonClickedClosure(confirmStopCharity, this, charityViewModel)
        )
    }

    /**
     * Reads the selection once at the start and asks the view to confirm. The selection is cleared
     * only if the repository call succeeds, and loading is turned off on both outcomes.
     */
    private fun stopFundraiserButtonClicked() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val fundraiser = getSelectedFundraiser() ?: return@launchWithSupervisorScope
            val confirm = view.confirmStopFundraiser(fundraiser)
                if (!confirm) {
                    return@launchWithSupervisorScope
                }
                setLoading(isLoading = true)
                try {
                    givingRepository.stopFundraiser(fundraiser)
                    selectedFundraiserId = null
                } catch (exception: Exception) {
                    onErrorOccurred(DonkeyError(exception = exception))
                }
                setLoading(isLoading = false)
            }
        }

    /**
     * Writes each row's amount back to the repository at the same position.
     */
    private fun updateAmounts(charityViewModels: List<CharityViewModel>) {
        charityViewModels.forEachIndexed { index, charityViewModel ->
            givingRepository.setAmount(index, charityViewModel.amount)
        }
    }

    /**
     * Refreshes only the loading flag and the user-dependent fields. Charities, amounts and
     * balance are kept.
     */
    private fun updateCharityViewModel() {
        charityListViewModel = charityListViewModel.copy(
            isLoading = isLoadingGivingInfo,
            user = getSignedInUser()?.toMinimalUser(),
            canCreateOrUpdateCauses = getCanCreateOrUpdateCauses()
        )
        view.notifyDataChanged()
    }

    override fun appType() = church.appType

    /**
     * Reports the unsigned difference computed by getBalanceShortageAmount.
     */
    override fun balanceShortageAmount() = getBalanceShortageAmount()

    override fun canCreateOrEditCharitiesAndFundraisers() = getCanCreateOrUpdateCauses()

    override fun canDonate() = getCanDonate()

    override fun charityListViewModel() = charityListViewModel

    override fun fundraisers() = getFundraisers()

    override fun givingQRCode(): QRCode? = givingRepository.givingQRCode

    override fun groupsWithPermissionToCreatePosts(): List<Group> {
        return groupRepository.myGroupsWithPermissionToCreatePosts
    }

    override fun hasBalanceShortage() = getHasBalanceShortage()

    override fun isLoading() = isLoading

    override fun isStartingGiveOnceTransaction() = isStartingGiveOnceTransaction

    /**
     * Looks up the row by charity id and ignores charities that are not in the list.
     */
    override fun onAmountChanged(charity: Charity, amount: Double) {
        val charityViewModel = getCharityViewModels().find {
            it.charityId == charity.id
        } ?: return
        charityAmountUpdated(charityViewModel, amount)
    }

    override fun onCharityAmountClicked(charityViewModel: CharityViewModel) {
        navigateToCharityAmountPage(charityViewModel)
    }

    override fun onCharityAmountUpdated(charityViewModel: CharityViewModel, amount: Double) {
        charityAmountUpdated(charityViewModel, amount)
    }

    /**
     * A new charity changes the list, so the whole giving info is reloaded.
     */
    override fun onCharityCreated(charity: Charity) {
        loadGivingInfo()
    }

    override fun onCharityNameClicked(charityViewModel: CharityViewModel) {
        navigateToCharityDetailPage(charityViewModel)
    }

    override fun onCharityUpdated(
        controller: CharityDetailController,
        oldCharity: Charity,
        updatedCharity: Charity
    ) {
        charityUpdated(oldCharity, updatedCharity)
    }

    override fun onCreateCharityButtonClicked() {
        navigateToCreateOrEditCharityPage()
    }

    override fun onCreateFundraiserButtonClicked() {
        view.navigateToFundraiserNamePage()
    }

    override fun onDonateButtonClicked(donationType: DonationType) {
        donateButtonClicked(donationType)
    }

    override fun onEditCharityButtonClicked(charityViewModel: CharityViewModel) {
        navigateToCreateOrEditCharityPage(charityViewModel)
    }

    override fun onEditFundraiserButtonClicked() {
        navigateToEditFundraiserPageIfPossible()
    }

    /**
     * If the new id is not yet in the fundraisers list, selectedFundraiser returns null until the
     * list contains it.
     */
    override fun onFundraiserCreatedOrEdited(fundraiserId: String) {
        selectedFundraiserId = fundraiserId
        view.notifyDataChanged()
    }

    /**
     * Passing null clears the selection, which brings back the charities flow.
     */
    override fun onFundraiserSelected(fundraiser: Fundraiser?) {
        selectedFundraiserId = fundraiser?._id
        view.notifyDataChanged()
    }

    override fun onGiveOnceButtonClicked() {
        giveOnce()
    }

    override fun onGivingHistoryButtonClicked() {
        view.navigateToGivingHistoryPage(
            parameters = GivingHistoryParameters(
                transitionType = TransitionType.MODAL_PUSH
            ),
            transitionType = TransitionType.MODAL_PUSH
        )
    }

    /**
     * Rebuilds the rows from the repository, with amounts from getAmount, takes the balance from
     * givingInfo, and writes the amounts back by position. It does not notify the view itself. A
     * later notification, such as the one at the end of loadGivingInfo, shows the change.
     */
    override fun onGivingInfoUpdated(givingInfo: GivingInfo) {
        val newCharityListViewModels = mapCharityViewModels()
        charityListViewModel = charityListViewModel.copy(
            charityViewModels = newCharityListViewModels,
            balance = givingInfo.balance
        )
        updateAmounts(newCharityListViewModels)
    }

    override fun onMediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        mediaButtonClicked(fundraiser, media)
    }

    /**
     * Only the first fundraiser that holds a PDF with this key is updated. Every PDF in it with
     * that key takes the new progress and uri before the view is told.
     */
    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        val fundraiser = getFundraisers().firstOrNull { fundraiser ->
            fundraiser.pdfs.any {
                it.key == remotePdf.key
            }
        } ?: return
        fundraiser.pdfs.forEach {
            if (it.key == remotePdf.key) {
                it.downloadProgress = remotePdf.downloadProgress
                it.uri = remotePdf.uri
            }
        }
        view.notifyPdfUpdated(fundraiser, remotePdf)
    }

    override fun onRefresh() {
        loadGivingInfo()
    }

    override fun onShareInGroupSelected(group: Group, fundraiser: Fundraiser?) {
        navigateToCreatePostPage(group, fundraiser)
    }

    override fun onShowMoreMediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        mediaButtonClicked(fundraiser, media)
    }

    /**
     * Lets the base class handle the user first, then refreshes the fields that depend on the
     * user.
     */
    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        updateCharityViewModel()
    }

    /**
     * Confirmation is off because the request comes from the detail page.
     */
    override fun onStopCharity(controller: CharityDetailController, charity: Charity) {
        val charityViewModel = getCharityViewModels().find {
            it.charityId == charity.id
        } ?: return
        stopCharityButtonClicked(charityViewModel, confirmStopCharity = false)
    }

    override fun onStopCharityButtonClicked(charityViewModel: CharityViewModel) {
        stopCharityButtonClicked(charityViewModel)
    }

    override fun onStopFundraiserButtonClicked() {
        stopFundraiserButtonClicked()
    }

    override fun onTopUpBalanceButtonClicked() {
        view.navigateToEnterTransactionAmountPage(
            parameters = EnterTransactionAmountParameters(
                transitionType = TransitionType.MODAL_PUSH
            ), transitionType = TransitionType.MODAL_PUSH
        )
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    /**
     * Observers are registered before the load starts so updates made during it arrive here. The
     * deep link is applied first so the load runs with the intended selection.
     */
    override fun onViewAppear() {
        super.onViewAppear()
        givingRepository.addObserver(this)
        pdfRepository.addObserver(this)
        updateCharityViewModel()
        deepLinkIfNeeded()
        loadGivingInfo()
    }

    /**
     * Unregistering stops repository callbacks while the screen is hidden.
     */
    override fun onViewDisappear() {
        super.onViewDisappear()
        givingRepository.removeObserver(this)
        pdfRepository.removeObserver(this)
    }

    /**
     * Rebuilds the whole view model from the repository with loading off, ends any pending
     * give-once state, and applies any deep link that arrived meanwhile. isLoadingGivingInfo is
     * left unchanged.
     */
    override fun onViewResume() {
        super.onViewResume()
        charityListViewModel = mapCharityListViewModel(isLoading = false)
        isStartingGiveOnceTransaction = false
        view.notifyDataChanged()
        deepLinkIfNeeded()
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    override fun selectedFundraiser() = getSelectedFundraiser()

    override fun selectedPaymentMethod() = getSelectedPaymentMethod()

    /**
     * This overload has no controller parameter and follows the same update path as the detail
     * page's variant.
     */
    override fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity) {
        charityUpdated(oldCharity, updatedCharity)
    }
}
