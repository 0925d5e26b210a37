package app.quanonex.church.appupdate

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.repository.AppInfoRepository

/**
 * This interface is the wall between the presentation - the `AppUpdateView` -
 * and the logic - the `AppUpdateController`.
 *
 * The corresponding activity implements the  `AppUpdateView`  protocol.
 */
interface AppUpdateView: DonkeyView {

    /*
    =======================================================================================
    Variables
    =======================================================================================
    */
    var dataSource: DataSource

    var delegate: Delegate

    /*
    =======================================================================================
    Communicate with the view
    =======================================================================================
    */
    fun navigateBack()

    fun navigateToInformationPage()

    fun navigateToPlayStore(playStoreUrl: String)

    /*
    =======================================================================================
    Interface(s)
    =======================================================================================
    */
    /**
     * Defines the internal data source
     */
    interface DataSource {

        fun appVersionStatus(): AppInfoRepository.AppStatus

        fun isCancelable(): Boolean
    }

    /**
     * Defines the interaction between `AppUpdateViewImpl` (the view) and  the controller
     */
    interface Delegate {

        /*
        =======================================================================================
        Functions
        =======================================================================================
        */
        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }
}
