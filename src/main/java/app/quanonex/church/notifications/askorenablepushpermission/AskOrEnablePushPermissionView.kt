/*
 * Contract for the push-permission screen: the view asks its data source whether the permission
 * prompt may be shown, reports back and continue taps to its delegate, and can navigate back with
 * a chosen transition.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView

interface AskOrEnablePushPermissionView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    val parameters: AskOrEnablePushPermissionParameters?

    fun navigateBack(transitionType: TransitionType)

    interface Delegate {
        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }

    interface DataSource {
        fun canAskForPushPermissions(): Boolean
    }
}
