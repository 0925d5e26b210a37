/*
 * Holds the signed-in user's giving state in memory: balance, charities, fundraisers, paged
 * history and tax totals. The PIN, default charity amounts and last shown tax-overview year are
 * also kept in encrypted preferences. Each network call runs through givingApi inside
 * session.withAccessToken, and a successful call updates the matching field. As a session
 * observer, the class passes new access tokens to the API and wipes all giving state on sign-out,
 * account deletion or session invalidation. History paging depends on historyNextFrom and two
 * loading flags, so callers page through getGivingHistoryIfPossible.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.api.DonkeyApiErrorTypes
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.api.giving.GivingApi
import app.quanonex.church.common.extension.android.get
import app.quanonex.church.common.extension.android.set
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.main.giving.history.GivingHistoryRow
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.ForgotPinFlow
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.joda.time.chrono.GregorianChronology

class GivingRepository(
    internal val givingApi: GivingApi,
    private val encryptedPreferences: SharedPreferences,
    private val session: Session
) : GivingRepositorySubject, SessionRepository.Observer {

    /**
     * The default empty body lets implementers override only what they need.
     */
    interface Observer {
        fun onGivingInfoUpdated(givingInfo: GivingInfo) {}
    }

    @Keep companion object {
        private const val PIN_KEY = "pin_for_giving"
        private const val DEFAULT_CHARITY_AMOUNTS_KEY = "default_charity_amounts"
        private const val SHOWN_TAX_OVERVIEW_YEAR = "SHOWN_TAX_OVERVIEW_YEAR"
    }

    /**
     * Null until the first balance load, while clearGiving resets it to 0.0 rather than null.
     */
    var balance: Double? = null
    var charities: List<Charity> = emptyList()
        internal set
    var historyRows: List<GivingHistoryRow> = emptyList()
        private set
    /**
     * Granted by isValidPin on a match or by updatePin, and cleared by revokeAccess, a failed PIN
     * check and clearGiving.
     */
    var hasAccess = false
        private set
    var hasDirectDebitTransactions = false
        private set
    var hasLoadedGivingInfoAtLeastOnce = false
        internal set
    /**
     * Cursor for the next history page as returned by the API, where null means the last page has
     * been loaded.
     */
    var historyNextFrom: String? = null
        private set
    var totalTaxAmount: Double? = null
        private set
    var forgotPinFlow: ForgotPinFlow? = null
    var fundraisers: List<Fundraiser> = emptyList()
        internal set
    var givingQRCode: QRCode? = null
        internal set

    private var shownTaxOverviewYear: Int? = null
    internal var observers: Set<Observer> = emptySet()
    private var hasFetchedAllGivingHistory = false
    /**
     * Read once at construction, and afterwards changed only through setPin so memory and
     * preferences stay in step.
     */
    private var pin: String? = encryptedPreferences.get(PIN_KEY)
    private var defaultCharityAmounts: List<Double> = emptyList()
    private var isLoadingGivingHistory = false

    init {
        shownTaxOverviewYear = encryptedPreferences.get(SHOWN_TAX_OVERVIEW_YEAR)
        val defaultCharityAmountsJson: String? = encryptedPreferences.get(DEFAULT_CHARITY_AMOUNTS_KEY)
        // Stored JSON that is missing or fails to parse yields an empty list, so getAmount falls
        // back to 3.5 for every index.
        defaultCharityAmounts = defaultCharityAmountsJson?.let {
            try {
                moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java, Double::class.javaObjectType)).fromJson(it)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()
    }

    /**
     * Goes through the setters for the PIN and tax year so the persisted copies are erased too,
     * not just the in-memory fields.
     */
    private fun clearGiving() {
        setPin(null)
        balance = 0.0
        charities = emptyList()
        fundraisers = emptyList()
        hasDirectDebitTransactions = false
        givingQRCode = null
        totalTaxAmount = null
        setShownTaxOverviewYear(null)
        historyRows = emptyList()
        historyNextFrom = null
        hasFetchedAllGivingHistory = false
        hasLoadedGivingInfoAtLeastOnce = false
        forgotPinFlow = null
        hasAccess = false
    }

    /**
     * A forced refresh replaces the rows and resets the fetched-all flag, while other calls
     * append. For example, 20 held rows plus a 20-row page give 40.
     */
    internal suspend fun loadGivingHistory(from: String? = null, isForceRefresh: Boolean = false): List<GivingHistoryRow> {
        return session.withAccessToken {
            val givingHistory = givingApi.getHistory(from)
            val newGivingHistoryRows = givingHistory.historyRows
            historyNextFrom = givingHistory.nextFrom
            historyRows = if (isForceRefresh) {
                hasFetchedAllGivingHistory = false
                newGivingHistoryRows
            } else {
                historyRows + newGivingHistoryRows
            }
            // The flag is only set here and never cleared outside a forced refresh or clearGiving,
            // so getGivingHistoryIfPossible stops paging once the cursor runs out.
            if (historyNextFrom == null) {
                hasFetchedAllGivingHistory = true
            }
            historyRows
        }
    }

    private fun setDefaultCharityAmounts(value: List<Double>) {
        defaultCharityAmounts = value
        encryptedPreferences.set(DEFAULT_CHARITY_AMOUNTS_KEY, value)
    }

    private fun setPin(value: String?) {
        pin = value
        encryptedPreferences.set(PIN_KEY, value)
    }

    private fun setShownTaxOverviewYear(value: Int?) {
        shownTaxOverviewYear = value
        encryptedPreferences.set(SHOWN_TAX_OVERVIEW_YEAR, value)
    }

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    suspend fun createCharity(name: String, description: String): Charity {
        return session.withAccessToken {
            val charity = givingApi.createCharity(name, description)
            charities += charity
            charity
        }
    }

    suspend fun createFundraiser(
        name: String, description: String,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Fundraiser {
        return session.withAccessToken {
            val fundraiser = givingApi.createFundraiser(
                name, description, localImageFiles.orEmpty(), localVideoFiles.orEmpty(), localPdfFiles.orEmpty(), linkPreviews.orEmpty(), onUploadProgressUpdatedListener
            )
            fundraisers += fundraiser
            fundraiser
        }
    }

    /**
     * For example, with stored amounts [5.0], index 0 gives 5.0 and index 2 gives 3.5.
     */
    fun getAmount(index: Int): Double = defaultCharityAmounts.getOrNull(index) ?: 3.5

    suspend fun getGivingHistoryIfPossible(from: String? = null, isForceRefresh: Boolean = false) {
        // Skips the call while a load is in flight, or after every page is fetched unless the
        // refresh is forced.
        if (isLoadingGivingHistory || (hasFetchedAllGivingHistory && !isForceRefresh)) {
            return
        }
        isLoadingGivingHistory = true
        try {
            loadGivingHistory(from, isForceRefresh)
            isLoadingGivingHistory = false
        } catch (e: Exception) {
            // The flag is reset before rethrowing so a later call can retry.
            isLoadingGivingHistory = false
            throw e
        }
    }

    suspend fun getGivingHistoryTaxes() {
        session.withAccessToken {
            try {
                // Asks for the tax overview of the previous calendar year, as computed by
                // taxOverviewYear.
                with(givingApi.getHistoryTaxes(taxOverviewYear)) {
                    totalTaxAmount = amount
                    this@GivingRepository.hasDirectDebitTransactions = this.hasDirectDebitTransactions
                }
            } catch (e: DonkeyApiException) {
                // An INVALID_PROPERTIES error is read as having no tax data for the year, so both
                // values are cleared instead of failing, while every other API error propagates.
                if (e.errorBody.code == DonkeyApiErrorTypes.INVALID_PROPERTIES.code) {
                    totalTaxAmount = null
                    hasDirectDebitTransactions = false
                } else {
                    throw e
                }
            }
        }
    }

    val hasPin: Boolean
        get() = pin != null

    fun isValidPin(enteredPin: String?): Boolean {
        // Comparison is plain equality, so when no PIN is stored a null entry matches and grants
        // access.
        hasAccess = enteredPin == pin
        return hasAccess
    }

    suspend fun loadBanks(): List<Bank> {
        return session.withAccessToken {
            givingApi.getBanks()
        }
    }

    /**
     * Runs without session.withAccessToken, and any exception falls back to the cached fundraisers
     * instead of propagating.
     */
    internal suspend fun loadFundraisersSafely(): List<Fundraiser> {
        return try {
            givingApi.getFundraisers()
        } catch (e: Exception) {
            fundraisers
        }
    }

    suspend fun loadGivingInfo(coroutineScope: CoroutineScope, pdfUri: (RemotePdf) -> Uri?) {
        // The actual loading is delegated to GivingRepositoryLoadGivingInfoClosure2, which
        // receives the scope, this repository and the PDF URI mapper.
        session.withAccessToken(GivingRepositoryLoadGivingInfoClosure2(coroutineScope, this, pdfUri))
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        givingApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearGiving()
    }

    override fun onSessionInvalidated() {
        clearGiving()
    }

    override fun onSignedOut() {
        clearGiving()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    fun revokeAccess() {
        hasAccess = false
    }

    fun setAmount(index: Int, amount: Double) {
        // Pads the list to cover the index before replacing. For example, amounts [5.0] and
        // setAmount(2, 10.0) give [5.0, 3.5, 3.5], then [5.0, 3.5, 10.0], which is persisted.
        val amounts = List(maxOf(defaultCharityAmounts.size, index + 1)) { getAmount(it) }
        setDefaultCharityAmounts(amounts.replaceElement(index, amount))
    }

    suspend fun stopCharity(charity: Charity) {
        session.withAccessToken {
            // Stopping is an update that keeps the current description and passes false, after
            // which the charity is removed from the local list by equality.
            givingApi.updateCharity(charity.id, charity.description, false)
            charities -= charity
        }
    }

    suspend fun stopFundraiser(fundraiser: Fundraiser) {
        session.withAccessToken {
            givingApi.stopFundraiser(fundraiser._id)
            fundraisers -= fundraiser
        }
    }

    suspend fun updateCharity(charity: Charity, description: String): Charity {

        return session.withAccessToken {
            val updatedCharity = givingApi.updateCharity(charity.id, description, true)
            charities = charities.replaceElement(charity, updatedCharity)
            updatedCharity
        }
    }

    suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ) {
        session.withAccessToken {
            // The index is found before the network call, and the updated fundraiser is written
            // back at that position.
            val index = fundraisers.indexOfFirst { it._id == fundraiser._id }
            val updatedFundraiser = givingApi.updateFundraiser(
                fundraiser, localImageFiles.orEmpty(), localVideoFiles.orEmpty(), localPdfFiles.orEmpty(), onUploadProgressUpdatedListener
            )
            // Carry the URIs of the previous PDFs over to the updated PDFs with the same key
            val fundraiserPdfs = fundraiser.pdfs
            // Updated PDFs with no matching key in the previous fundraiser end up with a null uri.
            updatedFundraiser.pdfs.forEach { pdf ->
                pdf.uri = fundraiserPdfs.firstOrNull { it.key == pdf.key }?.uri
            }
            fundraisers = fundraisers.replaceElement(index, updatedFundraiser)
        }
    }

    fun updatePin(pin: String) {
        setPin(pin)
        hasAccess = true
    }

    /**
     * Records the current tax year only when direct debits exist, which hides
     * mustShowDirectDebitTaxesWarning until taxOverviewYear moves on.
     */
    fun updateShownTaxOverviewYearIfNeeded() {
        if (hasDirectDebitTransactions) {
            setShownTaxOverviewYear(taxOverviewYear)
        }
    }

    suspend fun getBalance(): Double {
        return session.withAccessToken {
            val newBalance = givingApi.getBalance()
            balance = newBalance
            newBalance
        }
    }

    val mustShowDirectDebitTaxesWarning: Boolean
        get() {
            // True when direct debits exist and the stored year is null or differs from
            // taxOverviewYear.
            return hasDirectDebitTransactions && (shownTaxOverviewYear?.let { it != taxOverviewYear } ?: true)
        }

    val taxOverviewYear: Int
        get() = DateTime.now(GregorianChronology.getInstance()).year - 1
}
