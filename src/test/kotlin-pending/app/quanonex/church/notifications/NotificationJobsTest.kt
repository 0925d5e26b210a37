package app.quanonex.church.notifications

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.ui.SettingView
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.notifications.push.PushNotificationServiceImpl
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accounts
import app.quanonex.standin.approve
import app.quanonex.standin.settings
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notification jobs of issue 15 run through the app's screens and push service against the stand-in backend;
 * the notifications are the ones the stand-in makes from another user's actions.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    private val email = "member${System.nanoTime()}@example.org"
    private val otherEmail = "admin${System.nanoTime()}@example.org"

    @Before
    fun startBackend() {
        StandInBackend.ensureStarted()
    }

    // J40: two notifications from another user's actions, listed, opened and marked read
    @Test
    fun notificationCentreListsOpensAndMarksNotificationsRead() {
        signUp(email)
        signUp(otherEmail)
        val me = account(email)
        synchronized(StandInBackend.lock) { account(otherEmail).admin = true; approve(account(otherEmail), null) }
        api("PUT", "v1/users/${me.id}/approve", null, bearer(otherEmail))
        api("POST", "v1/groups", """{"name":"Choir","userIds":["${me.id}"]}""", bearer(otherEmail))
        signIn(email)

        val centre = launch(NotificationCenterActivity::class.java)
        val list = centre.findViewById<BetterRecyclerView>(R.id.notificationCenterRecyclerView)
        centre.waitUntil { centre.texts(R.id.notification_row_message_textView).size >= 2 }
        val messages = centre.texts(R.id.notification_row_message_textView)
        assertTrue(messages.toString(), messages.any { it.contains("Choir") })
        assertTrue(messages.toString(), messages.any { it.contains("approved") })

        // Opening the group notification opens the group
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notification_row_message_textView)?.text?.contains("Choir") == true }
        row.performClick()
        centre.waitUntil { shadowOf(centre).peekNextStartedActivity() != null }
        assertEquals(GroupDetailViewImpl::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)

        // Leaving the centre marks its notifications read
        centre.onBackPressedDispatcher.onBackPressed()
        centre.waitUntil { unread(email) == 0 }
    }

    // J41: a notification setting is switched off and stored
    @Test
    fun notificationSettingIsSwitchedOff() {
        signUp(email)
        synchronized(StandInBackend.lock) { approve(account(email), null) }
        signIn(email)
        val settings = launch(NotificationSettingsViewImpl::class.java)
        settings.waitUntil { settings.settingViews().any { it.title.contains("Likes") } }
        val likes = settings.settingViews().first { it.title.contains("Likes") }
        assertTrue(likes.isChecked)
        likes.button.performClick()
        settings.waitUntil { !synchronized(StandInBackend.lock) { account(email).settings.isLikesEnabled } }
    }

    // J42: after signing in without push permission, the app asks for it
    @Test
    fun pushPermissionIsAskedForAfterSigningIn() {
        signUp(email)
        synchronized(StandInBackend.lock) { approve(account(email), null) }
        val enterPassword = signIn(email)
        val intent = shadowOf(enterPassword).nextStartedActivity
        assertEquals(AskOrEnablePushPermissionActivity::class.java.name, intent.component?.className)
        val ask = launch(AskOrEnablePushPermissionActivity::class.java, intent)
        ask.findViewById<View>(R.id.askOrEnablePushPermissionContinueButton).performClick()
        ask.idle()
        assertTrue(shadowOf(ask).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    // N1: a push message becomes a notification in its channel that opens its post; one without payload is refused
    @Test
    fun pushMessageBecomesANotificationThatOpensItsPost() {
        signUp(email)
        synchronized(StandInBackend.lock) { approve(account(email), null) }
        signIn(email)
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushNotificationServiceImpl::class.java).create().get()
        val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onMessageReceived(message("POST_PLACED_IN_GROUP", null))
        service.onMessageReceived(message("POST_PLACED_IN_GROUP", """{"group":{"id":"g1","name":"Choir"}}"""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(message("COMMENT_ON_POST", """{"group":{"id":"g1","name":"Choir"},
            "post":{"_id":"p1","id":"p1","type":"USER","creator":null,"message":"Hello"},
            "comment":{"id":"c1","creator":{"_id":"u2","firstName":"Bea","lastName":"Bos"},"message":"Nice"},"isUserTagged":false}"""))
        shadowOf(Looper.getMainLooper()).idle()
        val comment = notifications.allNotifications.first { it.channelId == PushNotificationServiceImpl.COMMENT_NOTIFICATION_CHANNEL_ID }
        val opened = shadowOf(comment.contentIntent).savedIntents.last()
        assertEquals(PostDetailViewImpl::class.java.name, opened.component?.className)
        assertTrue(opened.getStringExtra("parameters")!!.contains("\"postId\":\"p1\""))
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun message(type: String, payload: String?) = RemoteMessage.Builder("standin@fcm.googleapis.com")
        .setData(listOfNotNull("type" to type, payload?.let { "payload" to it }).toMap())
        .build()

    private fun account(email: String) = synchronized(StandInBackend.lock) { accounts.values.first { it.email == email } }

    private fun signUp(email: String) {
        api("POST", "v1/session/signup", """{"emailAddress":"$email","password":"secret123"}""")
        api("GET", "standin/confirm?emailAddress=${URLEncoder.encode(email, "UTF-8")}&confirmationCode=${StandInBackend.lastCode(email)}", null)
    }

    private fun signIn(email: String): EnterPasswordViewImpl {
        val enterEmail = launch(EnterEmailViewImpl::class.java)
        enterEmail.findViewById<TextField>(R.id.emailTextField).text = email
        enterEmail.findViewById<View>(R.id.enterEmailContinueButton).performClick()
        enterEmail.waitUntil { shadowOf(enterEmail).peekNextStartedActivity() != null }
        val enterPassword = launch(EnterPasswordViewImpl::class.java, shadowOf(enterEmail).nextStartedActivity)
        enterPassword.findViewById<TextField>(R.id.passwordTextField).text = "secret123"
        enterPassword.findViewById<View>(R.id.continueButton).performClick()
        enterPassword.waitUntil { shadowOf(enterPassword).peekNextStartedActivity() != null }
        return enterPassword
    }

    private fun unread(email: String): Int = Regex("\"id\"").findAll(api("GET", "v1/notifications/unread", null, bearer(email)).second).count()

    private fun bearer(email: String): String {
        val body = api("POST", "v1/session/signin", """{"emailAddress":"$email","password":"secret123"}""").second
        return Regex("\"accessToken\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    private fun api(method: String, path: String, body: String?, token: String? = null): Pair<Int, String> {
        val connection = URL("https://service.example:${Integer.getInteger("standin.port", 443)}/$path")
            .openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.reader().readText() }
        return code to text.orEmpty()
    }

    private fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activityClass, intent?.setClass(RuntimeEnvironment.getApplication(), activityClass))
            .setup().get().also { it.idle() }

    private fun Activity.views(): List<View> {
        fun walk(view: View): List<View> =
            listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        return walk(window.decorView)
    }

    private fun Activity.texts(id: Int): List<String> = views().filter { it.id == id }.map { (it as TextView).text.toString() }

    private fun Activity.settingViews(): List<SettingView> = views().filterIsInstance<SettingView>()

    private fun Activity.idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun Activity.waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out on ${this::class.simpleName}", System.currentTimeMillis() < end)
            idle()
        }
    }
}
