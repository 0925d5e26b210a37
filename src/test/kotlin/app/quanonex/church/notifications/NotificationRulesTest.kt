/*
 * Checks, with plain JUnit, the list of rows that NotificationViewModelBuilder.build makes for the
 * notification centre and how the shared moshi instance reads push payloads. Two helpers build the
 * fixtures: user makes a MinimalUser whose names come from its id, and notification makes a
 * USER_ADDED_TO_GROUP Notification in which only the id and the creation time vary. The builder
 * tests compare each row with assertEquals against newly built instances.
 */
package app.quanonex.church.notifications

import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.notifications.center.AppAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.DefaultNotificationViewModel
import app.quanonex.church.notifications.center.GroupAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.LoadingNotificationViewModel
import app.quanonex.church.notifications.center.NotificationTimeSpan
import app.quanonex.church.notifications.center.NotificationViewModelBuilder
import app.quanonex.church.notifications.center.TimeSpanNotificationViewModel
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.notificationId
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonDataException
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules of the notification centre's rows and of the push payloads the push service reads */
class NotificationRulesTest {

    /**
     * Each name is built from the id, so user("a") gets "First a" and "Last a". Only the number of
     * users matters to the counts checked below.
     */
    private fun user(id: String) = MinimalUser(id = id, firstName = "First $id", lastName = "Last $id")

    /**
     * Every field except id and createdAt is fixed, so only the creation time can decide which
     * time span a row falls under.
     */
    private fun notification(id: String, createdAt: DateTime) = Notification(
        id = id, createdAt = createdAt, readAt = null, type = NotificationType.USER_ADDED_TO_GROUP,
        sender = NotificationSender("u9", "Bea", "Bos", null), group = NotificationGroup("g1", "Choir", null), post = null,
        commentId = null, likeType = null, postIdOfFirstPostInHomeGroup = null, homeGroupId = null, numberOfOthers = null,
        isUserTagged = null,
    )

    @Test
    fun theCentreListsAccessRequestsFirstThenNotificationsByTimeSpanThenALoadingRow() {
        // n1 and n2 are created now and n3 ten days earlier, which puts them under the TODAY and
        // EARLIER headers asserted below.
        val now = DateTime.now()
        // Two unapproved users feed the app row, and three requesters (two in g1, one in g2) feed
        // the group row. nextFrom is the cursor for the next page.
        val rows = NotificationViewModelBuilder.build(
            unapprovedUsers = listOf(user("a"), user("b")),
            groupsWithAccessRequests = listOf(GroupWithAccessRequests("g1", "Choir", listOf(user("c"), user("d"))), GroupWithAccessRequests("g2", "Youth", listOf(user("e")))),
            notifications = listOf(notification("n1", now), notification("n2", now), notification("n3", now.minusDays(10))),
            nextFrom = "2026-01-01T00:00:00.000Z",
            signedInUserId = "me",
        )
        // The count is the size of the unapproved list (2). The flag is true because the list of
        // groups with requests is not empty.
        assertEquals(AppAccessRequestsNotificationViewModel(numberOfUnapprovedUsers = 2, hasGroupAccessRequests = true), rows[0])
        // Requesters are summed across groups: 2 in g1 plus 1 in g2 gives 3. The flag tells this
        // row that an app row sits above it.
        assertEquals(GroupAccessRequestsNotificationViewModel(numberOfAccessRequests = 3, hasAppAccessRequests = true), rows[1])
        assertEquals(TimeSpanNotificationViewModel(NotificationTimeSpan.TODAY), rows[2])
        val today = rows.subList(3, 5).map { it as DefaultNotificationViewModel }
        assertEquals(listOf("n1", "n2"), today.map { it.notification.id })
        // The first and last flags mark the edges of the TODAY section: n1 opens it and n2 closes
        // it.
        assertEquals(listOf(true, false), today.map { it.isFirstInSection })
        assertEquals(listOf(false, true), today.map { it.isLastInSection })
        assertEquals(TimeSpanNotificationViewModel(NotificationTimeSpan.EARLIER), rows[5])
        assertEquals("n3", (rows[6] as DefaultNotificationViewModel).notification.id)
        // A non-null nextFrom adds a final loading row carrying that cursor. That makes 8 rows: 2
        // request rows, 2 headers, 3 notifications and the loading row.
        assertEquals(LoadingNotificationViewModel("2026-01-01T00:00:00.000Z"), rows.last())
        assertEquals(8, rows.size)
    }

    @Test
    fun withoutRequestsOrMorePagesOnlyTheNotificationsAreListed() {
        // With nothing to list, even a non-null nextFrom yields no rows, so no lone loading row
        // appears.
        assertTrue(NotificationViewModelBuilder.build(emptyList(), emptyList(), emptyList(), "x", "me").isEmpty())
        // A null nextFrom adds no loading row, so one header plus one notification gives 2 rows.
        val rows = NotificationViewModelBuilder.build(emptyList(), emptyList(), listOf(notification("n1", DateTime.now())), null, "me")
        assertEquals(TimeSpanNotificationViewModel(NotificationTimeSpan.TODAY), rows[0])
        assertEquals(2, rows.size)
        // Only app access requests: no group requests row below, so the row stands alone
        assertEquals(listOf(AppAccessRequestsNotificationViewModel(1, false)), NotificationViewModelBuilder.build(listOf(user("a")), emptyList(), emptyList(), null, "me"))
    }

    @Test
    fun pushPayloadsAreReadWithTheirTypeAndIdsAndIncompleteOnesAreRejected() {
        // The !! makes the test fail if fromJson returns null instead of throwing.
        val post = moshi.adapter(PostPlacedInGroupNotificationPayload::class.java).fromJson(
            """{"post":{"_id":"p1","id":"p1","type":"USER","creator":{"_id":"u2","firstName":"Bea","lastName":"Bos"},"message":"Hi"},
               "group":{"id":"g1","name":"Choir"},"isUserTagged":false,"isPostUpdated":false}"""
        )!!
        // The JSON holds no notification type field, yet the payload reports POST_PLACED_IN_GROUP.
        assertEquals(NotificationType.POST_PLACED_IN_GROUP, post.notificationType)
        // The notification id of a post is the hashCode of its id string, so the same post id
        // always gives the same number.
        assertEquals("p1".hashCode(), post.post.notificationId)
        val like = moshi.adapter(LikeOnPostNotificationPayload::class.java).fromJson(
            """{"groupId":"g1","postId":"p1","likeType":"LOVE","likeCreator":{"id":"u2","firstName":"Bea","lastName":"Bos"}}"""
        )!!
        // The like payload is read from groupId, postId, likeType and likeCreator, and it reports
        // POST_LIKED.
        assertEquals(NotificationType.POST_LIKED, like.notificationType)
        // A payload without the fields it needs is refused; the push controller then shows nothing
        try {
            // Only a group is given, so the adapter is expected to throw JsonDataException for the
            // missing fields.
            moshi.adapter(UserAddedToGroupNotificationPayload::class.java).fromJson("""{"group":{"id":"g1","name":"Choir"}}""")
            // AssertionError is not a JsonDataException, so it escapes the catch below and fails
            // the test.
            throw AssertionError("an incomplete payload was accepted")
        } catch (expected: JsonDataException) {
        }
    }
}
