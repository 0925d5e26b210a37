package app.quanonex.church.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.R
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.share.ShareViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.user.detail.UserDetailViewImpl
import app.quanonex.church.user.editprofile.EditProfileViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import app.quanonex.standin.Account
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The profile, settings, account, sharing and app-update jobs of issue 16 run through the app's screens against
 * the stand-in backend, with two members.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAndSettingsJobsTest {

    private val run = System.nanoTime()
    private lateinit var anna: Account
    private lateinit var bram: Account

    @Before
    fun startBackendWithTwoMembers() {
        StandInBackend.ensureStarted()
        anna = account("anna$run@example.org", "Anna", "Bakker").apply { approve(this, null) }
        bram = account("bram$run@example.org", "Bram", "Boer").apply {
            phoneNumber = "0201234567"
            approve(this, null)
        }
    }

    @Test
    fun blockAMemberFromTheirProfile() {
        signIn(anna)
        val detail = launch(UserDetailViewImpl::class.java, parameters(UserDetailViewImpl::class.java, """{"userId":"${bram.id}"}"""))
        detail.waitUntil { detail.dataSource.selectedViewModel()?.user != null }
        assertEquals("Bram Boer", detail.dataSource.selectedViewModel()?.name)

        detail.delegate.onBlockUserButtonClicked()
        detail.waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        detail.waitUntil { bram.id in anna.blocked }
    }

    @Test
    fun editMyProfileButNotWithAnEmptyFirstName() {
        signIn(anna)
        val profile = launch(UserProfileActivity::class.java)
        profile.delegate.onEditProfileButtonClicked()
        val edit = profile.next(EditProfileViewImpl::class.java)

        edit.findViewById<TextField>(R.id.editProfileFirstNameTextField).text = ""
        edit.idle()
        assertFalse(edit.dataSource.canFinish())

        edit.findViewById<TextField>(R.id.editProfileFirstNameTextField).text = "Annie"
        edit.idle()
        assertTrue(edit.dataSource.canFinish())

        profile.delegate.onProfileEdited(UpdateUserProperties(firstName = "Annie", lastName = "Bakker"))
        profile.waitUntil { anna.firstName == "Annie" }
    }

    @Test
    fun settingsLeadToMyAccountWhereISignOut() {
        signIn(anna)
        val settings = launch(SettingsViewImpl::class.java)
        settings.click(R.id.myAccountItem)
        val myAccount = settings.next(MyAccountViewImpl::class.java)

        myAccount.delegate.onTermsAndConditionsClicked()
        myAccount.next(WebViewImpl::class.java)

        myAccount.delegate.onSignOutButtonClicked()
        myAccount.waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        myAccount.next(WelcomeViewImpl::class.java)
    }

    @Test
    fun aboutTheAppOpensTheWebsite() {
        signIn(anna)
        val information = launch(InformationViewImpl::class.java)
        information.delegate.onLearnMoreButtonClicked()
        information.waitUntil { shadowOf(information).peekNextStartedActivity() != null }
        val intent = shadowOf(information).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(information.getString(R.string.learn_more_url), intent.dataString)
    }

    @Test
    fun aSharedMemberLinkOpensTheirProfile() {
        signIn(anna)
        val link = Uri.parse("https://service.example/share/app.quanonex.examplechurch?userId=${bram.id}")
        val share = launch(ShareViewImpl::class.java, Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), ShareViewImpl::class.java))
        share.next(UserDetailViewImpl::class.java)
    }

    @Test
    fun anAppThatIsTooOldShowsTheUpdatePage() {
        signIn(anna)
        System.setProperty("standin.minimumAppVersion", "99.0.0")
        try {
            val main = launch(MainViewImpl::class.java)
            main.next(AppUpdateViewImpl::class.java)
        } finally {
            System.clearProperty("standin.minimumAppVersion")
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun account(email: String, firstName: String, lastName: String): Account {
        api("POST", "v1/session/signup", """{"emailAddress":"$email","password":"secret123"}""")
        val code = StandInBackend.lastCode(email)
        api("GET", "standin/confirm?emailAddress=${URLEncoder.encode(email, "UTF-8")}&confirmationCode=$code", null)
        return accountByEmail(email)!!.apply {
            this.firstName = firstName
            this.lastName = lastName
        }
    }

    private fun signIn(account: Account) {
        val enterEmail = launch(EnterEmailViewImpl::class.java)
        enterEmail.findViewById<TextField>(R.id.emailTextField).text = account.email
        enterEmail.click(R.id.enterEmailContinueButton)
        val enterPassword = enterEmail.next(EnterPasswordViewImpl::class.java)
        enterPassword.findViewById<TextField>(R.id.passwordTextField).text = "secret123"
        enterPassword.click(R.id.continueButton)
        enterPassword.waitUntil { shadowOf(enterPassword).peekNextStartedActivity() != null }
    }

    private fun api(method: String, path: String, body: String?): Int {
        val connection = URL("https://service.example:${Integer.getInteger("standin.port", 443)}/$path")
            .openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.responseCode
    }

    private fun parameters(activityClass: Class<*>, json: String) =
        Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra("parameters", json)

    private fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activityClass, intent).setup().get().also { it.idle() }

    private fun <T : Activity> Activity.next(activityClass: Class<T>): T {
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(activityClass.name, intent.component?.className)
        return launch(activityClass, intent)
    }

    private fun Activity.click(id: Int) {
        waitUntil { findViewById<View>(id)?.isEnabled == true }
        findViewById<View>(id).performClick()
        idle()
    }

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
