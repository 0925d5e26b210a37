/*
 * Drives the profile, member list, settings, account, sharing, update and connection screens under
 * Robolectric against StandInBackend. Before each test three members are created and approved.
 * Tests set up data by changing these Account records directly, then sign a member in with
 * Jobs.signIn and launch a screen. Each test follows the app through started intents, dialogs and
 * list rows, then checks the screen or the backend records, which stay in place across tests. The
 * two tests that change process-wide state, a system property and network capabilities, restore it
 * in a finally block.
 */
package app.quanonex.church.user

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.Jobs
import app.quanonex.church.Jobs.api
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.parameters
import app.quanonex.church.Jobs.string
import app.quanonex.church.R
import app.quanonex.church.api.BadRequestException
import app.quanonex.church.api.DonkeyApiErrorBody
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.click
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.idle
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainView
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.menu
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.MimeType
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.next
import app.quanonex.church.rowShowing
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.settings.payment.GivingSettingsViewImpl
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.share.ShareViewImpl
import app.quanonex.church.shows
import app.quanonex.church.tap
import app.quanonex.church.text
import app.quanonex.church.type
import app.quanonex.church.user.detail.UserDetailViewImpl
import app.quanonex.church.user.editprofile.EditProfileViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import app.quanonex.standin.Account
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.createGroup
import app.quanonex.standin.deviceStatistics
import java.io.File
import okhttp3.ResponseBody.Companion.toResponseBody
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Response

/**
 * The profile, settings, account, sharing and app-update jobs run through the app's screens against
 * the stand-in backend, with two members (and the church's first member, who runs it).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAndSettingsJobsTest {

    /**
     * One nanoTime value per test instance keeps this test's e-mail addresses unique in the
     * backend.
     */
    private val run = System.nanoTime()
    private lateinit var anna: Account
    private lateinit var bram: Account

    /**
     * The pastor is created first. Anna is the member the tests sign in as, and Bram gets a phone
     * number so his profile has a call row.
     */
    @Before
    fun startBackendWithTwoMembers() {
        member("pastor$run@example.org", "Piet", "Pastor")
        anna = member("anna$run@example.org", "Anna", "Bakker")
        bram = member("bram$run@example.org", "Bram", "Boer").apply { phoneNumber = "0201234567" }
    }

    @Test
    fun editMyProfileButNotWithAnEmptyFirstName() {
        // The one-argument signIn is used, since member() created the account without a password.
        Jobs.signIn(anna.email)
        val profile = launch(UserProfileActivity::class.java)
        profile.click(R.id.edit_profile_button)
        val edit = profile.next(EditProfileViewImpl::class.java)

        // An empty first name keeps the edit from finishing, which is checked on its data source.
        edit.type(R.id.editProfileFirstNameTextField, "")
        assertFalse(edit.dataSource.canFinish())

        edit.type(R.id.editProfileFirstNameTextField, "Annie")
        assertTrue(edit.dataSource.canFinish())
        edit.menu(R.id.menu_edit_profile_finish)
        edit.waitUntil { edit.isFinishing }
        // Robolectric does not pass an activity's result back by itself. The edit's result code
        // and intent are therefore delivered to the profile by hand.
        shadowOf(profile).receiveResult(Intent(profile, EditProfileViewImpl::class.java), shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // Both the backend record and the profile screen must show the new first name.
        profile.waitUntil { anna.firstName == "Annie" && profile.shows("Annie Bakker") }
    }

    /**
     * The tall screen gives the list room, since RecyclerView only lays out the rows that fit.
     */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun reportThenBlockAMemberFromTheMemberList() {
        // earlier tests' members stay in the stand-in: this one is first in the list and the only one of that name
        bram.apply { firstName = "Aaron"; lastName = "Aalders" }
        Jobs.signIn(anna.email)
        // The main screen opens on the member list tab through its JSON parameters.
        val members = launch(MainViewImpl::class.java, parameters(MainViewImpl::class.java, """{"activeTab":"CHURCH_MEMBER_LIST"}"""))
        members.waitUntil { members.rowShowing("Aaron Aalders") != null }
        members.rowShowing("Aaron Aalders")!!.performClick()
        val detail = members.next(UserDetailViewImpl::class.java)
        detail.waitUntil { detail.text(R.id.userDetailToolbarTitleTextView) == "Aaron Aalders" }

        detail.menu(R.id.reportMenuItem)
        val report = detail.next(ReportUGCViewImpl::class.java)
        // The report screen first explains that it is about a member. It switches to the thank-you
        // text once the report is sent.
        assertEquals(string(R.string.report_type_report_description_user), report.text(R.id.reportUGCTextView))
        report.type(R.id.reportUGCTextField, "Sends me advertisements")
        report.menu(R.id.sendMenuAction)
        report.waitUntil { report.text(R.id.reportUGCTextView) == string(R.string.report_type_report_thank_you) }

        detail.menu(R.id.blockMenuItem)
        // The test waits for the block dialog whose message names the member before pressing its
        // positive button.
        detail.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message() == detail.getString(R.string.block_x_description, "Aaron Aalders") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The block is stored in Anna's blocked list, and the detail screen closes.
        detail.waitUntil { bram.id in anna.blocked && detail.isFinishing }
        // Anna's row still showing means the list reloaded rather than emptied.
        members.waitUntil { members.rowShowing("Aaron Aalders") == null && members.rowShowing("Anna Bakker") != null }
    }

    @Test
    fun changeMyProfilePhoto() {
        Jobs.signIn(anna.email)
        val profile = launch(UserProfileActivity::class.java)
        val photo = File(profile.cacheDir, "photo.png")
        // A blue 640 by 480 PNG is written to the cache dir to act as the chosen photo.
        photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val oldImage = anna.image

        // The LocalImage carries the 640 by 480 size alongside the file URI.
        profile.onPictureSelectedAndCropped(LocalImage("Camera", "photo.png", MimeType.PNG, Uri.fromFile(photo), 0L, 640, 480), Uri.fromFile(photo))
        // The upload has landed once the record's image map is replaced.
        profile.waitUntil { anna.image != oldImage }
        // member() gave every image a width of 1, so the new record must also carry a nonzero
        // width.
        assertNotEquals(0, anna.image!!["width"])
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun callMailFindAndRememberTheBirthdayOfAMemberFromTheirProfile() {
        // Bram gets an address and a birthday, so his detail screen shows those rows too.
        bram.apply { address = mapOf("street" to "Kerkstraat 1", "zipCode" to "1234 AB", "city" to "Utrecht"); birthday = "1990-05-17" }
        Jobs.signIn(anna.email)
        // Pairs each row label with the intent its click must start: dial, mail, a geo query of
        // the joined address parts, and a calendar insert.
        val expected = listOf(
            R.string.label_phone_number to Intent(Intent.ACTION_DIAL, Uri.parse("tel:0201234567")),
            R.string.label_email_address to Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${bram.email}")),
            R.string.label_address to Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Kerkstraat 1 1234 AB Utrecht")),
            R.string.label_birthday to Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI))
        // A default handler is registered for each intent, in a package named after the intent's
        // scheme, so the package manager resolves every one.
        expected.forEach { (_, intent) ->
            shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "org.example.${intent.scheme}"; name = "Handler"; applicationInfo = ApplicationInfo().apply { packageName = "org.example.${intent.scheme}" } }
                isDefault = true
            })
        }
        val detail = launch(UserDetailViewImpl::class.java, parameters(UserDetailViewImpl::class.java, """{"userId":"${bram.id}"}"""))
        // A visible birthday row means the loaded profile is on screen.
        detail.waitUntil { detail.rowShowing(string(R.string.label_birthday)) != null }

        // Rows are clicked in this order, so the calendar intent ends up last in started.
        val started = expected.map { (label, intent) ->
            detail.rowShowing(string(label))!!.performClick()
            detail.idle()
            // The started intent carries the row's intent in EXTRA_INTENT. That inner intent's
            // action and data are what get compared.
            shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also {
                assertEquals(intent.action, it.action)
                assertEquals(intent.data, it.data)
            }
        }
        // The calendar event title is the birthday text formatted with the member's full name.
        assertEquals(detail.getString(R.string.the_birthday_of_x, "Bram Boer"), started.last().getStringExtra(CalendarContract.Events.TITLE))
    }

    @Test
    fun settingsLeadToMyAccountAndItsTerms() {
        Jobs.signIn(anna.email)
        val settings = launch(SettingsViewImpl::class.java)
        settings.tap(string(R.string.settings_my_account))
        val myAccount = settings.next(MyAccountViewImpl::class.java)

        myAccount.tap(string(R.string.terms_and_conditions))
        val web = myAccount.next(WebViewImpl::class.java)
        // The terms open in WebViewImpl, which must have loaded the root string as its URL.
        assertEquals(string(R.string.root), shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun signOutFromMyAccountLeadsToWelcome() {
        Jobs.signIn(anna.email)
        val myAccount = launch(MyAccountViewImpl::class.java)
        myAccount.tap(string(R.string.my_account_sign_out))
        // The test waits for the confirm-sign-out message before pressing the positive button.
        myAccount.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message() == string(R.string.confirm_sign_out_message) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        myAccount.next(WelcomeViewImpl::class.java)
    }

    @Test
    fun givingSettingsOfferToCreateAPin() {
        Jobs.signIn(anna.email)
        val settings = launch(SettingsViewImpl::class.java)
        settings.click(R.id.settingsGivingSettingsItem)
        val givingSettings = settings.next(GivingSettingsViewImpl::class.java)
        // Giving settings must list both the history and the payment method.
        assertTrue(givingSettings.shows(string(R.string.giving_settings_history)) && givingSettings.shows(string(R.string.payment_method)))
        givingSettings.tap(string(R.string.giving_settings_create_pin))
        givingSettings.next(PinViewImpl::class.java)
    }

    @Test
    fun aMemberWaitingForApprovalSeesTheWaitingTextOnTheChurchTab() {
        // With approved false, approve is skipped, so the newcomer is still waiting.
        val newcomer = member("newcomer$run@example.org", "Nina", "Nieuw", approved = false)
        Jobs.signIn(newcomer.email)
        val main = launch(MainViewImpl::class.java)
        main.waitUntil { main.shows(string(R.string.approval_pending)) && main.shows(string(R.string.unapproved_explanation)) }
    }

    @Test
    fun aboutTheAppOpensTheWebsite() {
        Jobs.signIn(anna.email)
        val settings = launch(SettingsViewImpl::class.java)
        settings.tap(string(R.string.settings_information))
        val information = settings.next(InformationViewImpl::class.java)
        information.tap(string(R.string.information_learn_more))
        // Learn more must start a VIEW intent for the configured URL.
        val intent = shadowOf(information).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(string(R.string.learn_more_url), intent.dataString)
    }

    @Test
    fun recommendTheAppThroughAnotherApp() {
        Jobs.signIn(anna.email)
        // Two apps that take plain-text sends are registered, so the share sheet must list exactly
        // two.
        listOf("org.example.mail" to "Mail", "org.example.chat" to "Chat").forEach { (packageName, label) ->
            shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_SEND).setType("text/plain"),
                ResolveInfo().apply {
                    activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Share"; nonLocalizedLabel = label }
                    nonLocalizedLabel = label
                })
        }
        val information = launch(InformationViewImpl::class.java)
        information.click(R.id.information_tell_others_button)
        val sheet = ShadowDialog.getLatestDialog()
        information.idle()
        val apps = sheet.findViewById<BetterRecyclerView>(R.id.share_sheet_first_recyclerview)
        assertEquals(2, apps.adapter!!.itemCount)
        (sheet as ShareSheet).onRowSelected(apps, apps.adapter!!.createViewHolder(apps, apps.adapter!!.getItemViewType(1)) as BetterViewHolder, 1)
        // Row 1 is the chat app. It is chosen through the sheet's row callback with a freshly
        // created view holder, then the queue is idled.
        information.idle()

        val send = shadowOf(information).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        // The send intent targets the chosen app's share activity directly and carries non-empty
        // text.
        assertEquals(ComponentName("org.example.chat", "org.example.chat.Share"), send.component)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.isNotEmpty())
    }

    @Test
    fun sharedLinksOfAMemberAndOfAGroupOpenInTheApp() {
        Jobs.signIn(anna.email)
        // Links are built on a sample base URL. The member link reuses the group link format, with
        // groupId=x replaced by userId.
        val links = ShareUrlBuilder("https://service.example")
        val memberLink = Uri.parse(links.groupUrl("x").replace("groupId=x", "userId=${bram.id}"))
        val share = launch(ShareViewImpl::class.java, Intent(Intent.ACTION_VIEW, memberLink))
        val detail = share.next(UserDetailViewImpl::class.java)
        detail.waitUntil { detail.text(R.id.userDetailToolbarTitleTextView) == "Bram Boer" }

        // A group created by Bram, whose shared link must open the main screen.
        val choir = createGroup("Choir", null, "START", false, bram)
        val groupShare = launch(ShareViewImpl::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(links.groupUrl(choir.id))))
        groupShare.next(MainViewImpl::class.java)

        // The discover link must open the main screen with the discover tab active and its view
        // shown.
        val discover = launch(ShareViewImpl::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(links.discoverGroupsUrl())))
        val main = discover.next(MainViewImpl::class.java)
        main.waitUntil { main.views().any { it is DiscoverViewImpl && it.isShown } }
        assertEquals(MainView.Tab.DISCOVER, main.dataSource.activeTab())
    }

    @Test
    fun anAppThatIsTooOldShowsTheUpdatePage() {
        Jobs.signIn(anna.email)
        val main = launch(MainViewImpl::class.java)
        // System properties are process-wide, so this one is cleared in finally, even if the test
        // fails.
        System.setProperty("standin.minimumAppVersion", "99.0.0")
        try {
            // the app goes to the background and comes back to the foreground
            val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            var update: Intent? = null
            main.waitUntil {
                // The sequence pops started intents until one targets AppUpdateViewImpl or the
                // queue runs empty. Any other intents are discarded along the way.
                update = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AppUpdateViewImpl::class.java.name }
                update != null
            }
            // The update page is launched with the found intent so its title can be checked.
            val page = launch(AppUpdateViewImpl::class.java, update)
            assertEquals(string(R.string.app_update_need_update_title), page.text(R.id.appUpdateTitleTextView))
        } finally {
            System.clearProperty("standin.minimumAppVersion")
        }
    }

    @Test
    fun aRequestRefusedForTooOldAnOsShowsTheOsUpdatePage() {
        Jobs.signIn(anna.email)
        val settings = launch(SettingsViewImpl::class.java)
        // A 400 response whose error body holds code 1028 is passed to the screen's
        // DonkeyController as a DonkeyError. It must lead to the OS-outdated page.
        val refused = BadRequestException(Response.error<Any>(400, "".toResponseBody()), DonkeyApiErrorBody(1028))
        (settings.delegate as DonkeyController).onErrorOccurred(DonkeyError(refused))
        val page = settings.next(AppUpdateViewImpl::class.java)
        assertEquals(string(R.string.app_update_os_outdated_title), page.text(R.id.appUpdateTitleTextView))
    }

    @Test
    fun startingTheAppSendsDeviceStatistics() {
        Jobs.signIn(anna.email)
        val main = launch(MainViewImpl::class.java)
        // Statistics arrive in the background. The last entry for Anna's id is the one checked.
        main.waitUntil { deviceStatistics.values.any { it["userId"] == anna.id } }
        val statistics = deviceStatistics.values.last { it["userId"] == anna.id }
        assertEquals("ANDROID", statistics["platform"])
        // This version literal must match the version the app reports.
        assertEquals("2.18.0", statistics["appVersion"])
    }

    @Test
    fun aDroppedConnectionShowsTheBanner() {
        Jobs.signIn(anna.email)
        // The screen is built through an ActivityController, so it can be paused and resumed
        // later.
        val screen = Robolectric.buildActivity(SettingsViewImpl::class.java).setup()
        val settings = screen.get().also { it.idle() }
        val noConnection = string(R.string.donkey_no_internet_connection)
        assertFalse(settings.shows(noConnection))

        val connectivity = settings.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        val capabilities = connectivity.getNetworkCapabilities(network)
        // Empty capabilities make the active network look offline. Pausing and resuming makes the
        // screen check again.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        try {
            screen.pause().resume()
            settings.waitUntil { settings.shows(noConnection) }
        } finally {
            // The saved capabilities are put back, then the screen is resumed and idled before the
            // next test.
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            screen.pause().resume()
            settings.idle()
        }
    }

    @Test
    fun aPasswordResetElsewhereEndsTheSessionAndLeadsToWelcome() {
        Jobs.signIn(anna.email)
        // A reset done through the API with the e-mailed code must end the app's session.
        api("POST", "v1/session/forgotpassword", """{"emailAddress":"${anna.email}"}""")
        api("POST", "v1/session/forgotpassword/confirm",
            """{"emailAddress":"${anna.email}","password":"better456","confirmationCode":"${StandInBackend.lastCode(anna.email)}"}""")

        // Opening a member detail must then bring up the session-invalidation dialog.
        val detail = launch(UserDetailViewImpl::class.java, parameters(UserDetailViewImpl::class.java, """{"userId":"${bram.id}"}"""))
        detail.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message() == string(R.string.main_session_invalidation_message) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        detail.next(WelcomeViewImpl::class.java)
    }

    /**
     * Returns null when the dialog has no message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Creates the account, sets its names and a 1 by 1 image record, and approves it unless
     * approved is false. It returns the backend Account so tests can change it directly.
     */
    private fun member(email: String, firstName: String, lastName: String, approved: Boolean = true): Account {
        Jobs.createAccount(email)
        return accountByEmail(email)!!.apply {
            this.firstName = firstName
            this.lastName = lastName
            image = mapOf("key" to "$firstName.jpg", "thumbnailKey" to "$firstName.jpg", "width" to 1, "height" to 1)
            if (approved) approve(this, null)
        }
    }
}
