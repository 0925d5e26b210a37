/*
 * Screen contract for the charity form: Delegate sends edits and taps to the controller, and
 * DataSource supplies the text plus the loading, editing and finish flags to draw.
 */
package app.quanonex.church.main.giving.charity.createoredit

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView

interface CreateOrEditCharityView : AuthorizeWithPinView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onDescriptionChanged(description: String)
        fun onFinishButtonClicked()
        fun onNameChanged(name: String)
    }

    interface DataSource {
        fun canFinish(): Boolean
        fun description(): String
        fun isEditing(): Boolean
        fun isLoading(): Boolean
        fun name(): String
    }

    var delegate: Delegate
    var dataSource: DataSource
}
