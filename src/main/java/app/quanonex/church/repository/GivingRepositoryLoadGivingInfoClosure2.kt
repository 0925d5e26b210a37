/*
 * Runs the giving load as a suspend call: three requests start together in the given scope, and
 * the repository fields are written only after all of them finish, followed by one snapshot for
 * the observers.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.model.RemotePdf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads balance, charities and fundraisers, applies the results to the repository and
 * notifies its observers.
 */
internal class GivingRepositoryLoadGivingInfoClosure2(
    private val coroutineScope: CoroutineScope,
    private val repository: GivingRepository,
    private val pdfUri: (RemotePdf) -> Uri?
) : suspend () -> Unit {

    override suspend fun invoke() {
        with(repository) {
            // All three tasks are started before any await, so they run at the same time.
            val deferredBalance = coroutineScope.async { getBalance() }
            val deferredCharities = coroutineScope.async { givingApi.getCharities() }
            val deferredFundraisers = coroutineScope.async { loadFundraisersSafely() }

            val charitiesResponse = deferredCharities.await()
            // Its result is not kept; the snapshot below reads balance from the repository
            // instead.
            deferredBalance.await()
            val fundraisersResult = deferredFundraisers.await()
            fundraisers = fundraisersResult
            charities = charitiesResponse.charities
            givingQRCode = charitiesResponse.qrCode
            hasLoadedGivingInfoAtLeastOnce = true

            // Set Uri of any fetched RemotePdf object.
            fundraisers
                .flatMap { it.pdfs }
                .forEach { pdf -> pdf.uri = pdfUri(pdf) }

            // This is built after the PDF URIs are set, so observers receive PDFs that already
            // carry their URI.
            val info = GivingInfo(balance, charities, fundraisers)
            observers.forEach { observer ->
                observer.onGivingInfoUpdated(info)
            }
        }
    }
}
