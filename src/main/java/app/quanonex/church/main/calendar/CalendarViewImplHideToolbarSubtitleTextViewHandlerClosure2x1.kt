/*
 * Function object that animates the toolbar subtitle in or out depending on whether the selected
 * group has unapproved members, and does nothing when no group is selected.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.model.hasUnapprovedMembers

internal class CalendarViewImplHideToolbarSubtitleTextViewHandlerClosure2x1(
        private val calendarView: CalendarViewImpl) : (() -> Unit) {

    override fun invoke() {
        val viewModel = calendarView.dataSource.selectedViewModel() ?: return
        val group = viewModel.group
        calendarView.toggleSubtitleVisibilityAnimatedIfNeeded(group.hasUnapprovedMembers)
    }
}
