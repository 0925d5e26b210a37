/*
 * Mutable main-screen options, defaulting to no message, the MY_CHURCH tab and no group id.
 */
package app.quanonex.church.main

import app.quanonex.church.donkey.InformationMessageType

data class MainParameters(
    var informationMessageType: InformationMessageType? = null,
    var activeTab: MainView.Tab = MainView.Tab.MY_CHURCH,
    var postPlacedInGroupId: String? = null,
)
