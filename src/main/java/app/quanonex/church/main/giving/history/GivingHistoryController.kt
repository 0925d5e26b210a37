/*
 * Runs the giving-history screen: it registers itself as the view's data source and delegate,
 * fetches balance and history from the repository on the IO dispatcher, then turns the
 * repository's cached fields into a flat list of view models and tells the view to redraw. The
 * view reads isLoading, viewModels, hasDirectDebitTransactions and transitionType through the
 * DataSource getters after each notifyDataChanged. Paging reuses the repository's next cursor. The
 * transition type is written to and read back from saved view state under one key.
 */
package app.quanonex.church.main.giving.history

import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GivingHistoryController(

    private val view: GivingHistoryView,

    val givingRepository: GivingRepository,

    sessionRepository: SessionRepository

) : DonkeyController(view, sessionRepository), GivingHistoryView.DataSource, GivingHistoryView.Delegate {

    /**
     * Set only inside mapViewModels, copied from the repository before the empty-list check, so it
     * updates even when there are no rows.
     */
    private var hasDirectDebitTransactions: Boolean = false

    private val parameters: GivingHistoryParameters? = view.parameters

    /**
     * Falls back to MODAL_PUSH when the view has no parameters; onViewRestore may replace it
     * later.
     */
    private var transitionType: TransitionType = parameters?.transitionType ?: TransitionType.MODAL_PUSH

    // Data source
    private var isLoading: Boolean = true
    /**
     * Stays empty until the first mapViewModels succeeds. A failed reload keeps the previous list.
     */
    private var viewModels: List<GivingHistoryViewModel> = emptyList()

    init {
        // Registered in init so the getters answer before any load finishes, starting with
        // isLoading true.
        view.dataSource = this
        view.delegate = this
    }

    override fun hasDirectDebitTransactions(): Boolean = hasDirectDebitTransactions

    override fun isLoading(): Boolean = isLoading

    override fun transitionType(): TransitionType = transitionType

    override fun viewModels(): List<GivingHistoryViewModel> = viewModels

    private fun loadData() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Any exception from the three awaits or the mapping is reported through
            // onErrorOccurred. Execution then still falls through to clear isLoading and redraw.
            try {
                // Load contents
                val defferedBalance = async {
                    givingRepository.getBalance()
                }
                val defferedHistoryRows = async {
                    this@GivingHistoryController
                        .loadGivingHistory(
                            from = null,
                            isForceRefresh = true
                        )
                }
                val defferedHistoryTaxes = async(
                    block = GivingHistoryControllerLoadDataDefferedHistoryTaxesClosure1x1(this@GivingHistoryController)
                )
                // All three tasks are awaited before mapping, because mapViewModels reads only
                // repository fields those calls fill. Failures inside loadGivingHistory never
                // reach the outer catch, since it catches its own.
                defferedBalance.await()
                defferedHistoryRows.await()
                defferedHistoryTaxes.await()
                viewModels = mapViewModels()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            // Update view
            isLoading = false
            view.notifyDataChanged()
        }
    }

    /**
     * Errors are reported rather than thrown, so callers go on to map whatever the repository
     * already holds.
     */
    private suspend fun loadGivingHistory(from: String?, isForceRefresh: Boolean) {
        try {
            givingRepository.getGivingHistoryIfPossible(
                from = from,
                isForceRefresh = isForceRefresh
            )
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    /**
     * Resumes synchronously with one of two shapes. No rows gives an empty list. Otherwise it
     * gives a header item, one item per row, and a trailing item. For example, 3 rows give 5 view
     * models.
     */
    private suspend fun mapViewModels(): List<GivingHistoryViewModel> = suspendCoroutine { continuation ->
        val listOfHistory = givingRepository.historyRows
        hasDirectDebitTransactions = givingRepository.hasDirectDebitTransactions
        if (listOfHistory.isEmpty()) {
            continuation.resume(listOf())
        } else {
            // A null balance is shown as 0.0.
            var history: List<GivingHistoryViewModel> = listOf(
                GivingHistoryBalanceAndTaxViewModel(
                    balance = givingRepository.balance ?: 0.0,
                    taxOverviewYear = givingRepository.taxOverviewYear,
                    totalTaxAmount = givingRepository.totalTaxAmount,
                    hasDirectDebitTransactions = givingRepository.hasDirectDebitTransactions,
                    mustShowDirectDebitTaxesWarning = givingRepository.mustShowDirectDebitTaxesWarning
                )
            )

            val items = listOfHistory.map { item ->

                GivingHistoryTransactionViewModel(
                    key = item.key,
                    createdAt = item.createdAt,
                    paymentMethod = item.paymentMethod,
                    paymentMethodName = item.paymentMethodName,
                    transactions = item.transactions,
                    transactionCosts = item.transactionCosts,
                    directDebitInformation = item.directDebitInformation
                )
            }
            history = history + items

            // The trailing item carries the repository's next cursor, which onLoadMore later reads
            // back from the repository.
            history = history +
                    GivingHistoryLastItemViewModel(
                        nextFrom = givingRepository.historyNextFrom
                    )
            continuation.resume(history)
        }
    }

    // Delegate
    override fun onBackButtonClicked() =
        view.navigateBack()

    override fun onLoadMore() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Load next portion
            val nextFrom = givingRepository.historyNextFrom
            // Uses the cursor with isForceRefresh false. It does not touch isLoading, so the
            // screen stays in its loaded state while the next page arrives.
            loadGivingHistory(from = nextFrom, isForceRefresh = false)

            // Update view
            viewModels = mapViewModels()
            view.notifyDataChanged()
        }
    }

    override fun onRefreshData() {
        // Loading is shown and the view notified before loadData starts, so the reload is visible
        // at once.
        isLoading = true
        view.notifyDataChanged()

        loadData()
    }

    override fun onTaxOverviewButtonClicked() =
        view.navigateToGivingTaxOverviewPage()

    // Donkey controller
    override fun onViewCreate() {
        super.onViewCreate()
        loadData()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle: Bundle = savedState.bundle
        var restoredType: TransitionType? = null
        // A missing key or null string leaves restoredType null, which resolves to MODAL_PUSH.
        if (bundle.containsKey("transitionType")) {
            val json = bundle.getString("transitionType")
            if (json != null) {
                try {
                    restoredType = moshi.adapter(TransitionType::class.java).fromJson(json)
                } catch (exception: Exception) {
                    // The stack trace is printed and the exception rethrown, so restoring fails.
                    exception.printStackTrace()
                    throw exception
                }
            }
        }
        transitionType = restoredType ?: TransitionType.MODAL_PUSH
    }

    override fun onViewResume() {
        super.onViewResume()
        // Rebuilds the list from data the repository already holds, without fetching again.
        launchWithSupervisorScope(Dispatchers.IO) {
            viewModels = mapViewModels()
            view.notifyDataChanged()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        val bundle: Bundle = state.bundle
        // The branch follows the runtime type of transitionType. The JSON branch writes the string
        // form that onViewRestore parses with the same moshi adapter.
        when (val type: Any = transitionType) {
            is CharSequence -> bundle.putCharSequence("transitionType", type)
            is Parcelable -> bundle.putParcelable("transitionType", type)
            else -> bundle.putString(
                "transitionType",
                moshi.adapter(TransitionType::class.java).toJson(transitionType)
            )
        }
    }
}
