/*
 * Drives a profile-editing screen by keeping draft copies of the user's properties, address, list
 * of function entries and newly picked picture, all separate from the loaded user. The view reads
 * these drafts through the data-source methods and reports each edit through the delegate methods.
 * Every edit replaces or mutates a draft and then asks the view to redraw. The drafts survive
 * recreation through the save and restore hooks. On finish the function texts are folded into the
 * properties, and the drafts are handed back only if they differ from the loaded user.
 */
package app.quanonex.church.user.editprofile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Address
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.emptyUpdateUserProperties
import app.quanonex.church.model.isComplete
import app.quanonex.church.model.isNullOrBlank
import app.quanonex.church.model.toUpdateUserProperties
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.editprofile.EditProfileView.Function
import com.squareup.moshi.Types
import org.joda.time.LocalDate
import kotlin.random.Random

class EditProfileController(private val view: EditProfileView, sessionRepository: SessionRepository) : DonkeyController(view, sessionRepository), EditProfileView.DataSource, EditProfileView.Delegate {

    private var user: User? = null
    private val parameters = view.parameters
    /**
     * Draft of the user's editable values, reset from the user in setUser. The data-source user()
     * layers it over the stored user.
     */
    private var editedUserProperties = emptyUpdateUserProperties()
    /**
     * Address being typed, kept apart from editedUserProperties.address so a partly filled address
     * stays visible while the properties hold null for a blank one.
     */
    private var editedAddress: Address = Address()
    private val maxFunctions = 3
    /**
     * Editable function entries, each with a random id used to find it on edit or delete. Below
     * the limit of 3, one blank entry is kept as the input slot for a new function.
     */
    private var functions: List<Function> = emptyList()
    private val maxLengthAboutText = 320

    init {
        view.dataSource = this
        view.delegate = this

        // Runs before the draft-image fields below are initialised; init does not touch them, so
        // that order has no effect here.
        setUser(parameters?.user)
    }

    private var edittedImage: LocalImage? = null
    private var edittedCroppedImage: Uri? = null

    // ---------------------------------------------------------------------------------------------
    // 1. View
    // ---------------------------------------------------------------------------------------------

    override fun onViewCreate() {
        super.onViewCreate()

        user?.let { user ->
            if (functions.isEmpty()) {
                // Built only when the list is still empty, so restored entries are not replaced. A
                // user with 2 functions gets 2 entries plus a blank one, which makes 3 and reaches
                // the limit.
                functions = user.functions.map { Function(Random.nextInt(), it) }

                if (!hasReachedMaxFunctions) {
                    functions = functions + createEmptyFunction()
                }
            }

            view.notifyDataChanged()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // setUser resets the drafts from the saved user. It must run before the saved drafts are
        // read back, or it would overwrite them.
        setUser(savedState.getValue("user"))

        // Functions are stored as JSON and need the element type to be parsed back
        val functionsJson: String? = savedState.getValue("functions")
        val restoredFunctions: List<Function>? = if (functionsJson != null) {
            try {
                val type = Types.newParameterizedType(List::class.java, Function::class.java)
                getMoshi().adapter<List<Function>>(type).fromJson(functionsJson)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // If the JSON is missing or fails to parse, the list ends up empty, so the isEmpty branch
        // in onViewCreate can rebuild it from the user.
        functions = restoredFunctions ?: emptyList()

        editedUserProperties = savedState.getValue("editedUserProperties") ?: emptyUpdateUserProperties()
        editedAddress = savedState.getValue("editedAddress") ?: Address()
        edittedImage = savedState.getValue("edittedImage")
        edittedCroppedImage = savedState.getValue("edittedCroppedImage")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state.setValue("user", user)
        state.setValue("functions", functions)
        state.setValue("editedUserProperties", editedUserProperties)
        state.setValue("editedAddress", editedAddress)
        state.setValue("edittedImage", edittedImage)
        state.setValue("edittedCroppedImage", edittedCroppedImage)
    }

    // ---------------------------------------------------------------------------------------------
    // 2. Data Source Functions
    // ---------------------------------------------------------------------------------------------

    private val canFinish: Boolean
        get() {
             // All four checks must pass. A blank first name alone makes this false.
             return hasValidFirstName && hasValidLastName && hasValidAddress && hasValidAboutText
        }

    private val hasValidFirstName: Boolean
        get() = editedUserProperties.firstName.isNotNullOrBlank()

    private val hasValidLastName: Boolean
        get() = editedUserProperties.lastName.isNotNullOrBlank()

    private val hasValidAddress: Boolean
        get() = editedAddress.isNullOrBlank() || editedAddress.isComplete()

    private val hasValidAboutText: Boolean
        get() = editedUserProperties.about == null || editedUserProperties.about!!.length <= maxLengthAboutText

    override fun canFinish(): Boolean = canFinish

    override fun hasValidFirstName(): Boolean = hasValidFirstName

    override fun hasValidLastName(): Boolean = hasValidLastName

    override fun hasValidAddress(): Boolean = hasValidAddress

    // ---------------------------------------------------------------------------------------------
    // 3. Data Source Properties Implementation
    // ---------------------------------------------------------------------------------------------

    override fun user(): User? = user?.copyProperties(editedUserProperties)

    override fun maxLengthAboutText(): Int = maxLengthAboutText
    private val hasReachedMaxFunctions: Boolean
        get() = functions.size == maxFunctions
    override fun functions(): List<Function> = functions
    /**
     * Only the cropped picture is shown. The chosen LocalImage is kept for finish().
     */
    override fun profilePicture(): Uri? = edittedCroppedImage

    // ---------------------------------------------------------------------------------------------
    // 4. View Delegate Implementation
    // ---------------------------------------------------------------------------------------------

    // region View Delegate Implementation

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onFinishButtonClicked() {
        finish()
    }

    override fun onChangeProfilePictureButtonClicked() {
        navigateToChoosePage()
    }

    override fun onFirstNameChanged(firstName: String) {
        changeUser(editedUserProperties.copy(firstName = firstName))
    }

    override fun onLastNameChanged(lastName: String) {
        changeUser(editedUserProperties.copy(lastName = lastName))
    }

    override fun onBirthdayPicked(birthday: LocalDate?) {
        changeUser(editedUserProperties.copy(birthday = birthday))
    }

    override fun onStreetNameChanged(streetName: String) {
        changeAddress(editedAddress.copy(street = streetName))
    }

    override fun onZipCodeChanged(zipCode: String) {
        changeAddress(editedAddress.copy(zipCode = zipCode))
    }

    override fun onCityChanged(city: String) {
        changeAddress(editedAddress.copy(city = city))
    }

    override fun onMobilePhoneNumberChanged(mobilePhoneNumber: String) {
        changeUser(editedUserProperties.copy(mobilePhoneNumber = mobilePhoneNumber))
    }

    override fun onPhoneNumberChanged(phoneNumber: String) {
        changeUser(editedUserProperties.copy(phoneNumber = phoneNumber))
    }

    override fun onIsEmailAddressHiddenSettingChanged(isEmailAddressHidden: Boolean) {
        changeUser(editedUserProperties.copy(isEmailAddressHidden = isEmailAddressHidden))
    }

    override fun onAboutChanged(about: String) {
        changeUser(editedUserProperties.copy(about = about))
    }

    override fun onFunctionDeleted(id: Int) {
        deleteFunction(id)
    }

    override fun onFunctionTextChanged(id: Int, value: String) {
        changeFunctionText(id, value)
    }

    override fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri) {
        edittedImage = localImage
        edittedCroppedImage = croppedImage
        view.notifyDataChanged()
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // 5. Functions
    // ---------------------------------------------------------------------------------------------

    private fun navigateToChoosePage() {
        // Restricts the picker to one still image.
        val parameters = ChooseMediaParameters(canSelectMultiple = false, excludeGIFs = true, excludeVideos = true)
        view.navigateToChooseMediaPage(parameters)
    }

    /**
     * Sets the text on the entry in place; an unknown id changes nothing. At the limit, no slot
     * management happens and the edited entry itself serves as the blank slot when cleared.
     */
    private fun changeFunctionText(id: Int, value: String) {
        val function = functions.firstOrNull { it.id == id }
        function?.value = value

        if (hasReachedMaxFunctions) {
            view.notifyDataChanged()
            return
        }

        // With no other blank entry, typing into the slot appends a new slot: [A, blank] becomes
        // [A, B, blank]. If another blank exists and this entry was cleared, that other blank is
        // removed so only one remains: clearing A in [A, blank] leaves [""].
        when (val emptyFunction = findEmptyFunction(id)) {
            null -> functions = functions + createEmptyFunction()

            else -> {
                if (value.isBlank()) {
                    functions = functions - emptyFunction
                }
            }
        }

        view.notifyDataChanged()
    }

    private fun deleteFunction(id: Int) {
        // Deleting from [A, B, C] gives [A, C], which has no blank entry, so a new slot is
        // appended. Deleting the slot itself also produces a fresh slot with a new id.
        functions = functions.filter { it.id != id }

        if (findEmptyFunction(id) == null) {
            functions = functions + createEmptyFunction()
        }

        view.notifyDataChanged()
    }

    private fun findEmptyFunction(id: Int): Function? =
        functions.firstOrNull { it.value.isBlank() && it.id != id }

    private fun createEmptyFunction() = Function(generateRandomId(), "")

    private fun generateRandomId(): Int = Random.nextInt()

    private fun changeUser(updateUserProperties: UpdateUserProperties) {
        this.editedUserProperties = updateUserProperties
        view.notifyDataChanged()
    }

    private fun changeAddress(address: Address) {
        this.editedAddress = address
        // A blank address is stored as null in the properties, while the typed fields remain in
        // editedAddress.
        editedUserProperties = editedUserProperties.copy(address = if (address.isNullOrBlank()) null else address)
        view.notifyDataChanged()
    }

    private fun finish() {
        // Drops entries for which isNotEmpty does not hold, then keeps only their text, so the
        // spare slot is not saved.
        editedUserProperties = editedUserProperties.copy(functions = functions
                .filter { it.isNotEmpty() }
                .map { it.value }
        )

        // Passes null when the drafts equal the loaded user's values, so an unchanged profile is
        // reported as no update. With no loaded user the comparison is against null, and the
        // drafts are always passed.
        val updateUser = editedUserProperties.takeIf { it != user?.toUpdateUserProperties() }
        // The picked image and its crop are passed whether or not the properties changed.
        view.navigateBack(updateUser, edittedImage, edittedCroppedImage)
    }

    private fun setUser(value: User?) {
        this.user = value

        // A null user leaves the drafts as they were.
        if (value != null) {
            editedUserProperties = value.toUpdateUserProperties()
            // Starts the address draft from the user's address, or from an empty Address when the
            // user has none.
            editedAddress = editedUserProperties.address ?: Address()
        }
    }
}
