/*
 * Checks the giving rules kept on the device, then what a top-up with gifts sends.
 * GivingRepository gets real SharedPreferences and a GivingApi proxy that throws on any call. A
 * second repository built on the same preferences shows what survives a restart. The session
 * object reports signed in and runs withAccessToken blocks straight away. The last test records
 * every body passed to a TransactionsApi object and checks their order and fields.
 */
package app.quanonex.church.repository

import android.content.Context
import app.quanonex.church.api.giving.GivingApi
import app.quanonex.church.api.giving.transactions.CreateTransactionBody
import app.quanonex.church.api.giving.transactions.CreateTransactionsResponse
import app.quanonex.church.api.giving.transactions.GetTransactionsResponse
import app.quanonex.church.api.giving.transactions.TransactionsApi
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceAndDonateToCharitiesTransaction
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.PaymentMethod
import app.quanonex.church.model.PaymentMethodProvider
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.TransactionType
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local giving rules: the PIN, the remembered charity amounts, and what a top-up with gifts sends. */
@RunWith(RobolectricTestRunner::class)
class GivingRepositoryTest {

    /**
     * Robolectric sets up a fresh application for each test, so these preferences start empty in
     * every test.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("giving", Context.MODE_PRIVATE)

    private val session = object : Session {
        override val signedInUser: SignedInUser? = null
        override val isSignedIn = true
        override val isExpired = false
        override val isSoftwareTokenEnabled = false
        override val isSMSEnabled = false
        override val canApprovedOrDenyUsers = false
        override val canSeeGroups = true
        // The block runs with no token work, so any call goes straight through.
        override suspend fun <T> withAccessToken(block: suspend () -> T): T = block()
    }

    // No call reaches the backend in these rules
    private val givingApi = Proxy.newProxyInstance(GivingApi::class.java.classLoader, arrayOf(GivingApi::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as GivingApi

    private fun repository() = GivingRepository(givingApi, preferences, session)

    @Test
    fun onlyTheRightPinGivesAccess() {
        val giving = repository()
        assertFalse(giving.hasPin)
        // Setting a PIN grants access at once. revokeAccess takes it away, but the PIN stays in
        // the preferences.
        giving.updatePin("1234")
        assertTrue(giving.hasAccess)
        giving.revokeAccess()

        // The new repository reads hasPin from the preferences but starts without access. A wrong
        // PIN leaves access off, and only the right one turns it on.
        val later = repository()
        assertTrue(later.hasPin)
        assertFalse(later.isValidPin("9999"))
        assertFalse(later.hasAccess)
        assertTrue(later.isValidPin("1234"))
        assertTrue(later.hasAccess)
    }

    @Test
    fun charityAmountsAreRememberedPerRow() {
        val giving = repository()
        // A row that was never set reads 3.5. Setting row 1 leaves row 0 at its default after a
        // restart.
        assertEquals(3.5, giving.getAmount(0), 0.0)
        giving.setAmount(1, 10.0)
        val later = repository()
        assertEquals(3.5, later.getAmount(0), 0.0)
        assertEquals(10.0, later.getAmount(1), 0.0)
    }

    @Test
    fun topUpAndGiveDepositsWithTheProviderAndGivesFromTheBalance() = runBlocking {
        val sent = mutableListOf<CreateTransactionBody>()
        val api = object : TransactionsApi {
            override fun setAccessToken(accessToken: String?) {}
            override suspend fun getTransactions(externalTransactionKey: String?, transactionIds: List<String>?): GetTransactionsResponse =
                throw UnsupportedOperationException()
            override suspend fun createTransactions(transactions: List<CreateTransactionBody>): CreateTransactionsResponse {
                sent += transactions
                return CreateTransactionsResponse("https://giving.service.example/pay/1", null)
            }
        }
        val ideal = PaymentMethod("IDEAL", "iDEAL", "", 0.29, null, null)
        val method = SelectedPaymentMethod(ideal, PaymentMethodProvider("INGBNL2A", "ING", null, null))
        val mission = Charity("c1", "Mission", "")
        val church = Charity("c2", "DEFAULT_CHARITY", "")

        val response = TransactionRepository(api, session).executeLocalTransaction(
            method,
            LocalUpdateBalanceAndDonateToCharitiesTransaction(20.0, listOf(CharityDonation(5.0, mission), CharityDonation(2.5, church)))
        )

        assertEquals("https://giving.service.example/pay/1", response.url)
        // The first body deposits the whole top-up of 20.0 with the chosen method's type and
        // provider id, not the 7.5 sum of the gifts.
        assertEquals(CreateTransactionBody("IDEAL", TransactionType.BALANCE_DEPOSIT, 20.0, "INGBNL2A"), sent[0])
        // The remaining bodies are one per donation, in the order listed, each paid from BALANCE
        // as a CONTRIBUTION.
        assertEquals(listOf("c1" to 5.0, "c2" to 2.5), sent.drop(1).map { it.charityId to it.amount })
        assertTrue(sent.drop(1).all { it.paymentMethodType == "BALANCE" && it.transactionType == TransactionType.CONTRIBUTION })
    }
}
