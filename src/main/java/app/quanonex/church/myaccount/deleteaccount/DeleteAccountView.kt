/*
 * Defines the contract for the delete-account screen. confirmDeleteAccount suspends until the user
 * answers, and the controller treats false as a cancel.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.DeleteUserViewModel

interface DeleteAccountView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    suspend fun confirmDeleteAccount(): Boolean

    interface DataSource {
        fun deleteUserViewModel(): DeleteUserViewModel
        fun isDeleting(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onDeleteAccountButtonClicked()
    }
}
