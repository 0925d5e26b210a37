/*
 * Keeps the user's chosen payment method in encrypted preferences as JSON and reconciles it with
 * the list fetched from the API. getPaymentMethods replaces the cached list, turns any older
 * stored bank choice into a selected payment method, and then refreshes the selection against the
 * fresh list. The order matters: a selection made by the migration step is refreshed in the same
 * call. Account deletion, session invalidation and sign-out wipe both stored choices.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.giving.paymentMethods.PaymentMethodsApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.Bank
import app.quanonex.church.model.PaymentMethod
import app.quanonex.church.model.SelectedPaymentMethod

class PaymentMethodRepository(
    private val paymentMethodsApi: PaymentMethodsApi,
    private val encryptedPreferences: SharedPreferences
) : SessionRepository.Observer {

    /**
     * Loaded once at construction. A stored value that is not a string, or that fails to parse,
     * yields null instead of throwing.
     */
    private var selectedBank: Bank? = if (encryptedPreferences.contains(SELECTED_BANK_KEY)) {
        try {
            encryptedPreferences.getString(SELECTED_BANK_KEY, null)?.let {
                try {
                    moshi.adapter(Bank::class.java).fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }
        set(value) {
            field = value

            if (value == null) {
                encryptedPreferences.remove(SELECTED_BANK_KEY)
            } else {
                encryptedPreferences.edit()
                    .putString(SELECTED_BANK_KEY, moshi.adapter(Bank::class.java).toJson(value))
                    .apply()
            }
        }

    /**
     * Follows the same load and write-through rules as selectedBank.
     */
    var selectedPaymentMethod: SelectedPaymentMethod? = if (
        encryptedPreferences.contains(SELECTED_PAYMENT_METHOD_KEY)
    ) {
        try {
            encryptedPreferences.getString(SELECTED_PAYMENT_METHOD_KEY, null)?.let {
                try {
                    moshi.adapter(SelectedPaymentMethod::class.java).fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }
        set(value) {
            field = value

            if (value == null) {
                encryptedPreferences.remove(SELECTED_PAYMENT_METHOD_KEY)
            } else {
                encryptedPreferences.edit()
                    .putString(
                        SELECTED_PAYMENT_METHOD_KEY,
                        moshi.adapter(SelectedPaymentMethod::class.java).toJson(value)
                    ).apply()
            }
        }

    var paymentMethods: List<PaymentMethod> = listOf()
        private set

    @Keep
    companion object {
        private const val SELECTED_BANK_KEY = "selected_bank"
        private const val SELECTED_PAYMENT_METHOD_KEY = "selected_payment_method"
    }

    private fun clearData() {
        selectedBank = null
        selectedPaymentMethod = null
    }

    private fun migrateToSelectedPaymentMethodIfNeeded() {
        // A method matches either by the bank's name or by having a provider whose id equals the
        // bank's bic. The provider is looked up separately, so a method matched only by name keeps
        // a null provider.
        val selectedBank = selectedBank ?: return
        val paymentMethod = paymentMethods.find {
            it.name == selectedBank.name || it.providers.orEmpty().any { provider ->
                provider.id == selectedBank.bic
            }
        } ?: return
        val provider = paymentMethod.providers?.find { provider -> provider.id == selectedBank.bic }
        selectedPaymentMethod = SelectedPaymentMethod(paymentMethod, provider)
        // Clearing the old bank also removes its key, so each stored bank is migrated at most
        // once.
        this.selectedBank = null
    }

    private fun updateSelectedPaymentMethod() {
        val selectedPaymentMethod = selectedPaymentMethod ?: return
        selectedPaymentMethod.run {
            // A method matches by name and, when the selection has a provider, only if it still
            // lists an equal provider. If nothing matches, the selection becomes null and its key
            // is removed.
            val paymentMethod = paymentMethods.find {
                this.name == it.name &&
                        (this.provider == null || it.providers.orEmpty().contains(this.provider))
            }
            val provider = paymentMethod?.providers?.find { this.provider?.id == it.id }
            this@PaymentMethodRepository.selectedPaymentMethod =
                paymentMethod?.let { SelectedPaymentMethod(it, provider) }
        }
    }

    /**
     * A token refresh leaves the stored choices untouched.
     */
    override fun onAccessTokenUpdated(accessToken: String) {}

    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedOut() {
        clearData()
    }

    suspend fun getPaymentMethods(): List<PaymentMethod> {
        paymentMethods = paymentMethodsApi.getPaymentMethods()

        migrateToSelectedPaymentMethodIfNeeded()
        updateSelectedPaymentMethod()

        return paymentMethods
    }
}
