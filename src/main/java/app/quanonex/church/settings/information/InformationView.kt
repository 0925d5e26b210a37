/*
 * Defines the contract between the information screen and its controller. The screen pulls all
 * content through DataSource and reports every user action through Delegate. The controller
 * assigns both properties and can ask the screen to navigate back.
 */
package app.quanonex.church.settings.information

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.InstalledAppInfo

interface InformationView : DonkeyView {

    interface DataSource {
        fun appData(): InstalledAppInfo
        fun church(): Church
        fun donkeyUrl(): String
        fun groups(): List<Group>
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onFacebookButtonClicked()
        fun onInstagramButtonClicked()
        fun onLearnMoreButtonClicked()
        fun onLinkedInButtonClicked()
        fun onShareInGroupSelected(group: Group)
        fun onTellUsButtonClicked()
        fun onTwitterButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
}
