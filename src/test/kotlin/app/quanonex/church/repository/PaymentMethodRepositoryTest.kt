/*
 * Loads payment methods over HTTP from StandInBackend through HttpPaymentMethodsApi and picks the
 * first provider of the IDEAL method. It then checks that a second PaymentMethodRepository on the
 * same preferences restores that choice once it has loaded the methods.
 */
package app.quanonex.church.repository

import android.content.Context
import app.quanonex.church.api.giving.paymentMethods.HttpPaymentMethodsApi
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.standin.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment methods come from the backend through their API client; the chosen one is kept. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodRepositoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            // The backend is started once for the class, before any instance is made.
            StandInBackend.ensureStarted()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("payment_methods", Context.MODE_PRIVATE)
    private val paymentMethodsApi = HttpPaymentMethodsApi("https://service.example", context.resources)

    @Test
    fun loadsPaymentMethodsAndKeepsTheSelectedOne() = runBlocking {
        val repository = PaymentMethodRepository(paymentMethodsApi, preferences)

        val paymentMethods = repository.getPaymentMethods()

        val ideal = paymentMethods.first { it.type == "IDEAL" }
        val bank = ideal.providers.orEmpty().first()
        repository.selectedPaymentMethod = SelectedPaymentMethod(ideal, bank)

        val restarted = PaymentMethodRepository(paymentMethodsApi, preferences)
        // The methods are loaded before the restored selection is read.
        restarted.getPaymentMethods()
        assertEquals(bank.id, restarted.selectedPaymentMethod?.provider?.id)
        // With a provider chosen, the provider reports itself selected while its payment method
        // does not.
        assertTrue(restarted.selectedPaymentMethod?.paymentMethod?.isSelected(restarted.selectedPaymentMethod) == false)
        assertTrue(restarted.selectedPaymentMethod?.provider?.isSelected(restarted.selectedPaymentMethod) == true)
    }
}
