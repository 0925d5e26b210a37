/*
 * Contract between the admin settings screen and its controller. The view exposes its parameters
 * and receives the chosen settings on navigateBack. It reads what to show through DataSource and
 * reports toggles and back presses through Delegate.
 */
package app.quanonex.church.group.adminsettings

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group

interface GroupAdminSettingsView : DonkeyView {

    val parameters: GroupAdminSettingsParameters?

    var dataSource: DataSource?

    var delegate: Delegate?

    fun navigateBack(settings: GroupAdminSettings)

    interface DataSource {

        fun group(): Group?

        fun isStartGroup(): Boolean

        fun isRestrictedGroup(): Boolean
    }

    interface Delegate {

        fun onIsStartGroupChanged(isStartGroup: Boolean)

        fun onIsRestrictedGroupChanged(isRestrictedGroup: Boolean)

        fun onBackButtonClicked()
    }
}
