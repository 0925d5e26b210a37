/*
 * Defines the contract between the create-or-edit-event screen and its controller. The view pulls
 * everything it shows through DataSource and reports each user action through Delegate. It also
 * exposes back navigation, the standard recurrence page, toggling of group selection and a
 * confirmation for editing recurring events. Both collaborators are held as settable properties on
 * the view.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.recurrencerule.RecurrenceRule
import org.joda.time.DateTime

interface CreateOrEditEventView : DonkeyMediaView {

    var dataSource: DataSource

    val parameters: CreateOrEditEventParameters

    /**
     * Suspends until the user decides; a null result is possible and is separate from every option
     * in the allowed set.
     */
    suspend fun confirmEditRecurringEvent(allowedOptions: Set<EditOrDeleteRecurringEventOption>): EditOrDeleteRecurringEventOption?

    fun navigateBack(event: Event? = null)

    fun navigateToStandardRecurrencePage(parameters: StandardRecurrenceParameters)

    var delegate: Delegate

    fun showSelectGroup()

    fun hideSelectGroup()

    fun isSelectGroupVisible(): Boolean

    interface DataSource {

        fun canFinish(): Boolean

        fun canMakeRecurring(): Boolean

        fun description(): String

        fun endDateTime(): DateTime

        fun group(): Group?

        fun groups(): List<Group>

        fun isAllDay(): Boolean

        fun isEditing(): Boolean

        fun isFinishing(): Boolean

        fun location(): String

        fun pdfs(): List<Pdf>

        fun recurrenceRule(): RecurrenceRule?

        fun startDateTime(): DateTime

        fun title(): String

        /**
         * Returns the same UploadInfo type whose copies the progress callbacks write into
         * controller.uploadInfo.
         */
        fun uploadInfo(): UploadInfo
    }

    interface Delegate {

        fun onBackButtonClicked()

        fun onDeletePdfButtonClicked(pdf: Pdf)

        fun onDescriptionChanged(description: String)

        fun onEndDateChanged(endDateTime: DateTime)

        fun onFinishButtonClicked()

        fun onGroupSelected(group: Group)

        fun onIsAllDayChanged(isAllDay: Boolean)

        fun onLocalPdfSelected(localPdf: LocalPdf)

        fun onLocationChanged(location: String)

        fun onPdfButtonClicked(pdf: Pdf)

        /**
         * The rule parameter is nullable, so the delegate can receive a missing rule as well as a
         * new one.
         */
        fun onRecurrenceRuleUpdate(recurrenceRule: RecurrenceRule?)

        fun onSelectGroupButtonClicked()

        fun onRecurringButtonClicked()

        fun onSelectPdfButtonClicked()

        fun onStartDateChanged(startDateTime: DateTime)

        fun onTitleChanged(title: String)
    }
}
