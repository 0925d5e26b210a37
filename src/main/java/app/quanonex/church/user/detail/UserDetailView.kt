/*
 * Defines the contract between the user detail screen and the code that drives it. The view
 * reports taps through Delegate and reads state on demand from DataSource. Its suspending
 * confirmations return the user's choice about blocking or deleting.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.user.DeleteUserViewModel

interface UserDetailView: DonkeyView {

    interface Delegate {

        fun onBackButtonClicked()

        fun onUserSelected(viewModel: UserDetailViewModel)
        fun onReportUserButtonClicked()
        fun onBlockUserButtonClicked()
        fun onDeleteUserButtonClicked()
        fun onGroupSelected(group: Group)

    }

    interface DataSource {

        fun viewModels(): List<UserDetailViewModel>
        fun deleteUserViewModel(): DeleteUserViewModel?
        fun isDeletingUser(): Boolean

        fun selectedViewModel(): UserDetailViewModel?

        fun isDisplayedModal(): Boolean
        fun canReportUser(): Boolean
        fun canDeleteUser(): Boolean
    }

    var delegate: Delegate

    var dataSource: DataSource

    suspend fun confirmBlockUser(user: User): Boolean

    suspend fun confirmDeleteUser(): Boolean

    fun navigateBack()

    /**
     * The handler receives an untyped Any, so it must check or cast the value before using it.
     */
    fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit)

    val parameters: UserDetailParameters?

}
