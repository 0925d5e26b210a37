package app.quanonex.church.main.giving

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.widget.BetterEditText
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountController
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity
import app.quanonex.church.main.giving.information.GivingInformationViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodProviderViewModel
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.settings.payment.GivingSettingsViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accounts
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The giving jobs of issue 14 run through the app's screens against the stand-in backend. The stand-in's payment
 * provider leaves every payment open; only this test's own StandInBackend.markPaid call pays one.
 */
@RunWith(RobolectricTestRunner::class)
class GivingJobsTest {

    private val email = "giver${System.nanoTime()}@example.org"

    @Before
    fun startBackend() {
        StandInBackend.ensureStarted()
    }

    // J30
    @Test
    fun informationPageExplainsTheTopUp() {
        val info = launch(GivingInformationViewImpl::class.java, parameters("""{"givingInformationType":"UPDATE_BALANCE"}"""))
        assertEquals(2, info.findViewById<BetterRecyclerView>(R.id.givingInformationRecyclerView).adapter!!.itemCount)
    }

    // J31: the tab shows the balance and every active charity
    @Test
    fun givingTabListsCharitiesAndBalance() {
        signIn(admin = true)
        createCharity("Mission")
        createCharity("Food bank")
        val main = launch(app.quanonex.church.main.MainViewImpl::class.java,
            parameters("""{"activeTab":"GIVING"}"""))
        main.waitUntil { main.texts(R.id.charityRowTitleTextView).containsAll(listOf("Mission", "Food bank")) }
        assertTrue(main.text(R.id.charityPageBalanceTextView).contains("0"))
    }

    // J32 + J33: give once through the provider; the open payment is shown as open until the test pays it
    @Test
    fun giveOnceStaysOpenUntilPaid() {
        signIn()
        val charity = createCharity("Mission", asAdmin = true)
        val start = launch(StartTransactionActivity::class.java,
            parameters("""{"charityDonations":[{"amount":5.0,"charity":${charity.json()}},{"amount":2.5,"charity":${church().json()}}]}"""))
        start.waitUntil { start.dataSource.paymentMethodViewModels().isNotEmpty() }
        start.findViewById<View>(R.id.giveOnceContainer).performClick()
        start.delegate.onPaymentMethodViewModelSelected(
            start.dataSource.paymentMethodViewModels().first { it is PaymentMethodProviderViewModel })
        start.click(R.id.continueButton)
        val paymentUrl = start.browsedUrl()
        val key = paymentUrl.substringAfterLast("/pay/")

        val open = launch(MoneyTransferViewImpl::class.java, returnLink(key))
        open.waitUntil { open.view(R.id.moneyTransferFailedView).visibility == View.VISIBLE }
        assertEquals(string(R.string.money_transfer___payment_still_in_progress), open.failedTitle())

        assertTrue(StandInBackend.markPaid(key))
        val paid = launch(MoneyTransferViewImpl::class.java, returnLink(key))
        paid.waitUntil { paid.view(R.id.moneyTransferReceiptView).visibility == View.VISIBLE }
    }

    // J33: an amount over the limit is refused, a good one opens the provider
    @Test
    fun topUpRefusesTooMuchThenOpensTheProvider() {
        signIn()
        val amount = launch(EnterTransactionAmountActivity::class.java, parameters("""{"transitionType":"MODAL_PUSH"}"""))
        amount.type(R.id.amountTextField, "8000")
        assertFalse(amount.view(R.id.continueButton).isEnabled)
        amount.type(R.id.amountTextField, "25")
        amount.click(R.id.continueButton)
        // No payment method chosen yet: the app asks for one first
        assertEquals("app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity",
            shadowOf(amount).nextStartedActivity.component!!.className)
    }

    // J34: direct debit needs a valid IBAN and then the PIN
    @Test
    fun directDebitNeedsValidIbanAndPin() {
        signIn()
        val fundraiser = createFundraiser("Roof")
        prepare(EnterDirectDebitAmountViewImpl::class.java) { (it as EnterDirectDebitAmountController).fundraiser = fundraiser }
        val amount = launch(EnterDirectDebitAmountViewImpl::class.java)
        amount.type(R.id.enterDirectDebitAmountTextField, "10")
        amount.click(R.id.enterDirectDebitAmountContinueButton)
        val iban = amount.next(EnterIbanViewImpl::class.java)
        iban.findViewById<app.quanonex.church.common.ui.iban.IbanTextField>(R.id.enterIbanTextField).setIban("NL91ABNA0417164301")
        iban.idle()
        assertFalse(iban.view(R.id.enterIbanContinueButton).isEnabled)
        iban.findViewById<app.quanonex.church.common.ui.iban.IbanTextField>(R.id.enterIbanTextField).setIban("NL91ABNA0417164300")
        iban.click(R.id.enterIbanContinueButton)
        val transfer = iban.next(MoneyTransferViewImpl::class.java)
        transfer.next(PinViewImpl::class.java)
    }

    // J35: an admin creates a charity after the PIN, sets an amount and opens its detail
    @Test
    fun adminCreatesCharityAndSetsAmount() {
        signIn(admin = true)
        val create = launch(CreateOrEditCharityViewImpl::class.java)
        createPin(create, "1234")
        create.findViewById<TextField>(R.id.createOrEditCharityNameTextField).text = "Youth camp"
        create.findViewById<TextField>(R.id.createOrEditCharityDescriptionTextField).text = "A week in the woods"
        create.menu(R.id.action_finish)
        create.waitUntil { create.isFinishing }
        val charity = charities().first { it.name == "Youth camp" }

        var changed: Pair<Charity, Double>? = null
        prepare(CharityAmountViewImpl::class.java) {
            (it as CharityAmountController).apply {
                this.charity = charity
                delegate = object : CharityAmountController.Delegate {
                    override fun onAmountChanged(charity: Charity, amount: Double) { changed = charity to amount }
                }
            }
        }
        val amount = launch(CharityAmountViewImpl::class.java)
        amount.menu(R.id.enterDirectDebitAmountMenuInfo)
        amount.next(CharityDetailViewImpl::class.java)
        amount.type(R.id.amountTextField, "7")
        amount.click(R.id.confirmButton)
        assertEquals(7.0, changed!!.second, 0.0)
    }

    // J36: fundraiser name, then its description
    @Test
    fun adminCreatesFundraiser() {
        signIn(admin = true)
        val name = launch(FundraiserNameViewImpl::class.java)
        createPin(name, "1234")
        name.findViewById<TextField>(R.id.fundraiserNameTextField).text = "New organ"
        name.menu(R.id.menu_edit_group_continue)
        val details = name.next(CreateOrEditFundraiserViewImpl::class.java)
        details.type(R.id.createOrEditFundraiserDescriptionTextField, "Help us buy a new organ")
        details.menu(R.id.menu_edit_group_finish)
        details.waitUntil { details.isFinishing }
        assertTrue(api("GET", "v3/giving/fundraisers", null, bearer()).second.contains("New organ"))
    }

    // J37 + J39: settings open the history, the history opens the tax overview
    @Test
    fun settingsHistoryAndTaxOverview() {
        signIn()
        val settings = launch(GivingSettingsViewImpl::class.java)
        settings.click(R.id.givingSettingsHistoryItem)
        val history = settings.next(GivingHistoryActivity::class.java)
        history.waitUntil { history.view(R.id.givingHistoryActivityIndicator).visibility != View.VISIBLE }
        history.delegate.onTaxOverviewButtonClicked()
        history.next(GivingTaxOverviewActivity::class.java)
    }

    // J38: a repeated PIN must match
    @Test
    fun pinRepeatMustMatch() {
        signIn()
        prepare(PinViewImpl::class.java) {
            (it as PinController).pinFlow = PinFlow(Page.PAYMENT, PinMode.CREATE_PIN)
        }
        val pin = launch(PinViewImpl::class.java)
        pin.type(R.id.pinField, "1234")
        val repeat = pin.next(RepeatPinViewImpl::class.java)
        repeat.type(R.id.repeatPinField, "9999")
        assertNull(shadowOf(repeat).peekNextStartedActivity())
        repeat.type(R.id.repeatPinField, "1234")
        repeat.next(PinConfirmationViewImpl::class.java)
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun signIn(admin: Boolean = false) {
        api("POST", "v1/session/signup", """{"emailAddress":"$email","password":"secret123"}""")
        api("GET", "standin/confirm?emailAddress=${URLEncoder.encode(email, "UTF-8")}&confirmationCode=${StandInBackend.lastCode(email)}", null)
        if (admin) synchronized(StandInBackend.lock) { accounts.values.first { it.email == email }.admin = true }
        val enterEmail = launch(EnterEmailViewImpl::class.java)
        enterEmail.findViewById<TextField>(R.id.emailTextField).text = email
        enterEmail.click(R.id.enterEmailContinueButton)
        val enterPassword = enterEmail.next(EnterPasswordViewImpl::class.java)
        enterPassword.findViewById<TextField>(R.id.passwordTextField).text = "secret123"
        enterPassword.click(R.id.continueButton)
        enterPassword.waitUntil { shadowOf(enterPassword).peekNextStartedActivity() != null }
    }

    // The screen asks for a PIN first; no PIN exists yet, so one is created and repeated
    private fun createPin(screen: Activity, pin: String) {
        val pinPage = screen.next(PinViewImpl::class.java)
        pinPage.type(R.id.pinField, pin)
        val repeat = pinPage.next(RepeatPinViewImpl::class.java)
        repeat.type(R.id.repeatPinField, pin)
        repeat.next(PinConfirmationViewImpl::class.java)
    }

    private fun createCharity(name: String, asAdmin: Boolean = false): Charity {
        val adminAccount = if (asAdmin) synchronized(StandInBackend.lock) { accounts.values.first { it.email == email } } else null
        adminAccount?.admin = true
        api("POST", "v2/giving/charities", """{"name":"$name","description":"For $name"}""", bearer())
        adminAccount?.admin = false
        return charities().first { it.name == name }
    }

    private fun createFundraiser(name: String): Fundraiser {
        val account = synchronized(StandInBackend.lock) { accounts.values.first { it.email == email } }
        account.admin = true
        val json = api("POST", "v1/giving/fundraisers", """{"name":"$name","description":"For the $name"}""", bearer()).second
        account.admin = false
        return app.quanonex.church.common.extension.json.getMoshi().adapter(Fundraiser::class.java).fromJson(json)!!
    }

    private fun charities(): List<Charity> {
        val json = api("GET", "v3/giving/charities", null, bearer()).second
        return Regex("\\{\"id\":\"([^\"]+)\",\"name\":\"([^\"]+)\",\"description\":\"([^\"]*)\"\\}").findAll(json)
            .map { Charity(it.groupValues[1], it.groupValues[2], it.groupValues[3]) }.toList()
    }

    private fun church(): Charity = charities().first { it.isDefaultCharity() }

    private fun Charity.json() = """{"id":"$id","name":"$name","description":"$description"}"""

    private fun bearer(): String {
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

    private fun parameters(json: String) = Intent().putExtra("parameters", json)

    private fun returnLink(key: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.service.example/moneytransfer?externalTransactionKey=$key"))

    private fun prepare(activityClass: Class<out Activity>, handler: (Any) -> Unit) =
        EventBus.getDefault().post(RegisterControllerPreparationHandlerRequest(activityClass.kotlin, handler))

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activityClass, intent?.setClass(RuntimeEnvironment.getApplication(), activityClass))
            .setup().get().also { it.idle() }

    private fun <T : Activity> Activity.next(activityClass: Class<T>): T {
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(activityClass.name, intent.component?.className)
        return launch(activityClass, intent)
    }

    private fun Activity.browsedUrl(): String {
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    private fun MoneyTransferViewImpl.failedTitle(): String =
        findViewById<app.quanonex.church.main.giving.moneytransfer.MoneyTransferFailedView>(R.id.moneyTransferFailedView).title

    private fun Activity.view(id: Int): View = findViewById(id)

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun Activity.texts(id: Int): List<String> {
        fun walk(view: View): List<View> =
            listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        return walk(window.decorView).filter { it.id == id }.map { (it as TextView).text.toString() }
    }

    private fun Activity.type(id: Int, text: String) {
        findViewById<BetterEditText>(id).setText(text)
        idle()
    }

    private fun Activity.click(id: Int) {
        waitUntil { view(id).isEnabled }
        view(id).performClick()
        idle()
    }

    private fun Activity.menu(id: Int) {
        idle()
        onOptionsItemSelected(RoboMenuItem(id))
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
