/*
 * Drives the charity create-or-edit form: the view reads name, description and flags through
 * DataSource and reports typing and taps through Delegate, while this controller holds the text.
 * Setting charity switches the form to edit mode and prefills the fields. Finishing runs the
 * repository call on Dispatchers.IO, tells the delegate the result, then closes the modal, and any
 * exception goes to onErrorOccurred. canFinish stays false until the inherited hasAccess is true
 * and the name is not blank.
 */
package app.quanonex.church.main.giving.charity.createoredit

import android.content.res.Resources

import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

class CreateOrEditCharityController(
    private val view: CreateOrEditCharityView,
    private val givingRepository: GivingRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : AuthorizeWithPinController(view, givingRepository, sessionRepository), CreateOrEditCharityView.DataSource,
    CreateOrEditCharityView.Delegate {

    /**
     * Called only after the repository call succeeds; an update reports both the charity that was
     * edited and the one returned.
     */
    interface Delegate {
        fun onCharityCreated(charity: Charity)
        fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity)
    }

    // Input
    var delegate: Delegate? = null
    /**
     * Assigning a charity overwrites any typed name and description with its values, and null
     * clears both to empty.
     */
    var charity: Charity? = null
        set(value) {
            field = value
            name = value?.getName(resources) ?: ""
            description = value?.description ?: ""
        }

    // State
    private var name = ""
    private var description = ""
    /**
     * Blocks a second submission and turns canFinish off while the request runs.
     */
    private var isLoading = false

    override val mustAuthorize: Boolean = true
    override val page: Page = Page.CREATE_OR_EDIT_CHARITY
    override val pinDescriptionType: PinDescriptionType = PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER

    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun createOrEditCharity() {
        if (isLoading || !canFinish()) return
        isLoading = true
        view.notifyDataChanged()

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // The charity is copied into a local so the create-or-update choice stays fixed
                // for the call; editing sends only the trimmed description with the old charity.
                when (val oldCharity = charity) {
                    // The repository call comes first: with "delegate?.", a missing delegate would skip it
                    null -> givingRepository.createCharity(name.trim(), description.trim()).let { delegate?.onCharityCreated(it) }
                    else -> givingRepository.updateCharity(oldCharity, description.trim())
                        .let { delegate?.onCharityUpdated(oldCharity, it) }
                }
                view.navigateBack(isModal = true)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Reached after success and after failure alike, so the form unlocks either way.
            isLoading = false
            view.notifyDataChanged()
        }
    }

    // DonkeyController

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Charity must be restored first: its setter overwrites name and description, which the
        // saved typed text then replaces.
        charity = savedState.get<Charity>(BUNDLE_KEY_CHARITY)
        name = savedState.get<String>(BUNDLE_KEY_NAME) ?: ""
        description = savedState.get<String>(BUNDLE_KEY_DESCRIPTION) ?: ""
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.set(BUNDLE_KEY_CHARITY, charity)
        state.set(BUNDLE_KEY_NAME, name)
        state.set(BUNDLE_KEY_DESCRIPTION, description)
    }

    // DataSource

    override fun canFinish(): Boolean = !isLoading && hasAccess && name.isNotBlank()

    override fun description(): String = description

    override fun isEditing(): Boolean = charity != null

    override fun isLoading(): Boolean = isLoading

    override fun name(): String = name

    // Delegate

    override fun onBackButtonClicked() {
        if (!isLoading) view.navigateBack(isModal = true)
    }

    override fun onDescriptionChanged(description: String) {
        this.description = description
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        createOrEditCharity()
    }

    override fun onNameChanged(name: String) {
        this.name = name
        view.notifyDataChanged()
    }

    // PinController.Delegate

    override fun onAuthorized() {
        // Redraws so canFinish, which depends on hasAccess, is checked again once the PIN is
        // accepted.
        view.notifyDataChanged()
    }

    private companion object {
        const val BUNDLE_KEY_CHARITY = "charity"
        const val BUNDLE_KEY_NAME = "name"
        const val BUNDLE_KEY_DESCRIPTION = "description"
    }
}
