/*
 * These tests drive the notification screens and push service in Robolectric against
 * StandInBackend. Each test first creates accounts and makes calls as other users through the api
 * helper, then signs in, launches a screen and checks the rows, intents or notifications it
 * produces. State shared with StandInBackend, such as accounts, notifications and settings, is
 * read or changed only while holding StandInBackend.lock. The private helpers look up accounts by
 * email, pull ids out of JSON responses, build push messages and tap rows.
 */
package app.quanonex.church.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.quanonex.church.Jobs.api
import app.quanonex.church.Jobs.bearer
import app.quanonex.church.Jobs.createAccount
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.signIn
import app.quanonex.church.Jobs.string
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.common.ui.SettingView
import app.quanonex.church.group.accessrequests.GroupAccessRequestsActivity
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.idle
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.menu
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.notifications.push.PushNotificationServiceImpl
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.text
import app.quanonex.church.view
import app.quanonex.church.texts
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accounts
import app.quanonex.standin.approve
import app.quanonex.standin.homeGroup
import app.quanonex.standin.notifications
import app.quanonex.standin.settings
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notification jobs run through the app's screens and push service against the stand-in backend;
 * the notifications are the ones the stand-in makes from other users' actions.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    /**
     * nanoTime keeps these addresses new for each test instance, because account() takes the first
     * account with a matching email.
     */
    private val email = "member${System.nanoTime()}@example.org"
    private val otherEmail = "other${System.nanoTime()}@example.org"

    // notifications and access requests made by other users are listed, opened and marked read
    @Test
    @Config(qualifiers = "h1000dp")
    fun notificationCentreListsOpensAndMarksNotificationsRead() {
        createAccount(email)
        createAccount(otherEmail)
        // The admin flag lets this user see app access requests, and approving both accounts lets
        // them act.
        synchronized(StandInBackend.lock) { account(email).admin = true; approve(account(email), null); approve(account(otherEmail), null) }
        // The newcomer stays unapproved, which gives the centre its pending-registration row.
        createAccount("newcomer${System.nanoTime()}@example.org")
        val me = account(email)
        // The other user creates Choir with this user as a member, which notifies "You have been
        // added to Choir".
        api("POST", "v1/groups", """{"name":"Choir","userIds":["${me.id}"]}""", bearer(otherEmail))
        val youth = id(api("POST", "v1/groups", """{"name":"Youth"}""", bearer(email)).second)
        // A request to join Youth, which this user owns, makes both the "asked to join" row and
        // the pending group request row.
        api("POST", "v1/groups/$youth/requestaccess", "{}", bearer(otherEmail))
        signIn(email)

        val centre = launch(NotificationCenterActivity::class.java)
        // Four rows are expected: pending registrations, pending group requests, the Choir
        // addition and the Youth request.
        centre.waitUntil { centre.texts(R.id.notification_row_message_textView).size >= 4 }
        val messages = centre.texts(R.id.notification_row_message_textView)
        // The singular or plural text is chosen by count, so either one is accepted.
        assertTrue(messages.toString(), string(R.string.pending_app_access_requests) in messages || string(R.string.pending_app_access_request) in messages)
        assertTrue(messages.toString(), string(R.string.pending_group_access_requests) in messages || string(R.string.pending_group_access_request) in messages)
        assertTrue(messages.toString(), messages.any { it.contains("asked to join Youth") })
        assertTrue(messages.toString(), messages.none { it.isBlank() }) // the newcomer's registration is in the pending row only

        // open taps the row with this exact text and returns the intent of the screen it starts.
        assertEquals(GroupDetailViewImpl::class.java.name, centre.open("You have been added to Choir")?.component?.className)
        assertEquals(GroupAccessRequestsActivity::class.java.name, centre.open(messages.first { it.startsWith("Pending request") })?.component?.className)
        assertEquals(UnapprovedUsersActivity::class.java.name, centre.open(messages.first { it.startsWith("Pending registration") })?.component?.className)

        // Leaving the centre marks its notifications read
        centre.menu(android.R.id.home)
        // The condition becomes true once the unread endpoint returns an empty JSON array.
        centre.waitUntil { api("GET", "v1/notifications/unread", null, bearer(email)).second == "[]" }
    }

    // a comment row opens the post at that comment, a like row opens the post
    @Test
    fun commentAndLikeRowsOpenTheirPost() {
        approvedMembers(email, otherEmail)
        // The post is this user's own, so the other user's comment and like notify this user.
        val post = id(api("POST", "v6/posts", """{"groupId":"${homeGroup.id}","message":"Harvest"}""", bearer(email)).second)
        val comment = id(api("POST", "v2/comments", """{"postId":"$post","message":"Amen"}""", bearer(otherEmail)).second)
        api("POST", "v1/posts/$post/like", """{"type":"PRAISE"}""", bearer(otherEmail))
        signIn(email)

        val centre = launch(NotificationCenterActivity::class.java)
        // Two rows are expected: one for the comment and one for the like.
        centre.waitUntil { centre.texts(R.id.notification_row_message_textView).size >= 2 }
        val messages = centre.texts(R.id.notification_row_message_textView)
        val commented = centre.open(messages.first { "commented" in it })!!
        assertEquals(PostDetailViewImpl::class.java.name, commented.component?.className)
        // The parameters extra is a JSON text, and the commentId in it lets the post open at that
        // comment.
        assertTrue(commented.getStringExtra("parameters")!!.contains("\"commentId\":\"$comment\""))
        val liked = centre.open(messages.first { "likes" in it })!!
        assertEquals(PostDetailViewImpl::class.java.name, liked.component?.className)
        assertTrue(liked.getStringExtra("parameters")!!.contains("\"postId\":\"$post\""))
    }

    // one group's notifications and the likes are switched off, the other group's stay on; a post in each
    // notifies only of the one in the group still on
    @Test
    fun notificationSettingOfOneGroupIsSwitchedOff() {
        approvedMembers(email, otherEmail)
        val me = account(email)
        // Both groups list this user, so each gets a row on the settings screen, switched on.
        val choir = id(api("POST", "v1/groups", """{"name":"Choir","userIds":["${me.id}"]}""", bearer(otherEmail)).second)
        val youth = id(api("POST", "v1/groups", """{"name":"Youth","userIds":["${me.id}"]}""", bearer(otherEmail)).second)
        signIn(email)

        val settings = launch(NotificationSettingsViewImpl::class.java)
        // The group rows arrive asynchronously, and setting returns null until a row with that
        // title exists.
        settings.waitUntil { settings.setting("Youth") != null && settings.setting("Choir") != null }
        assertTrue(settings.setting("Choir")!!.isChecked)
        settings.setting("Choir")!!.button.performClick()
        // The tap only counts once StandInBackend has recorded the disabled group, which is read
        // under its lock.
        settings.waitUntil { synchronized(StandInBackend.lock) { me.settings.disabledGroups.size == 1 } }
        // The likes switch is found by its resource title, not by a group name.
        settings.setting(string(R.string.notification_settings_like))!!.button.performClick()
        settings.waitUntil { synchronized(StandInBackend.lock) { !me.settings.isLikesEnabled } }
        assertTrue(settings.setting("Youth")!!.isChecked)
        assertFalse(settings.setting("Choir")!!.isChecked)

        listOf(choir, youth).forEach { api("POST", "v6/posts", """{"groupId":"$it","message":"Rehearsal"}""", bearer(otherEmail)) }
        // The result is read from StandInBackend's own notifications, not from the screen, and
        // only POST_PLACED_IN_GROUP entries for this user are kept.
        val placed = synchronized(StandInBackend.lock) { notifications.filter { it.userId == me.id && it.type == "POST_PLACED_IN_GROUP" } }
        // Only Youth is expected, because Choir was switched off.
        assertEquals(listOf(youth), placed.map { it.groupId })
    }

    // after signing in without push permission the app asks for it; once refused, it offers the system settings
    @Test
    fun pushPermissionIsAskedForAfterSigningInThenEnabledInSettings() {
        approvedMembers(email)
        // signIn returns the intent of the next screen. POST_NOTIFICATIONS has not been granted,
        // so that screen is the permission prompt.
        val intent = signIn(email)
        assertEquals(AskOrEnablePushPermissionActivity::class.java.name, intent.component?.className)
        val ask = launch(AskOrEnablePushPermissionActivity::class.java, intent)
        assertTrue(ask.view(R.id.askOrEnablePushPermissionContinueButton).isShown)
        ask.click(R.id.askOrEnablePushPermissionContinueButton)
        // The Robolectric shadow records the permission request made by the continue button.
        val request = shadowOf(ask).lastRequestedPermission
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in request.requestedPermissions)
        // The refusal is simulated by calling the result callback directly with PERMISSION_DENIED.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ask.idle()
        // Even after a refusal, the flow continues to the main view.
        assertEquals(MainViewImpl::class.java.name, shadowOf(ask).nextStartedActivity.component?.className)

        // This second launch has no intent from signIn, and its button is checked to read as the
        // settings action.
        val enable = launch(AskOrEnablePushPermissionActivity::class.java)
        assertEquals(string(R.string.settings_action), enable.text(R.id.askOrEnablePushPermissionContinueButton))
        enable.click(R.id.askOrEnablePushPermissionContinueButton)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(enable).nextStartedActivity.action)
    }

    // Push: another user's comment and access request become notifications in their channels that open the post or
    // group; messages without (complete) payload are refused
    @Test
    fun pushMessagesBecomeNotificationsThatOpenTheirPostOrGroup() {
        approvedMembers(email, otherEmail)
        val other = account(otherEmail)
        // The home group and its first post are read together under the lock.
        val (church, post) = synchronized(StandInBackend.lock) { homeGroup.id to homeGroup.firstPost.id }
        val commentId = id(api("POST", "v2/comments", """{"postId":"$post","message":"Amen"}""", bearer(otherEmail)).second)
        val choir = id(api("POST", "v1/groups", """{"name":"Choir"}""", bearer(email)).second)
        api("POST", "v1/groups/$choir/requestaccess", "{}", bearer(otherEmail))
        signIn(email)
        val application = RuntimeEnvironment.getApplication()
        // The permission is granted before the service is built, so the service can post
        // notifications.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushNotificationServiceImpl::class.java).create().get()
        val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Creating the service is expected to register five notification channels.
        assertEquals(5, notifications.notificationChannels.size)

        // Neither message produces a notification: the first has no payload and the second has
        // only a group.
        service.onMessageReceived(message("COMMENT_ON_POST", null))
        service.onMessageReceived(message("POST_PLACED_IN_GROUP", """{"group":{"id":"$church","name":"Church"}}"""))
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(message("COMMENT_ON_POST", """{"group":{"id":"$church","name":"Church"},
            "post":{"_id":"$post","id":"$post","type":"FEED","creator":null,"message":null},
            "comment":{"id":"$commentId","creator":{"_id":"${other.id}","firstName":"Bea","lastName":"Bos"},"message":"Amen"},"isUserTagged":false}"""))
        service.onMessageReceived(message("USER_REQUESTED_ACCESS_TO_GROUP",
            """{"groupId":"$choir","groupName":"Choir","userId":"${other.id}","userFirstName":"Bea","userLastName":"Bos"}"""))
        // Tasks queued on the main looper are run before the notifications are inspected.
        shadowOf(Looper.getMainLooper()).idle()

        // The group access request is posted on the other-notifications channel, not the comment
        // channel.
        val request = notifications.allNotifications.first { it.channelId == PushNotificationServiceImpl.OTHER_NOTIFICATION_CHANNEL_ID }
        // The pending intent's last saved intent is the screen a tap on the notification would
        // open.
        val openedGroup = shadowOf(request.contentIntent).savedIntents.last()
        assertEquals(GroupDetailViewImpl::class.java.name, openedGroup.component?.className)
        assertTrue(openedGroup.getStringExtra("parameters")!!.contains("\"groupId\":\"$choir\""))
        val comment = notifications.allNotifications.first { it.channelId == PushNotificationServiceImpl.COMMENT_NOTIFICATION_CHANNEL_ID }
        val openedPost = shadowOf(comment.contentIntent).savedIntents.last()
        assertEquals(PostDetailViewImpl::class.java.name, openedPost.component?.className)
        assertTrue(openedPost.getStringExtra("parameters")!!.contains("\"postId\":\"$post\""))
    }

    /**
     * The payload entry is left out of the data map when it is null, through listOfNotNull.
     */
    private fun message(type: String, payload: String?) = RemoteMessage.Builder("standin@fcm.googleapis.com")
        .setData(listOfNotNull("type" to type, payload?.let { "payload" to it }).toMap())
        .build()

    /**
     * This takes the first "id" value in the JSON and throws if there is none.
     */
    private fun id(json: String) = Regex("\"id\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** Signs up and approves these members, as the stand-in's admins do. */
    private fun approvedMembers(vararg emails: String) {
        emails.forEach { createAccount(it) }
        synchronized(StandInBackend.lock) { emails.forEach { approve(account(it), null) } }
    }

    /**
     * first throws if no account has this email, so accounts must be created beforehand.
     */
    private fun account(email: String) = synchronized(StandInBackend.lock) { accounts.values.first { it.email == email } }

    /** Taps the centre's row with [message]; returns the intent of the page it opens. */
    private fun android.app.Activity.open(message: String): Intent? {
        // Only notification rows whose message text equals the argument match, and first throws if
        // none is shown.
        views().first { it.id == R.id.notificationRow && it.findViewById<TextView>(R.id.notification_row_message_textView).text.toString() == message }
            .performClick()
        // Idling lets the click's activity start be recorded before nextStartedActivity is read.
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * This returns null while no SettingView with that title is shown, which the waitUntil
     * conditions depend on.
     */
    private fun android.app.Activity.setting(title: String): SettingView? =
        views().filterIsInstance<SettingView>().firstOrNull { it.title.toString() == title }
}
