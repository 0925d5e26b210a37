/*
 * Opens a remote PDF when a location is already known, and otherwise asks for storage permission
 * and downloads it on the IO dispatcher. Progress, completion and failure reach every registered
 * Observer as updated copies of the RemotePdf.
 */
package app.quanonex.church.repository

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isDownloading

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfRepository(private val fileRepository: FileRepository) {

    /**
     * Replaced with a new set on each add or remove, so a notification loop keeps iterating the
     * set it started with.
     */
    private var observers: Set<Observer> = setOf()

    fun addObserver(observer: Observer) {
        observers = observers.plus(observer)
    }

    fun removeObserver(observer: Observer) {
        observers = observers.minus(observer)
    }

    suspend fun downloadOrOpenPdf(view: DonkeyView, remotePdf: RemotePdf) {
        // A stored uri is used first, then the view's lookup; permission and download happen only
        // when both are null.
        val uri = remotePdf.uri ?: view.pdfUri(remotePdf)
        uri?.let {
            view.openPdf(it)
        } ?: run {
            view.askPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)
                .let { granted ->
                    if (granted) {
                        downloadPdf(view, remotePdf)
                    } else {
                        view.notifyInformationMessage(InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
                    }
                }
        }
    }

    private suspend fun downloadPdf(view: DonkeyView, remotePdf: RemotePdf) = withContext(Dispatchers.IO) {
        // Returns without downloading when isDownloading reports this pdf as already in progress.
        if (remotePdf.isDownloading) return@withContext
        try {
            // Progress callbacks carrying another key are ignored.
            val file = fileRepository.downloadFile(remotePdf.key) { key, progress ->
                if (key == remotePdf.key) {
                    notifyObservers(remotePdf.copy(downloadProgress = progress), null)
                }
            }
            val stream = file.byteStream()
            val uri = view.saveFile(stream, remotePdf.key)
            // Download finished: store the saved location and reset the progress
            notifyObservers(remotePdf.copy(uri = uri, downloadProgress = 0), null)
            uri?.let(view::openPdf)
        } catch (e: Exception) {
            // On any failure, observers receive the exception with progress reset to 0 and the uri
            // left unchanged.
            notifyObservers(remotePdf.copy(downloadProgress = 0), e)
        }
    }

    private fun notifyObservers(remotePdf: RemotePdf, exception: Exception?) {
        observers.forEach { observer ->
            observer.onPdfUpdated(remotePdf, exception)
        }
    }

    interface Observer {
        fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?)
    }
}
