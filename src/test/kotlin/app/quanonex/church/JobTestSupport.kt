package app.quanonex.church

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.standin.StandInBackend
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * What every job test does as a user would: screens started with the intents the app makes, text typed into
 * the real fields, the real buttons pressed; plus direct calls to the stand-in backend to prepare other users.
 */
object Jobs {
    const val PASSWORD = "secret123"

    /** A route of the stand-in backend, as another client would call it: (status, body). */
    fun api(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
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

    /** Signs up and confirms with the code the stand-in wrote to its log, as the confirmation link does. */
    fun createAccount(email: String, password: String = PASSWORD) {
        StandInBackend.ensureStarted()
        api("POST", "v1/session/signup", """{"emailAddress":"$email","password":"$password"}""")
        val code = StandInBackend.lastCode(email)
        api("GET", "standin/confirm?emailAddress=${URLEncoder.encode(email, "UTF-8")}&confirmationCode=$code")
    }

    fun bearer(email: String, password: String = PASSWORD): String {
        val body = api("POST", "v1/session/signin", """{"emailAddress":"$email","password":"$password"}""").second
        return Regex("\"accessToken\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    /** Enter e-mail → Enter password for a known address; returns the password page. */
    fun enterPassword(email: String): EnterPasswordViewImpl {
        val enterEmail = launch(EnterEmailViewImpl::class.java)
        enterEmail.type(R.id.emailTextField, email)
        enterEmail.click(R.id.enterEmailContinueButton)
        return enterEmail.next(EnterPasswordViewImpl::class.java)
    }

    /** Signs in through the screens; returns the intent of the page that follows sign-in. */
    fun signIn(email: String, password: String = PASSWORD): Intent = enterPassword(email).run {
        type(R.id.passwordTextField, password)
        click(R.id.continueButton)
        // done loading too: its last UI update must not reach the next test's main looper
        waitUntil { shadowOf(this).peekNextStartedActivity() != null && !dataSource.isLoading() }
        idle()
        shadowOf(this).nextStartedActivity
    }

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    fun parameters(activityClass: Class<*>, json: String): Intent =
        Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra("parameters", json)

    fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T {
        forgetEarlierCoordinators()
        return Robolectric.buildActivity(activityClass, intent?.setClass(RuntimeEnvironment.getApplication(), activityClass))
            .setup().get().also { it.idle() }
    }

    // Every test's Application registers its MvcCoordinator on the process-wide default EventBus; those of
    // earlier tests would each make one more controller for every screen, with their own repositories.
    private fun forgetEarlierCoordinators() {
        val current = Application::class.java.getDeclaredField("mvcCoordinator")
            .apply { isAccessible = true }.get(RuntimeEnvironment.getApplication())
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.toList().filter { it is MvcCoordinator && it !== current }.forEach { bus.unregister(it) }
    }
}

/** Waits for the screen this one started, then creates it from that intent. */
fun <T : Activity> Activity.next(activityClass: Class<T>): T {
    waitUntil { shadowOf(this).peekNextStartedActivity() != null }
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(activityClass.name, intent.component?.className)
    return Jobs.launch(activityClass, intent)
}

/** What this screen saves when the app goes to the background. */
fun Activity.savedState(): Bundle = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(this, it) }

/** The phone turns: this screen is made again from its intent and saved state. */
fun <T : Activity> T.turned(): T = Robolectric.buildActivity(javaClass, intent).setup(savedState()).get().also { it.idle() }

fun Activity.view(id: Int): View = findViewById(id)

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** This view and every view below it. */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

fun Activity.views(): List<View> = window.decorView.descendants()

/** Shown, and some of it within the screen. */
fun View.onScreen() = isShown && getGlobalVisibleRect(Rect())

fun Activity.texts(id: Int): List<String> = views().filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

fun <T : View> Activity.viewOf(viewClass: Class<T>): T = viewClass.cast(views().first { viewClass.isInstance(it) && it.isShown })

fun Activity.shows(text: String): Boolean = views().any { it is TextView && it.isShown && it.text.toString() == text }

fun Activity.type(id: Int, text: String) {
    findViewById<TextField>(id).text = text
    idle()
}

/** Types into a plain EditText (a TextField takes [type]). */
fun Activity.write(id: Int, text: String) {
    findViewById<EditText>(id).setText(text)
    idle()
}

/** The row of a list (the child of its RecyclerView) that shows this text. */
fun Activity.rowShowing(text: String): View? =
    views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }?.row()

/** The row of a list (the child of its RecyclerView) that holds this view. */
fun View.row(): View? {
    var row: View = this
    while (row.parent !is RecyclerView) row = row.parent as? View ?: return null
    return row
}

fun Activity.click(id: Int) {
    waitUntil { view(id).isEnabled }
    view(id).performClick()
    idle()
}

/** Taps what shows this text: the nearest view holding it that takes a tap. */
fun Activity.tap(text: String) {
    var view: View = views().first { it is TextView && it.isShown && it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    idle()
}

fun Activity.clickLink(id: Int) {
    val textView = findViewById<TextView>(id)
    (textView.text as Spanned).getSpans(0, textView.text.length, ClickableSpan::class.java).first().onClick(textView)
    idle()
}

/** Picks [item] from the popup menu that is showing (its list is a window of its own). */
fun Activity.popupMenuItem(item: Int) {
    val list = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.flatMap { it.descendants() }.filterIsInstance<ListView>().last()
    list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }, 0)
    idle()
}

fun Activity.menu(id: Int) {
    idle()
    onOptionsItemSelected(RoboMenuItem(id))
    idle()
}

/** Network calls run on other threads; their results reach the screen through the main looper. */
fun Activity.idle() {
    repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun Activity.waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out on ${this::class.simpleName}", System.currentTimeMillis() < end)
        idle()
    }
}
