/*
 * Callback that forwards each title string unchanged to the delegate's onTitleChanged handler.
 */
package app.quanonex.church.main.calendar.createoredit

internal class CreateOrEditEventViewActivityOnCreateClosure3(private val delegate: CreateOrEditEventView.Delegate):
    (String) -> Unit {

    override fun invoke(title: String) = delegate.onTitleChanged(title)
}
