/*
 * Flattens access requests and notifications into the ordered row list the notification center
 * shows. build emits an app access row, then a group access row, then a header plus item rows for
 * each time section, then a loading row carrying nextFrom. getNotificationsByTimeSpan chooses at
 * most two sections: one primary span picked by how many notifications are recent, and an EARLIER
 * section holding what the primary span left out.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.datetime.isToday
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.notifications.Notification
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.user.MinimalUser

class NotificationViewModelBuilder {

    companion object {

        fun build(
            unapprovedUsers: List<MinimalUser>,
            groupsWithAccessRequests: List<GroupWithAccessRequests>,
            notifications: List<Notification>,
            nextFrom: String?,
            signedInUserId: String
        ): List<NotificationViewModel> {

            // Nothing to show at all gives no rows, not even a loading row.
            if (unapprovedUsers.isEmpty() && groupsWithAccessRequests.isEmpty() && notifications.isEmpty()) return emptyList()

            var result = emptyList<NotificationViewModel>()

            // Add unapproved user notifications
            if (unapprovedUsers.isNotEmpty()) {
                result += listOf(
                    AppAccessRequestsNotificationViewModel(
                        numberOfUnapprovedUsers = unapprovedUsers.size,
                        hasGroupAccessRequests = groupsWithAccessRequests.isNotEmpty()
                    )
                )
            }

            // Add group access requests notifications
            if (groupsWithAccessRequests.isNotEmpty()) {
                result += listOf(
                    GroupAccessRequestsNotificationViewModel(
                        numberOfAccessRequests = groupsWithAccessRequests.flatMap { it.members }.size,
                        hasAppAccessRequests = unapprovedUsers.isNotEmpty()
                    )
                )
            }

            // Add regular notifications
            if (notifications.isNotEmpty()) {
                // New registrations are listed in the pending registrations row
                result += notifications.filter { it.type != NotificationType.USER_REGISTERED }
                    .getNotificationsByTimeSpan()
                    .map { (timeSpan, notificationsInTimeSpan) ->
                        listOf(TimeSpanNotificationViewModel(timeSpan))
                            .plus(
                                notificationsInTimeSpan
                                    .mapIndexed { index, it ->
                                        DefaultNotificationViewModel(
                                            notification = it,
                                            isFirstInSection = index == 0,
                                            isLastInSection = index == notificationsInTimeSpan.size - 1,
                                            signedInUserId = signedInUserId
                                        )
                                    }
                            )
                    }.flatten()

                // Checked against the unfiltered list, so a page made only of USER_REGISTERED
                // notifications still yields a loading row when nextFrom is set.
                if (nextFrom != null) {
                    // The loading row goes last, after every time section.
                    result += LoadingNotificationViewModel(nextFrom)
                }
            }

            return result
        }

        /**
         * Returns a map whose insertion order puts the primary section first and EARLIER second;
         * an empty list gives an empty map.
         */
        private fun List<Notification>.getNotificationsByTimeSpan(): Map<NotificationTimeSpan, List<Notification>> {
            var result = emptyMap<NotificationTimeSpan, List<Notification>>()
            val totalNotifications = size

            val todayNotifications = this.filter { it.createdAt.isToday() }
            // Everything not created today, including this week's items; it becomes the EARLIER
            // remainder when TODAY is primary.
            val earlierNotificationsToday = this.filterNot { it.createdAt.isToday() }
            val countTodayNotifications = todayNotifications.size
            val countPreviousMonthNotifications = earlierNotificationsToday.size

            val now = getNow()
            // Seven-day window: today plus the six days before it, starting at midnight.
            val weekStart = now.minusDays(6).withTimeAtStartOfDay()
            val weekNotifications = this.filter { it.createdAt > weekStart }
            val earlierNotificationsThisWeek = this.filter { it.createdAt < weekStart }
            val countWeekNotifications = weekNotifications.size
            val countPreviousWeekNotifications = earlierNotificationsThisWeek.size

            // One month back from now, starting at midnight of that day.
            val monthStart = now.minusMonths(1).withTimeAtStartOfDay()
            val monthNotifications = this.filter { it.createdAt > monthStart }
            val earlierNotificationsThisMonth = this.filter { it.createdAt < monthStart }
            val countMonthNotifications = monthNotifications.size
            val countPreviousMonthNotificationsFiltered = earlierNotificationsThisMonth.size

            // The first three branches handle a lone notification: it gets the narrowest span that
            // contains it, and if it is older than a month it falls to EARLIER at the last branch.
            if (countTodayNotifications == 1 && totalNotifications == 1) {
                result = result.plus(Pair(NotificationTimeSpan.TODAY, todayNotifications))

            } else if (countWeekNotifications == 1 && totalNotifications == 1) {
                result = result.plus(Pair(NotificationTimeSpan.THIS_WEEK, weekNotifications))

            } else if (countMonthNotifications == 1 && totalNotifications == 1) {
                result = result.plus(Pair(NotificationTimeSpan.THIS_MONTH, monthNotifications))

            } else if (countTodayNotifications >= 2) {
                result = result.plus(Pair(NotificationTimeSpan.TODAY, todayNotifications))

            } else if (countWeekNotifications >= 2) {
                result = result.plus(Pair(NotificationTimeSpan.THIS_WEEK, weekNotifications))

            } else if (countMonthNotifications >= 2) {
                result = result.plus(Pair(NotificationTimeSpan.THIS_MONTH, monthNotifications))

            } else if (totalNotifications > 0) {
                result = result.plus(Pair(NotificationTimeSpan.EARLIER, this))
            }

            // Adds the remainder outside the primary span; e.g. two today and three older give
            // TODAY with two and EARLIER with three. The lone-notification and all-EARLIER cases
            // add nothing here.
            if (countTodayNotifications >= 2 && countPreviousMonthNotifications > 0) {
                result = result.plus(Pair(NotificationTimeSpan.EARLIER, earlierNotificationsToday))

            } else if (countWeekNotifications >= 2 && countPreviousWeekNotifications > 0) {
                result = result.plus(Pair(NotificationTimeSpan.EARLIER, earlierNotificationsThisWeek))

            } else if (countMonthNotifications >= 2 && countPreviousMonthNotificationsFiltered > 0) {
                result = result.plus(Pair(NotificationTimeSpan.EARLIER, earlierNotificationsThisMonth))
            }

            return result
        }

    }

}
