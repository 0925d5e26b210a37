/*
 * Callback that hands each chosen Group unchanged to the delegate's onGroupSelected handler and
 * keeps no state.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.model.Group

internal class CreateOrEditEventViewActivitySelectGroupListViewClosure2x1x1(private val delegate: CreateOrEditEventView.Delegate):
    (Group) -> Unit {

    override fun invoke(group: Group) = delegate.onGroupSelected(group)
}
