/*
 * Three giving rules are tested here without an activity. The IBAN check is probed with one
 * passing value and variants that each break one thing. The cost formatter is tested with every
 * null and non-null mix of amount and percentage. The transaction body is serialised with a
 * reflective Moshi adapter, and its JSON keys are checked.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.api.giving.transactions.CreateTransactionBody
import app.quanonex.church.common.extension.core.isValidIban
import app.quanonex.church.model.TransactionType
import app.quanonex.church.model.formatTransactionCosts
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of giving that do not need a screen: IBAN check, shown transaction costs, the transaction body. */
class GivingRulesTest {

    @Test
    fun ibanNeedsItsFormAndCheckDigits() {
        assertTrue("NL91ABNA0417164300".isValidIban())
        // This differs from the valid value only in its last digit, so it fails on the check
        // digits alone.
        assertFalse("NL91ABNA0417164301".isValidIban())
        // These are the valid characters in lower case, so the check does not fold case.
        assertFalse("nl91abna0417164300".isValidIban())
        // Grouping spaces are refused, so spaced input has to be compacted before it is checked.
        assertFalse("NL91 ABNA 0417 1643 00".isValidIban())
        assertFalse("".isValidIban())
    }

    @Test
    fun transactionCostsShowAmountAndOrPercentage() {
        // With neither part present there is nothing to show, and the result is null rather than
        // an empty text.
        assertNull(formatTransactionCosts(null, null))
        assertEquals("+ 1.8%", formatTransactionCosts(null, 1.8))
        // The amount is formatted by locale, so the pattern accepts a dot or a comma before 29 and
        // any symbols around it.
        assertTrue(formatTransactionCosts(0.29, null)!!.matches(Regex("\\+ .*0[.,]29.*")))
        // When both parts are present, the amount comes first and the percentage is appended as "
        // + 1.8%".
        assertTrue(formatTransactionCosts(0.29, 1.8)!!.endsWith(" + 1.8%"))
    }

    @Test
    fun transactionBodyUsesTheBackendNames() {
        // KotlinJsonAdapterFactory builds the adapter by reflection, so these keys come from the
        // class's property names or their JSON annotations.
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(CreateTransactionBody::class.java)
            .toJson(CreateTransactionBody("IDEAL", TransactionType.BALANCE_DEPOSIT, 10.0, paymentMethodProviderId = "INGBNL2A"))
        assertTrue(json, json.contains("\"paymentMethod\":\"IDEAL\""))
        assertTrue(json, json.contains("\"type\":\"BALANCE_DEPOSIT\""))
        // The paymentMethodProviderId argument is written under the key providerId.
        assertTrue(json, json.contains("\"providerId\":\"INGBNL2A\""))
        assertFalse(json, json.contains("paymentMethodType"))
    }
}
