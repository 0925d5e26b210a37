/*
 * Backs the giving-action picker screen: it builds the list of choices the view shows (the
 * charities entry, one entry per fundraiser, and a create-fundraiser entry when the signed-in user
 * may create causes). It also keeps at most one of them selected. The view reads state through the
 * DataSource methods and reports taps through the Delegate methods, and every change to the list
 * or the loading flag is followed by view.notifyDataChanged(). On view creation the list is built
 * from the repository's cached giving info if it has loaded before; otherwise that info is fetched
 * on the IO dispatcher first.
 */
package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.toPostFundraiser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class SelectGivingActionController(
    private val view: SelectGivingActionView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    SelectGivingActionView.DataSource,
    SelectGivingActionView.Delegate {

    /**
     * Starts true only when the repository has never loaded giving info, which is the case where
     * onViewCreate triggers a fetch.
     */
    private var isLoading = !givingRepository.hasLoadedGivingInfoAtLeastOnce
    private val canCreateFundraiser: Boolean
        get() = sessionRepository.signedInUser?.canCreateOrUpdateCauses ?: false
    /**
     * Enables the finish button; navigateBack relies on the same condition to find an action to
     * return.
     */
    private val canFinish: Boolean
        get() = givingActions.any { it.isSelected }
    private val fundraisers: List<Fundraiser>
        get() = givingRepository.fundraisers

    private var givingActions: List<GivingAction> = emptyList()

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * The id, when given, is passed through to setupGivingActions so the matching fundraiser row
     * comes back already selected. On failure the error is reported, but the loading flag is still
     * cleared so the view does not stay in its loading state.
     */
    private fun loadGivingInfo(selectedFundraiserId: String? = null) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // The repository is given this coroutine scope and forwards any PDF it produces to
                // the view while loading.
                givingRepository.loadGivingInfo(coroutineScope = this) { pdf: RemotePdf ->
                    view.pdfUri(pdf)
                }

                setupGivingActions(selectedFundraiserId)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e, ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED))
            }

            isLoading = false
            view.notifyDataChanged()
        }
    }

    /**
     * Returns without navigating when nothing is selected.
     */
    private fun navigateBack() {
        val selectedAction = givingActions.firstOrNull { it.isSelected } ?: return
        view.navigateBack(selectedAction)
    }

    /**
     * All list replacements go through here so the view is refreshed each time.
     */
    private fun setGivingActions(v: List<GivingAction>) {
        givingActions = v
        view.notifyDataChanged()
    }

    /**
     * The row order is charities first, then fundraisers in repository order, then the create
     * entry last. For example, two fundraisers and a permitted user give four rows.
     */
    private fun setupGivingActions(selectedFundraiserId: String? = null) {
        when {
            givingRepository.hasLoadedGivingInfoAtLeastOnce -> {
                val charitiesAction = GivingAction(
                    type = GivingActionType.CHARITIES,
                    charities = givingRepository.charities,
                )

                val createFundraiserAction = GivingAction(
                    type = GivingActionType.CREATE_FUNDRAISER
                )

                val fundraiserActions = fundraisers.map { fundraiser: Fundraiser ->
                    GivingAction(
                        type = GivingActionType.FUNDRAISER,
                        isSelected = fundraiser._id == selectedFundraiserId,
                        fundraiser = fundraiser.toPostFundraiser(),
                    )
                }

                setGivingActions(listOf(charitiesAction) + fundraiserActions)

                // Appending through setGivingActions refreshes the view a second time, with the
                // create row added.
                if (canCreateFundraiser) {
                    setGivingActions(givingActions + listOf(createFundraiserAction))
                }
            }

            else -> {
                loadGivingInfo()
            }
        }
    }

    /**
     * Picking create-fundraiser only opens the naming page and never becomes the selection. Any
     * other pick is marked selected, and then the previously selected row is cleared, so at most
     * one row stays selected.
     */
    private fun updateSelectedGivingAction(givingAction: GivingAction) {
        when (givingAction.type) {
            GivingActionType.CREATE_FUNDRAISER -> {
                view.navigateToFundraiserNamePage()
            }

            else -> {
                val oldSelectedGivingAction = givingActions.firstOrNull { it.isSelected }

                val updatedGivingActions =
                    givingActions.replaceElement(element = givingAction, newElement = givingAction.copy(isSelected = true))

                val newGivingActions = when (oldSelectedGivingAction) {
                    null -> updatedGivingActions
                    else -> updatedGivingActions.replaceElement(
                        element = oldSelectedGivingAction,
                        newElement = oldSelectedGivingAction.copy(isSelected = false),
                    )
                }

                setGivingActions(newGivingActions)
            }
        }
    }

    override fun canFinish(): Boolean {
        return canFinish
    }

    override fun givingActions(): List<GivingAction> {
        return givingActions
    }

    override fun isLoading() = isLoading

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onFinishButtonClicked() {
        navigateBack()
    }

    /**
     * Shows the loading state right away, then reloads so the new fundraiser is listed and
     * preselected by its id.
     */
    override fun onFundraiserCreated(fundraiserId: String) {
        isLoading = true
        view.notifyDataChanged()
        loadGivingInfo(fundraiserId)
    }

    override fun onGivingActionSelected(givingAction: GivingAction) {
        updateSelectedGivingAction(givingAction)
    }

    override fun onViewCreate() {
        super.onViewCreate()

        setupGivingActions()
    }
}
