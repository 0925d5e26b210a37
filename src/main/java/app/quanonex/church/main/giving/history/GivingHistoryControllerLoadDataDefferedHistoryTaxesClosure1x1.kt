package app.quanonex.church.main.giving.history

import kotlinx.coroutines.CoroutineScope

// Fetches the giving history taxes; the result itself is not used here.
internal class GivingHistoryControllerLoadDataDefferedHistoryTaxesClosure1x1(
    private val controller: GivingHistoryController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.givingRepository.getGivingHistoryTaxes()
    }
}
