package app.quanonex.church.main.giving

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import app.quanonex.church.Jobs.api
import org.junit.Assert.assertNotEquals
import app.quanonex.church.shows
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity
import app.quanonex.church.Jobs.PASSWORD
import app.quanonex.church.Jobs.bearer
import app.quanonex.church.Jobs.createAccount
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.parameters
import app.quanonex.church.Jobs.signIn
import app.quanonex.church.Jobs.string
import app.quanonex.church.R
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.click
import app.quanonex.church.common.extension.android.SendTextIntent
import app.quanonex.church.common.ui.NumericKeyboard
import app.quanonex.church.descendants
import app.quanonex.church.onScreen
import app.quanonex.church.row
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.idle
import app.quanonex.church.main.MainViewImpl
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
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferFailedView
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity
import app.quanonex.church.menu
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.next
import app.quanonex.church.rowShowing
import app.quanonex.church.settings.payment.GivingSettingsViewImpl
import app.quanonex.church.text
import app.quanonex.church.texts
import app.quanonex.church.type
import app.quanonex.church.turned
import app.quanonex.church.view
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accounts
import app.quanonex.standin.Media
import app.quanonex.standin.fundraisers
import app.quanonex.standin.payments
import app.quanonex.standin.storeFile
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/**
 * The giving jobs run through the app's screens against the stand-in backend. The stand-in's payment
 * provider leaves every payment open; only this test's own StandInBackend.markPaid call pays one.
 */
@RunWith(RobolectricTestRunner::class)
class GivingJobsTest {

    private companion object {
        // the giving tab and the payment methods need a phone-sized screen to lay out their lists
        const val TALL = "w411dp-h1600dp"
    }

    private val email = "giver${System.nanoTime()}@example.org"

    @Before
    fun signUp() {
        createAccount(email)
    }

    @Test
    fun informationPageExplainsTheTopUp() {
        val info = launch(GivingInformationViewImpl::class.java,
            parameters(GivingInformationViewImpl::class.java, """{"givingInformationType":"UPDATE_BALANCE"}"""))
        assertEquals(2, info.findViewById<BetterRecyclerView>(R.id.givingInformationRecyclerView).adapter!!.itemCount)
    }

    // the tab shows the balance and every active charity with its own amount
    @Test
    @Config(qualifiers = TALL)
    fun givingTabListsCharitiesWithAmountsAndBalance() {
        createCharity("Mission")
        createCharity("Food bank")
        signIn(email)
        val main = givingTab()
        main.waitUntil { main.rowShowing("Mission") != null && main.rowShowing("Food bank") != null }
        assertTrue(main.text(R.id.charity_page_balance_text_view).contains("0"))
        val mission = main.rowShowing("Mission")!!.amount()
        main.rowShowing("Food bank")!!.findViewById<View>(R.id.increaseAmountButton).performClick()
        main.idle()
        assertNotEquals(mission, main.rowShowing("Food bank")!!.amount())
        assertEquals(mission, main.rowShowing("Mission")!!.amount())
        assertEquals(string(R.string.giving_fundraiser_donate_button), main.text(R.id.donateButton))
    }

    // an admin creates a charity from the tab after the PIN, sets its amount, then edits and stops it from its detail
    @Test
    @Config(qualifiers = TALL)
    fun adminCreatesEditsAndSetsTheAmountOfACharity() {
        setAdmin(true)
        signIn(email)
        val main = givingTab()
        main.waitUntil { main.views().any { it.id == R.id.createCharityTextView && it.isShown } }
        (main.views().first { it.id == R.id.createCharityTextView }.parent as View).performClick()
        val create = main.next(CreateOrEditCharityViewImpl::class.java)
        createPin(create, "1234")
        create.type(R.id.createOrEditCharityNameTextField, "Youth camp")
        create.type(R.id.createOrEditCharityDescriptionTextField, "A week in the woods")
        create.menu(R.id.action_finish)
        create.waitUntil { create.isFinishing }
        assertEquals("A week in the woods", charities().single { it.name == "Youth camp" }.description)

        main.waitUntil { main.rowShowing("Youth camp") != null }
        main.rowShowing("Youth camp")!!.findViewById<View>(R.id.donationAmountTextView).performClick()
        val amount = main.next(CharityAmountViewImpl::class.java)
        assertTrue(amount.shows(string(R.string.menu_done))) // the confirm button has its label
        amount.key(R.id.charityAmountNumericKeyboard, "7")
        amount.click(R.id.confirmButton)
        main.waitUntil { main.rowShowing("Youth camp")!!.amount().contains("7") }

        main.rowShowing("Youth camp")!!.performClick()
        val detail = main.next(CharityDetailViewImpl::class.java)
        detail.menu(R.id.menu_item_edit_charity)
        val edit = detail.next(CreateOrEditCharityViewImpl::class.java)
        edit.type(R.id.createOrEditCharityDescriptionTextField, "Two weeks in the woods")
        edit.menu(R.id.action_finish)
        edit.waitUntil { edit.isFinishing }
        assertEquals("Two weeks in the woods", charities().single { it.name == "Youth camp" }.description)

        detail.menu(R.id.menu_item_stop_charity)
        main.waitUntil { charities().none { it.name == "Youth camp" } }
    }

    // a top-up the test pays asks to protect the balance with a PIN; giving from it needs that PIN, a wrong one is refused
    @Test
    @Config(qualifiers = TALL)
    fun giveFromTheBalanceAfterAPaidTopUp() {
        createCharity("Mission")
        signIn(email)
        val amount = launch(EnterTransactionAmountActivity::class.java,
            parameters(EnterTransactionAmountActivity::class.java, """{"transitionType":"MODAL_PUSH"}"""))
        amount.key(R.id.numericKeyboard, "100")
        amount.click(R.id.continueButton)
        val method = amount.next(SelectPaymentMethodActivity::class.java)
        method.clickRow("ABN AMRO")
        method.click(R.id.continueButton)
        val key = method.browsedUrl().substringAfterLast("/pay/")
        assertTrue(StandInBackend.markPaid(key))

        val receipt = Robolectric.buildActivity(MoneyTransferViewImpl::class.java,
            returnLink(key).setClass(RuntimeEnvironment.getApplication(), MoneyTransferViewImpl::class.java)).setup()
        receipt.get().waitUntil { receipt.get().view(R.id.money_transfer_receipt_view).visibility == View.VISIBLE }
        receipt.get().click(R.id.money_transfer_next_step_button)
        createPin(receipt.get(), "1234")
        receipt.pause().stop().destroy() // closed: the access the PIN gave ends with it

        val main = givingTab()
        main.waitUntil { main.text(R.id.charity_page_balance_text_view).contains("100") }
        main.click(R.id.donateButton)
        main.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val transfer = Robolectric.buildActivity(MoneyTransferViewImpl::class.java, shadowOf(main).nextStartedActivity).setup()
        val pin = transfer.get().next(PinViewImpl::class.java)
        pin.key(R.id.pin_numeric_keyboard, "9999")
        assertFalse(pin.isFinishing)
        pin.key(R.id.pin_numeric_keyboard, "1234")
        assertTrue(pin.isFinishing)
        transfer.pause().resume()
        transfer.get().waitUntil { transfer.get().view(R.id.money_transfer_receipt_view).visibility == View.VISIBLE }
        assertTrue(balance() < 100.0)
    }

    // a gift the balance cannot cover offers to try again; coming back to the page does not send it by itself
    @Test
    fun aRefusedGiftFromTheBalanceWaitsForTryAgain() {
        val charity = createCharity("Mission")
        signIn(email)
        val transfer = Robolectric.buildActivity(MoneyTransferViewImpl::class.java, parameters(MoneyTransferViewImpl::class.java,
            """{"mustAuthorize":false,"charityDonations":[{"amount":5.0,"charity":${charity.json()}}]}""")).setup()
        transfer.get().waitUntil { transfer.get().view(R.id.money_transfer_failed_view).visibility == View.VISIBLE }
        assertEquals(string(R.string.view_money_transfer___button_next_step___try_again), transfer.get().text(R.id.money_transfer_next_step_button))
        val topUp = api("POST", "v1/giving/transactions", """[{"paymentMethod":"IDEAL","type":"BALANCE_DEPOSIT","amount":100}]""", bearer(email)).second
        assertTrue(StandInBackend.markPaid(topUp.substringAfterLast("/pay/").substringBefore('"')))
        transfer.pause().resume()
        repeat(10) { transfer.get().idle() }
        assertEquals(100.0, balance(), 0.0)
    }

    // give once through a bank picked on the start page; the open payment is shown as open until the test pays it
    @Test
    @Config(qualifiers = TALL)
    fun giveOnceStaysOpenUntilPaid() {
        val charity = createCharity("Mission")
        signIn(email)
        val start = launch(StartTransactionActivity::class.java, parameters(StartTransactionActivity::class.java,
            """{"charityDonations":[{"amount":5.0,"charity":${charity.json()}},{"amount":2.5,"charity":${church().json()}}]}"""))
        start.waitUntil { start.dataSource.paymentMethodViewModels().isNotEmpty() }
        start.click(R.id.give_once_container)
        start.clickRow("ABN AMRO")
        start.click(R.id.continue_button)
        val key = start.browsedUrl().substringAfterLast("/pay/")

        val open = launch(MoneyTransferViewImpl::class.java, returnLink(key))
        open.waitUntil { open.view(R.id.money_transfer_failed_view).visibility == View.VISIBLE }
        assertEquals(string(R.string.money_transfer___payment_still_in_progress),
            open.findViewById<MoneyTransferFailedView>(R.id.money_transfer_failed_view).title)

        assertTrue(StandInBackend.markPaid(key))
        val paid = launch(MoneyTransferViewImpl::class.java, returnLink(key))
        paid.waitUntil { paid.view(R.id.money_transfer_receipt_view).visibility == View.VISIBLE }
    }

    // an amount over the limit is refused, a good one goes on to the payment method
    @Test
    fun topUpRefusesTooMuchThenAsksForAPaymentMethod() {
        signIn(email)
        val amount = launch(EnterTransactionAmountActivity::class.java,
            parameters(EnterTransactionAmountActivity::class.java, """{"transitionType":"MODAL_PUSH"}"""))
        amount.key(R.id.numericKeyboard, "8000")
        assertEquals("800", amount.text(R.id.amountTextField)) // the last 0 is refused
        amount.key(R.id.numericKeyboard, "25")
        amount.click(R.id.continueButton)
        assertEquals("app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity",
            shadowOf(amount).nextStartedActivity.component!!.className)
    }

    // direct debit needs a valid IBAN and then the PIN; the stand-in holds the one monthly debit, the receipt shows its term
    @Test
    fun directDebitNeedsValidIbanAndPin() {
        val fundraiser = createFundraiser("Roof")
        val amount = directDebitAmountPage(fundraiser)
        amount.key(R.id.enterDirectDebitAmountNumericKeyboard, "10")
        // a fundraiser without a last debit date: the debit runs until stopped, with no number of terms or total
        assertTrue(amount.shows(string(R.string.periodic_direct_debit_endless_time)))
        assertEquals(emptyList<String>(), amount.texts(R.id.enterDirectDebitAmountNumberOfTermsTextView) +
            amount.texts(R.id.enterDirectDebitAmountTotalAmountTextView))
        amount.click(R.id.enterDirectDebitAmountContinueButton)
        val iban = amount.next(EnterIbanViewImpl::class.java)
        iban.enter(R.id.iban_edit_text, "91ABNA0417164301")
        assertFalse(iban.view(R.id.enterIbanContinueButton).isEnabled)
        iban.enter(R.id.iban_edit_text, "91ABNA0417164300")
        iban.click(R.id.enterIbanContinueButton)
        val transfer = Robolectric.buildActivity(MoneyTransferViewImpl::class.java, iban.nextIntent()).setup()
        createPin(transfer.get(), "1234")
        transfer.pause().resume() // back from the PIN pages
        transfer.get().waitUntil { transfer.get().view(R.id.money_transfer_receipt_view).visibility == View.VISIBLE }
        assertTrue(transfer.get().shows("€10.00") && transfer.get().shows(firstDebitDate()))
        transfer.pause().resume() // the screen locked and unlocked on the receipt: the debit is not made again
        repeat(10) { transfer.get().idle() }
        transfer.get().waitUntil { transfer.get().view(R.id.money_transfer_receipt_view).visibility == View.VISIBLE }
        val debit = synchronized(StandInBackend.lock) { payments.values.single { it.method == "DIRECT_DEBIT" } }
        assertEquals("NL91ABNA0417164300", debit.iban)
        assertEquals(10.0, debit.txs.single { it.fundraiserId == fundraiser._id }.amount, 0.0)
    }

    // the information page of a direct debit names the day of the first debit
    @Test
    fun directDebitInformationNamesTheFirstDate() {
        val amount = directDebitAmountPage(createFundraiser("Roof"))
        amount.menu(R.id.enterDirectDebitAmountMenuInfo)
        val info = amount.next(GivingInformationViewImpl::class.java)
        assertTrue(info.texts(R.id.givingInformationRowDescriptionView).any { it.endsWith(" on ${firstDebitDate()}.") })
    }

    // fundraiser name, then its description
    @Test
    fun adminCreatesFundraiser() {
        setAdmin(true)
        signIn(email)
        val name = launch(FundraiserNameViewImpl::class.java)
        createPin(name, "1234")
        name.nameAndDescribe("New organ", "Help us buy a new organ")
        assertTrue(api("GET", "v3/giving/fundraisers", null, bearer(email)).second.contains("New organ"))
    }

    // a fundraiser's giving link (its QR code) opens the app's giving tab on that fundraiser, also when the app is
    // already open and another fundraiser's link is opened from the browser, and after the app was left with Back
    @Test
    @Config(qualifiers = TALL)
    fun aFundraisersGivingLinkOpensItInTheGivingTab() {
        val bells = createFundraiser("Bells")
        val fundraiser = createFundraiser("Roof")
        signIn(email)
        val main = Robolectric.buildActivity(MainViewImpl::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(fundraiser.qrCode.url))).setup()
        main.get().waitUntilSelected("Roof")
        main.pause().stop()
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(bells.qrCode.url)))
        main.restart().start().resume()
        main.get().waitUntilSelected("Bells")
        main.get().onBackPressedDispatcher.onBackPressed() // left with Back, the process stays
        assertTrue(main.get().isFinishing)
        main.pause().stop()
        val again = Robolectric.buildActivity(MainViewImpl::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(fundraiser.qrCode.url))).setup()
        again.get().waitUntilSelected("Roof")
    }

    // the share sheet shows the giving link's QR code and link, and sends the link to an app that takes a text
    @Test
    @Config(qualifiers = TALL)
    fun shareTheGivingLinkThroughAnotherApp() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(SendTextIntent(), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "org.example.chat"; name = "org.example.chat.Share"; nonLocalizedLabel = "Chat"
                applicationInfo = ApplicationInfo().apply { packageName = "org.example.chat" }
            }
        })
        signIn(email)
        val main = givingTab()
        main.waitUntil { main.view(R.id.shareButton).isShown } // once the giving link has come
        main.click(R.id.shareButton)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView.descendants().filter { it.onScreen() }
        val link = sheet.first { it.id == R.id.giving_share_sheet_q_r_code_subtitle_text_view } as TextView
        assertTrue(sheet.any { it.id == R.id.giving_share_sheet_q_r_code_image_view } && sheet.any { it.id == R.id.giving_share_sheet_copy_button })
        sheet.first { it is TextView && it.text.toString() == "Chat" }.row()!!.performClick()
        val send = shadowOf(main).nextStartedActivity
        assertEquals("org.example.chat.Share", send.component!!.className)
        assertEquals(main.getString(R.string.torii_donatelink_anonymous, link.text), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    // an admin picks a fundraiser on the giving tab, edits its description and removes its PDF, then stops it
    @Test
    @Config(qualifiers = TALL)
    fun adminEditsAndStopsFundraiser() {
        val fundraiser = createFundraiser("Roof")
        synchronized(StandInBackend.lock) {
            val key = storeFile("%PDF-1.4".toByteArray(), "application/pdf", "plan.pdf")
            fundraisers[fundraiser._id]!!.media = Media(pdfs = listOf(mapOf("name" to "plan.pdf", "key" to key, "imageKey" to key, "size" to 8L)))
        }
        setAdmin(true)
        signIn(email)
        val main = givingTab()
        main.showsOwnPage("Roof")
        while (shadowOf(main).nextStartedActivity != null) Unit // the tab asked earlier for the profile, not part of this job
        main.press(R.id.editFundraiserButton)
        val edit = main.next(CreateOrEditFundraiserViewImpl::class.java)
        edit.waitUntil { edit.view(R.id.create_or_edit_fundraiser_pdf_view).isShown }
        edit.view(R.id.create_or_edit_fundraiser_pdf_view).findViewById<View>(R.id.button).performClick() // the PDF it already has
        edit.view(R.id.create_or_edit_fundraiser_pdf_view).findViewById<View>(R.id.deletePdfButton).performClick()
        edit.enter(R.id.create_or_edit_fundraiser_description_text_field, "A new roof before winter")
        val turned = edit.turned() // the phone turns: the page keeps the new description, without the PDF
        assertFalse(turned.view(R.id.create_or_edit_fundraiser_pdf_view).isShown)
        turned.menu(R.id.menu_edit_group_finish)
        turned.waitUntil { turned.isFinishing }
        assertEquals("A new roof before winter", synchronized(StandInBackend.lock) { fundraisers[fundraiser._id]!!.description })
        assertTrue(synchronized(StandInBackend.lock) { fundraisers[fundraiser._id]!!.media.pdfs.isEmpty() })

        main.press(R.id.stopFundraiserButton)
        main.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.waitUntil { synchronized(StandInBackend.lock) { fundraisers[fundraiser._id]!!.expired } }
    }

    // fundraisers an admin creates on the giving tab each show on their own tab, also after one is stopped
    @Test
    @Config(qualifiers = TALL)
    fun eachFundraiserTabShowsItsOwnFundraiser() {
        setAdmin(true)
        signIn(email)
        val main = Robolectric.buildActivity(MainViewImpl::class.java, parameters(MainViewImpl::class.java, """{"activeTab":"GIVING"}""")).setup()
        for (name in listOf("Organ", "Bells")) {
            while (shadowOf(main.get()).nextStartedActivity != null) Unit // the tab asked for the profile, not part of this job
            main.get().click(R.id.createFundraiserButton)
            main.pause().stop() // under the fundraiser's pages
            val namePage = main.get().next(FundraiserNameViewImpl::class.java)
            if (name == "Organ") createPin(namePage, "1234")
            val details = namePage.nameAndDescribe(name, "For the $name")
            shadowOf(namePage).receiveResult(details.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
            main.restart().start() // back on the tab, which loads the fundraisers again
            shadowOf(main.get()).receiveResult(namePage.intent, shadowOf(namePage).resultCode, shadowOf(namePage).resultIntent)
            main.resume()
            main.get().waitUntilSelected(name)
        }
        listOf("Organ", "Bells").forEach { main.get().showsOwnPage(it) }

        main.get().press(R.id.stopFundraiserButton) // on Bells
        main.get().waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.get().waitUntil { synchronized(StandInBackend.lock) { fundraisers.values.single { it.name == "Bells" }.expired } }
        main.pause().stop().restart().start().resume()
        main.get().showsOwnPage("Organ")
        val tabs = main.get().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("Organ", tabs.getTabAt(tabs.tabCount - 1)!!.text) // the stopped Bells, made after it, has no tab
    }

    // the PIN is changed in the giving settings after the old one; a wrong old PIN is refused
    @Test
    fun changePinInSettings() {
        signIn(email)
        val settings = launch(GivingSettingsViewImpl::class.java)
        settings.click(R.id.givingSettingsCreateOrChangePinItem)
        createPin(settings, "1234")
        settings.click(R.id.givingSettingsCreateOrChangePinItem)
        val old = settings.next(PinViewImpl::class.java)
        old.key(R.id.pin_numeric_keyboard, "9999")
        assertFalse(old.isFinishing)
        old.key(R.id.pin_numeric_keyboard, "1234")
        createPin(settings, "5678")
        settings.click(R.id.givingSettingsCreateOrChangePinItem)
        val check = settings.next(PinViewImpl::class.java)
        check.key(R.id.pin_numeric_keyboard, "1234")
        assertFalse(check.isFinishing)
        check.key(R.id.pin_numeric_keyboard, "5678")
        assertTrue(check.isFinishing)
    }

    // settings open the history, the history opens the tax overview
    @Test
    fun settingsHistoryAndTaxOverview() {
        signIn(email)
        val settings = launch(GivingSettingsViewImpl::class.java)
        settings.click(R.id.givingSettingsHistoryItem)
        val history = settings.next(GivingHistoryActivity::class.java)
        history.waitUntil { history.view(R.id.givingHistoryActivityIndicator).visibility != View.VISIBLE }
        history.delegate.onTaxOverviewButtonClicked()
        history.next(GivingTaxOverviewActivity::class.java)
    }

    // a repeated PIN must match
    @Test
    fun pinRepeatMustMatch() {
        signIn(email)
        prepare(PinViewImpl::class.java) {
            (it as PinController).pinFlow = PinFlow(Page.PAYMENT, PinMode.CREATE_PIN)
        }
        val pin = launch(PinViewImpl::class.java)
        pin.key(R.id.pin_numeric_keyboard, "1234")
        val repeat = pin.next(RepeatPinViewImpl::class.java)
        repeat.key(R.id.repeatPinNumericKeyboard, "9999")
        assertNull(shadowOf(repeat).peekNextStartedActivity())
        repeat.key(R.id.repeatPinNumericKeyboard, "1234")
        repeat.next(PinConfirmationViewImpl::class.java)
    }

    // forgot PIN: the password (a wrong one refused) leads to choosing a new PIN
    @Test
    fun forgotPinAsksThePasswordThenANewPin() {
        signIn(email)
        prepare(PinViewImpl::class.java) { (it as PinController).pinFlow = PinFlow(Page.PAYMENT, PinMode.AUTHORIZE) }
        val pin = launch(PinViewImpl::class.java)
        pin.click(R.id.forgot_pin_text_view)
        val forgot = pin.next(ForgotPinViewImpl::class.java)
        forgot.type(R.id.forgotPinPasswordTextField, "not my password")
        forgot.click(R.id.forgotPinContinueButton)
        forgot.waitUntil { forgot.view(R.id.forgotPinContinueButton).isEnabled }
        assertNull(shadowOf(forgot).peekNextStartedActivity())
        forgot.type(R.id.forgotPinPasswordTextField, PASSWORD)
        forgot.click(R.id.forgotPinContinueButton)
        val newPin = forgot.next(PinViewImpl::class.java)
        newPin.key(R.id.pin_numeric_keyboard, "4321")
        newPin.next(RepeatPinViewImpl::class.java)
    }

    // the payment method chosen in the giving settings stays chosen
    @Test
    @Config(qualifiers = TALL)
    fun settingsChooseThePaymentMethod() {
        signIn(email)
        val settings = launch(GivingSettingsViewImpl::class.java)
        settings.click(R.id.selectPaymentMethodItem)
        val method = settings.next(SelectPaymentMethodActivity::class.java)
        method.clickRow("Bancontact")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // it closes itself 200 ms after the choice
        assertTrue(method.isFinishing)
        val again = launch(GivingSettingsViewImpl::class.java)
        assertTrue(again.shows("Bancontact"))
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun givingTab() = launch(MainViewImpl::class.java, parameters(MainViewImpl::class.java, """{"activeTab":"GIVING"}"""))

    private fun directDebitAmountPage(fundraiser: Fundraiser): EnterDirectDebitAmountViewImpl {
        signIn(email)
        prepare(EnterDirectDebitAmountViewImpl::class.java) { (it as EnterDirectDebitAmountController).fundraiser = fundraiser }
        return launch(EnterDirectDebitAmountViewImpl::class.java)
    }

    /** A new monthly debit is first withdrawn on the first day of next month. */
    private fun firstDebitDate() = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("d MMMM yyyy"))

    private fun View.amount() = findViewById<TextView>(R.id.donationAmountTextView).text.toString()

    private fun balance() = Regex("\"amount\":([0-9.]+)").find(api("GET", "v1/giving/balance", null, bearer(email)).second)!!
        .groupValues[1].toDouble()

    private fun setAdmin(admin: Boolean) = synchronized(StandInBackend.lock) { accounts.values.first { it.email == email }.admin = admin }

    // The screen asks for a new PIN (none exists yet, or it is being changed): it is entered and repeated
    private fun createPin(screen: Activity, pin: String) {
        val pinPage = screen.next(PinViewImpl::class.java)
        pinPage.key(R.id.pin_numeric_keyboard, pin)
        val repeat = pinPage.next(RepeatPinViewImpl::class.java)
        repeat.key(R.id.repeatPinNumericKeyboard, pin)
        repeat.next(PinConfirmationViewImpl::class.java)
    }

    private fun createCharity(name: String): Charity {
        setAdmin(true)
        api("POST", "v2/giving/charities", """{"name":"$name","description":"For $name"}""", bearer(email))
        setAdmin(false)
        return charities().first { it.name == name }
    }

    private fun createFundraiser(name: String): Fundraiser {
        setAdmin(true)
        val json = api("POST", "v1/giving/fundraisers", """{"name":"$name","description":"For the $name"}""", bearer(email)).second
        setAdmin(false)
        return app.quanonex.church.common.extension.json.moshi.adapter(Fundraiser::class.java).fromJson(json)!!
    }

    private fun charities(): List<Charity> {
        val json = api("GET", "v3/giving/charities", null, bearer(email)).second
        return Regex("\\{\"id\":\"([^\"]+)\",\"name\":\"([^\"]+)\",\"description\":\"([^\"]*)\"\\}").findAll(json)
            .map { Charity(it.groupValues[1], it.groupValues[2], it.groupValues[3]) }.toList()
    }

    private fun church(): Charity = charities().first { it.isDefaultCharity() }

    private fun Charity.json() = """{"id":"$id","name":"$name","description":"$description"}"""

    private fun returnLink(key: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://giving.service.example/moneytransfer?externalTransactionKey=$key"))

    private fun prepare(activityClass: Class<out Activity>, handler: (Any) -> Unit) =
        EventBus.getDefault().post(RegisterControllerPreparationHandlerRequest(activityClass.kotlin, handler))

    /** Types into an edit text that is not a TextField (the IBAN, a description). */
    private fun Activity.enter(id: Int, text: String) {
        findViewById<TextView>(id).text = text
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        idle()
    }

    /** Taps a PIN or amount on the page's keypad as a member does, after its delete key empties the field; the PIN
     *  pages wait 100 ms before they check. */
    private fun Activity.key(keypad: Int, text: String) {
        val keys = findViewById<NumericKeyboard>(keypad)
        val taps = List(keys.editText!!.length()) { keys.findViewById<View>(R.id.key_remove) } +
            text.map { digit -> keys.descendants().first { it is TextView && it.isShown && it.text.toString() == "$digit" } }
        taps.forEach { it.performClick(); idle() } // one key after the other, the page answering each
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        idle()
    }

    /** Presses the row of a list that shows this text, scrolled onto the screen as a user does. */
    private fun Activity.clickRow(text: String) {
        waitUntil { rowShowing(text) != null }
        val row = rowShowing(text)!!
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        assertTrue("$text is not on the screen", row.getGlobalVisibleRect(Rect()))
        row.performClick()
        idle()
    }

    /** Presses a button with an image on the screen (the pages beside it hold one too), which listens on its inner container. */
    private fun Activity.press(id: Int) {
        (views().first { it.id == id && it.onScreen() } as ViewGroup).getChildAt(0).performClick()
        idle()
    }

    /** Waits until the giving tab shows this fundraiser's page; it scrolls there after a short delay. */
    private fun Activity.waitUntilSelected(fundraiserName: String) {
        val tabs = findViewById<TabLayout>(R.id.tabLayout)
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tabs.getTabAt(tabs.selectedTabPosition)?.text == fundraiserName
        }
    }

    /** Names a new fundraiser on its name page, then describes and finishes it on the next page; returns that page. */
    private fun Activity.nameAndDescribe(name: String, description: String): CreateOrEditFundraiserViewImpl {
        type(R.id.fundraiserNameTextField, name)
        menu(R.id.menu_edit_group_continue)
        val details = next(CreateOrEditFundraiserViewImpl::class.java)
        details.enter(R.id.create_or_edit_fundraiser_description_text_field, description)
        details.menu(R.id.menu_edit_group_finish)
        details.waitUntil { details.isFinishing }
        return details
    }

    /** Picks the fundraiser's tab (earlier tests' fundraisers stay at the stand-in); the page on the screen then is its own. */
    private fun Activity.showsOwnPage(fundraiserName: String) {
        val tabs = findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == fundraiserName } }
        tabs.getTabAt((0 until tabs.tabCount).last { tabs.getTabAt(it)!!.text == fundraiserName })!!.select() // the newest
        waitUntilSelected(fundraiserName)
        val descriptions = { views().filter { it is TextView && it.text.startsWith("For the ") && it.onScreen() }.map { (it as TextView).text.toString() } }
        waitUntil { "For the $fundraiserName" in descriptions() }
        assertEquals(listOf("For the $fundraiserName"), descriptions().distinct())
    }

    private fun Activity.nextIntent(): Intent {
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun Activity.browsedUrl(): String {
        val intent = nextIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }
}
