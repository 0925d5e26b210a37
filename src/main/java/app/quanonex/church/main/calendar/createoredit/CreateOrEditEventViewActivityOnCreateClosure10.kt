/*
 * Callback that forwards each description string unchanged to the delegate's onDescriptionChanged
 * handler.
 */
package app.quanonex.church.main.calendar.createoredit

internal class CreateOrEditEventViewActivityOnCreateClosure10(private val delegate: CreateOrEditEventView.Delegate):
    (String) -> Unit {

    override fun invoke(description: String) = delegate.onDescriptionChanged(description)
}
