/*
 * Declares the contract between a giving screen and whatever drives it. The screen reports user
 * actions outward through Delegate and pulls what it renders from DataSource, both held in mutable
 * properties. The other members let the driver act back on the screen: suspending confirmations
 * that resume with a Boolean answer, page navigation, and a notice that a fundraiser's PDF
 * changed.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.giving.charity.list.CharityListViewModel
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.main.giving.transaction.start.StartTransactionParameters
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Group
import app.quanonex.church.model.Media
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SelectedPaymentMethod

/**
 * Top-level Float constants, so any file importing this package can read them without an instance
 * of the view.
 */
const val MAXIMUM_DONATION_AMOUNT = 7500f
const val MAXIMUM_CREDIT_AMOUNT = 7500f

/**
 * Implementers must also satisfy DonkeyView and ObservableLifecycleView, since this interface
 * extends both.
 */
interface GivingView : DonkeyView, ObservableLifecycleView {

    interface Delegate {
        fun onCharityAmountClicked(charityViewModel: CharityViewModel)
        fun onCharityAmountUpdated(charityViewModel: CharityViewModel, amount: Double)
        fun onCharityNameClicked(charityViewModel: CharityViewModel)
        fun onCreateCharityButtonClicked()
        fun onCreateFundraiserButtonClicked()
        fun onEditCharityButtonClicked(charityViewModel: CharityViewModel)
        fun onEditFundraiserButtonClicked()
        fun onFundraiserCreatedOrEdited(fundraiserId: String)
        /**
         * The fundraiser parameter is nullable, so a selection can be reported as null.
         */
        fun onFundraiserSelected(fundraiser: Fundraiser?)
        fun onGiveOnceButtonClicked()
        fun onGivingHistoryButtonClicked()
        fun onMediaButtonClicked(fundraiser: Fundraiser, media: Media)
        fun onRefresh()
        fun onShareInGroupSelected(group: Group, fundraiser: Fundraiser?)
        fun onShowMoreMediaButtonClicked(fundraiser: Fundraiser, media: Media)
        fun onStopCharityButtonClicked(charityViewModel: CharityViewModel)
        fun onStopFundraiserButtonClicked()
        fun onUserProfileButtonClicked()
        fun onTopUpBalanceButtonClicked()
        fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)
        fun onDonateButtonClicked(donationType: DonationType)
    }

    /**
     * Values are pulled through function calls rather than stored properties, so the view gets
     * whatever the source returns at the time of each call.
     */
    interface DataSource {
        fun appType(): AppType
        fun balanceShortageAmount(): Double
        fun canDonate(): Boolean
        fun canCreateOrEditCharitiesAndFundraisers(): Boolean
        fun charityListViewModel(): CharityListViewModel
        fun fundraisers(): List<Fundraiser>
        /**
         * Implementations may return null here, and the view has to handle that case.
         */
        fun givingQRCode(): QRCode?
        fun groupsWithPermissionToCreatePosts(): List<Group>
        fun hasBalanceShortage(): Boolean
        fun isLoading(): Boolean
        fun isStartingGiveOnceTransaction(): Boolean
        fun selectedFundraiser(): Fundraiser?
        fun selectedPaymentMethod(): SelectedPaymentMethod?
    }

    /**
     * Both properties are non-null vars, so an implementation must always hold a Delegate and a
     * DataSource.
     */
    var delegate: Delegate
    var dataSource: DataSource

    /**
     * The calling coroutine suspends until a Boolean answer is produced, which lets a stop flow be
     * written as straight-line code.
     */
    suspend fun confirmStopCharity(charity: Charity): Boolean
    suspend fun confirmStopFundraiser(fundraiser: Fundraiser): Boolean
    /**
     * The handler receives the destination typed as Any, so it has to cast before configuring it.
     */
    fun navigateToCharityAmountPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToCharityDetailPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToCreateOrEditCharityPage(controllerPreparationHandler: (Any) -> Unit)
    /**
     * Unlike the handler-based navigation methods, these take typed parameter objects, so no cast
     * is needed.
     */
    fun navigateToEditFundraiserPage(parameters: CreateOrEditFundraiserParameters)
    fun navigateToEnterDirectDebitAmountPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToFundraiserNamePage()
    fun navigateToStartTransactionPage(parameters: StartTransactionParameters)
    fun notifyPdfUpdated(fundraiser: Fundraiser, remotePdf: RemotePdf)
}
