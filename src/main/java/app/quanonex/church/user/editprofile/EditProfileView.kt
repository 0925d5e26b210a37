package app.quanonex.church.user.editprofile

import android.net.Uri
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import org.joda.time.LocalDate

interface EditProfileView : DonkeyMediaView {

    val parameters: EditProfileParameters?
    var dataSource: DataSource
    var delegate: Delegate

    // MARK: - Methods

    /**
     * Navigates back to the previous scene. Optionally sends along the updated properties and image.
     */
    fun navigateBack(
        updatedUserProperties: UpdateUserProperties? = null,
        localImage: LocalImage? = null,
        croppedImage: Uri? = null
    )

    data class Function(
        val id: Int,
        var value: String
    )

    interface DataSource {

        fun canFinish(): Boolean
        fun hasValidFirstName(): Boolean
        fun hasValidLastName(): Boolean
        fun hasValidAddress(): Boolean

        fun user(): User?
        fun profilePicture(): Uri?
        fun functions(): List<Function>

        fun maxLengthAboutText(): Int
    }

    interface Delegate {
        /**
         * Method that the delegate will call when the profile picture button is clicked
         */
        fun onChangeProfilePictureButtonClicked()

        /**
         * Method that the delegate will call when the back button is clicked
         */
        fun onBackButtonClicked()

        /**
         * Method that the delegate will call when the finish button is clicked
         */
        fun onFinishButtonClicked()

        /**
         * Method that the delegate will call when the first name has changed
         */
        fun onFirstNameChanged(firstName: String)

        /**
         * Method that the delegate will call when the last name has changed
         */
        fun onLastNameChanged(lastName: String)

        /**
         * Method that the delegate will call when the city has changed
         */
        fun onCityChanged(city: String)

        /**
         * Method that the delegate will call when the street name has changed
         */
        fun onStreetNameChanged(streetName: String)

        /**
         * Method that the delegate will call when the zip code has changed
         */
        fun onZipCodeChanged(zipCode: String)

        /**
         * Method that the delegate will call when the about text has changed
         */
        fun onAboutChanged(about: String)

        /**
         * Method that the delegate will call when the phone number has changed
         */
        fun onPhoneNumberChanged(phoneNumber: String)

        /**
         * Method that the delegate will call when the mobile phone number has changed
         */
        fun onMobilePhoneNumberChanged(mobilePhoneNumber: String)

        /**
         * Method that the delegate will call when the birthday has changed
         */
        fun onBirthdayPicked(birthday: LocalDate?)

        /**
         * Method that the delegate will call when the email address hidden setting is changed
         */
        fun onIsEmailAddressHiddenSettingChanged(isEmailAddressHidden: Boolean)

        /**
         * Method that the delegate will call when a function's text is changed
         */
        fun onFunctionTextChanged(id: Int, value: String)

        /**
         * Method that the delegate will call when a function is deleted
         */
        fun onFunctionDeleted(id: Int)

        /**
         * Method that the delegate will call when a picture is chosen and cropped
         */
        fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri)
    }
}
