/*
 * Turns the requests that controllers make of a view into Android actions: it starts screens with
 * their parameters serialized to JSON, shows error and information messages on the UI thread,
 * cancels push notifications, asks for permissions, and copies, shrinks and saves images, videos
 * and PDFs. Navigation calls go through startActivity, and parameter objects become a Moshi JSON
 * string through toParameters. Messages are built on the calling thread but always shown through
 * onUiThread, often by separate closure objects that receive this activity. The suspend file
 * methods switch to Dispatchers.IO and write under named folders in cacheDir, which the clean
 * methods delete and the next access recreates. The snackbars are created lazily, so
 * snackBarAnchor and the content view must be ready before the first message is shown.
 */
package app.quanonex.church.donkey

import android.app.NotificationManager
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.quanonex.church.Application
import app.quanonex.church.R
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.common.VideoCompressor
import app.quanonex.church.common.extension.android.OpenAppSettingsIntent
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.extension.android.ShowPdfIntent
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.compressFormat
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.detail.UserDetailViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.webview.WebViewParameters
import app.quanonex.church.welcome.WelcomeViewImpl
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Base of the activities of this app: implements the navigation, messages, permission
 * and file helpers that all views share, see [DonkeyView].
 */
abstract class DonkeyBaseActivity : BaseActivity(), DonkeyView {

    /** The view above which the snackbars are shown */
    open val snackBarAnchor: View?
        get() = null

    /**
     * Created on first use, with empty text and with the anchor that snackBarAnchor returns at
     * that moment; overriding the anchor later has no effect on an existing snackbar.
     */
    internal val errorSnackbar: Snackbar by lazy { createSnackbar(Snackbar.LENGTH_LONG) }

    /**
     * A separate instance from errorSnackbar, so an information message and an error message each
     * keep their own text and state.
     */
    internal val informativeSnackbar: Snackbar by lazy { createSnackbar(Snackbar.LENGTH_LONG) }

    /**
     * LENGTH_INDEFINITE keeps it visible until it is dismissed, and its text is set once here
     * rather than on each show.
     */
    internal val internetConnectionSnackbar: Snackbar by lazy {
        createSnackbar(Snackbar.LENGTH_INDEFINITE).setText(R.string.donkey_no_internet_connection)
    }

    /**
     * Stays null unless something assigns it; notifySessionInvalidated shows it only when it is
     * non-null.
     */
    internal var sessionInvalidatedDialog: AlertDialog? = null

    /**
     * The cast throws ClassCastException unless the manifest's application class is this app's
     * Application.
     */
    private val churchApplication: Application
        get() = application as Application

    /**
     * Read from the application on every access, so it reflects the current state rather than a
     * value cached in this activity.
     */
    override val isMainPageCreated: Boolean
        get() = churchApplication.isMainActivityCreated

    override val isMainPageActive: Boolean
        get() = churchApplication.isMainActivityActive

    /**
     * Needs the content view to exist, which holds because every caller is a lazy snackbar that is
     * only created when a message is shown.
     */
    private fun createSnackbar(duration: Int): Snackbar =
        Snackbar.make(contentView, "", duration).setAnchorView(snackBarAnchor)

    /**
     * The adapter comes from the static type T, not the runtime class. A subclass passed as its
     * parent type is therefore serialized with the parent's adapter.
     */
    private inline fun <reified T> T.toParameters(): String = getMoshi().adapter(T::class.java).toJson(this)

    //==============================================================================================//
    //  Navigation
    //==============================================================================================//

    override fun navigateToMainPage(
        parameters: MainParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) = startActivity(MainViewImpl::class, parameters = parameters?.toParameters(), transitionType = transitionType, flagType = intentFlagType)

    /**
     * Parameters travel as a JSON string. Where the argument is nullable, a null object reaches
     * startActivity as a null string, and the screen starts without parameters.
     */
    override fun navigateToPostDetailPage(parameters: PostDetailParameters, transitionType: TransitionType?) =
        startActivity(PostDetailViewImpl::class, parameters = parameters.toParameters(), transitionType = transitionType)

    override fun navigateToUserProfilePage(transitionType: TransitionType?) =
        startActivity(UserProfileActivity::class, parameters = null, transitionType = transitionType)

    /**
     * The transition type is required here, while most other navigation calls accept null.
     */
    override fun navigateToUserDetailPage(parameters: UserDetailParameters, transitionType: TransitionType) =
        startActivity(UserDetailViewImpl::class, parameters = parameters.toParameters(), transitionType = transitionType)

    override fun navigateToSearchPage(transitionType: TransitionType?) =
        startActivity(SearchActivity::class, parameters = null, transitionType = transitionType)

    /**
     * The intent flag type is passed through, so a caller can reuse or clear existing screens when
     * it opens a group.
     */
    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) = startActivity(GroupDetailViewImpl::class, parameters = parameters?.toParameters(), transitionType = transitionType, flagType = intentFlagType)

    /**
     * Group creation always opens with the modal push transition, without parameters.
     */
    override fun navigateToCreateGroupPage() =
        startActivity(CreateOrEditGroupViewImpl::class, parameters = null, transitionType = TransitionType.MODAL_PUSH)

    /**
     * CLEAR_TASK_AND_NEW_TASK starts the welcome screen as a fresh task without earlier screens.
     */
    override fun navigateToWelcomePage() {
        startActivity(WelcomeViewImpl::class, parameters = null, transitionType = TransitionType.FADE, flagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK)
        // finish() also ends this activity right after the start request.
        finish()
    }

    /**
     * Instead of JSON parameters, the update screen receives a handler for preparing its
     * controller, and always uses the modal push transition.
     */
    override fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(AppUpdateViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)

    override fun navigateToAppSettingsPage() = startActivity(OpenAppSettingsIntent(this))

    /**
     * The PDF is handed to ShowPdfIntent through its uri, not to a screen of this app.
     */
    override fun navigateToShowPdfPage(localPdf: LocalPdf) = openPdf(localPdf.uri)

    override fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType?) =
        startActivity(WebViewImpl::class, parameters = parameters.toParameters(), transitionType = transitionType)

    override fun navigateToEnterTransactionAmountPage(
        parameters: EnterTransactionAmountParameters?,
        transitionType: TransitionType?
    ) = startActivity(EnterTransactionAmountActivity::class, parameters = parameters?.toParameters(), transitionType = transitionType)

    override fun navigateToSelectPaymentMethodPage(
        parameters: SelectPaymentMethodParameters?,
        transitionType: TransitionType?
    ) = startActivity(SelectPaymentMethodActivity::class, parameters = parameters?.toParameters(), transitionType = transitionType)

    override fun navigateToMoneyTransferPage(parameters: MoneyTransferParameters, transitionType: TransitionType) =
        startActivity(MoneyTransferViewImpl::class, parameters = parameters.toParameters(), transitionType = transitionType)

    override fun navigateToGivingInformationPage(
        parameters: GivingInformationParameters?,
        transitionType: TransitionType?
    ) = startActivity(GivingInformationViewImpl::class, parameters = parameters?.toParameters(), transitionType = transitionType)

    override fun navigateToGivingHistoryPage(parameters: GivingHistoryParameters?, transitionType: TransitionType?) =
        startActivity(GivingHistoryActivity::class, parameters = parameters?.toParameters(), transitionType = transitionType)

    override fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters) =
        startActivity(CreateOrEditPostViewImpl::class, parameters = parameters.toParameters(), transitionType = TransitionType.MODAL_PUSH)

    override fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters) =
        startActivity(FullscreenMediaGalleryActivity::class, parameters = parameters.toParameters(), transitionType = TransitionType.FADE)

    override fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters?,
        transitionType: TransitionType?
    ) = startActivity(AskOrEnablePushPermissionActivity::class, parameters = parameters?.toParameters(), transitionType = transitionType)

    /**
     * Both of these start intents built by extension functions rather than screens of this app, so
     * no parameters or transitions apply.
     */
    override fun openPdf(uri: Uri) = startActivity(ShowPdfIntent(uri))

    override fun openUrl(url: String) = startActivity(OpenBrowserIntent(url))

    //==============================================================================================//
    //  Messages
    //==============================================================================================//

    private fun errorMessage(errorMessageType: ErrorMessageType?, exception: Exception?): String = when {
        // The exception types are checked before errorMessageType. For example, a
        // DonkeyApiException given together with INVALID_IBAN shows the exception's own localized
        // message, not the IBAN string.
        exception is DonkeyApiException -> exception.localizedMessage(this)
        exception is DonkeyException -> exception.localizedMessage(this)
        // The inner when is an expression over the enum, so adding an ErrorMessageType constant
        // fails to compile until a string is mapped here.
        errorMessageType != null -> getString(
            when (errorMessageType) {
                ErrorMessageType.EXPIRED_FORGOT_PASSWORD_REQUEST -> R.string.donkey_error_expired_forgot_password_request
                ErrorMessageType.EXPIRED_CONFIRMATION_CODE -> R.string.donkey_error_expired_confirmation_code
                ErrorMessageType.INVALID_CONFIRMATION_CODE -> R.string.donkey_error_invalid_confirmation_code
                ErrorMessageType.INVALID_CURRENT_PASSWORD -> R.string.donkey_error_invalid_current_password
                ErrorMessageType.INVALID_IBAN -> R.string.donkey_error_invalid_iban
                ErrorMessageType.FILE_TOO_LARGE -> R.string.global_file_too_large_error
                ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED -> R.string.donkey_error_select_multiple_media_limit_exceeded
                ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED -> R.string.donkey_error_select_multiple_pdfs_limit_exceeded
                ErrorMessageType.UNABLE_TO_OPEN_FILE -> R.string.donkey_error_unable_to_open_file
                ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED -> R.string.donkey_error_maximum_credit_amount_exceeded
                ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED -> R.string.donkey_error_maximum_donation_amount_exceeded
                ErrorMessageType.PIN_DOES_NOT_MATCH -> R.string.donkey_error_pin_does_not_match
                ErrorMessageType.WRONG_PIN -> R.string.donkey_error_wrong_pin
                ErrorMessageType.UPDATE_NOTIFICATION_SETTINGS_FAILED -> R.string.donkey_error_update_notification_settings_failed
                ErrorMessageType.LOADING_GROUPS_FAILED -> R.string.donkey_error_loading_groups_failed
                ErrorMessageType.LOADING_POSTS_FAILED -> R.string.donkey_error_loading_posts_failed
                ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED -> R.string.donkey_error_loading_balance_or_charities_failed
            }
        )
        // A network failure only gets the generic network text when no errorMessageType was given.
        // An IOException with FILE_TOO_LARGE shows the file-size message.
        exception is IOException -> getString(R.string.errors___network_error_occurred___description)
        else -> getString(R.string.general_error)
    }

    override fun notifyErrorOccurred(
        errorMessageType: ErrorMessageType?,
        exception: Exception?,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?
    ) {
        // The stack trace is printed on the calling thread. The text is resolved there too, and
        // only showing it is posted to the UI thread.
        exception?.printStackTrace()
        showErrorMessageIfPossible(errorMessage(errorMessageType, exception), messageButtonType, callback)
    }

    /**
     * The message type, its format parameters and the optional button and callback are bundled
     * into a closure that runs on the UI thread.
     */
    override fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?
    ) = onUiThread(
        DonkeyBaseActivityNotifyInformationMessageClosure(informationMessageType, this, parameters, messageButtonType, callback)
    )

    /**
     * Public and not part of DonkeyView, so subclasses can show a text that is already resolved
     * instead of an ErrorMessageType.
     */
    fun showErrorMessageIfPossible(message: String, messageButtonType: MessageButtonType?, callback: (() -> Unit)?) =
        onUiThread(DonkeyBaseActivityShowErrorMessageIfPossibleClosure(this, messageButtonType, message, callback))

    /**
     * Works like showErrorMessageIfPossible, but for informative messages, with its own closure.
     */
    fun showInformativeMessageIfPossible(message: String, messageButtonType: MessageButtonType?, callback: (() -> Unit)?) =
        onUiThread(DonkeyBaseActivityShowInformativeMessageIfPossibleClosure(this, messageButtonType, message, callback))

    override fun notifyInternetConnectionStateChanged(isConnected: Boolean) {
        // On disconnection, the indefinite snackbar is shown in its own UI-thread block, before
        // the closure is posted. The closure is posted for both states.
        if (!isConnected) onUiThread { internetConnectionSnackbar.show() }
        onUiThread(DonkeyBaseActivityNotifyInternetConnectionStateChangedClosure(isConnected, this))
    }

    /**
     * The closure runs first and the dialog is shown afterwards. If sessionInvalidatedDialog is
     * still null at that point, no dialog appears.
     */
    override fun notifySessionInvalidated() = onUiThread {
        DonkeyBaseActivityNotifySessionInvalidatedClosure(this).invoke()
        sessionInvalidatedDialog?.show()
    }

    //==============================================================================================//
    //  Push notifications
    //==============================================================================================//

    private val notificationManager: NotificationManager
        get() = getSystemService(NotificationManager::class.java)

    override fun cancelPushNotification(id: Int?) {
        // A null id cancels nothing.
        id?.let { notificationManager.cancel(it) }
    }

    override fun cancelCommentPushNotification(post: Post, comment: Comment) {
        // Cancels by comment.id.hashCode(), so it only matches a notification that was posted with
        // that same integer id.
        val commentNotificationId = comment.id.hashCode()
        // The list is taken before the cancel and leaves out the comment's own notification. It
        // keeps every other active notification whose group key contains the post id.
        val otherNotifications = notificationManager
            .activeNotifications
            .filter { it.groupKey.contains(post.id) && it.id != commentNotificationId }
        notificationManager.cancel(commentNotificationId)
        // A single remaining notification is the group summary, which is removed as well
        if (otherNotifications.size == 1) {
            // For example, with the comment, one other comment and the summary active, two others
            // remain and only the comment is cancelled. With just the comment and the summary
            // active, the summary goes too.
            otherNotifications.forEach { notificationManager.cancel(it.id) }
        }
    }

    /**
     * Removes every notification this app has posted, not just those of one post.
     */
    override fun cancelAllPushNotifications() = notificationManager.cancelAll()

    //==============================================================================================//
    //  Permissions
    //==============================================================================================//

    override fun hasPermission(permission: AndroidPermission): Boolean = hasAndroidPermission(permission)

    /**
     * Suspends until the permission request has a result, and returns whether the permission was
     * granted.
     */
    override suspend fun askPermission(permission: AndroidPermission): Boolean = requestPermission(permission)

    override suspend fun askPermissionDownloadAndShowToast(title: String, url: String) {
        // The download only starts once write access is granted. On denial, the user sees the
        // storage-permission information message instead.
        if (askPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)) {
            downloadAndShowToast(title, url)
        } else {
            notifyInformationMessage(InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
        }
    }

    //==============================================================================================//
    //  Files
    //==============================================================================================//

    private fun cacheDirectory(name: String): File = File(cacheDir, name).apply { mkdirs() }

    /**
     * The folder is named after the lowercased enum constant, so a constant FOO_BAR maps to
     * cacheDir/foo_bar. mkdirs runs on each call, so the folder exists again after a clean.
     */
    private fun cacheDirectory(cacheType: CacheType): File = cacheDirectory(cacheType.name.lowercase())

    /**
     * A getter, not a stored field, so the folder is recreated on every access, even after
     * cleanUserOrGroupPictureCache has deleted it.
     */
    private val userOrGroupPictureCacheDirectory: File
        get() = cacheDirectory("user_or_group_pictures")

    override fun cleanMediaCache(cacheType: CacheType) {
        // deleteRecursively also removes the folder itself, and any File this activity returned
        // from it earlier stops existing.
        cacheDirectory(cacheType).deleteRecursively()
    }

    override fun cleanUserOrGroupPictureCache() {
        userOrGroupPictureCacheDirectory.deleteRecursively()
    }

    private fun copyToFile(uri: Uri, file: File): File {
        // A null stream from the resolver becomes an IOException, so callers see a single failure
        // type. An existing file at the target is overwritten.
        val inputStream = contentResolver.openInputStream(uri) ?: throw IOException("Unable to open $uri")
        // use closes both streams, even when the copy throws.
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /** Saves the [bitmap] cropped from this image as [fileName] in the picture cache */
    fun LocalImage.photoToFile(bitmap: Bitmap, fileName: String): File =
        bitmap.toFile(File(userOrGroupPictureCacheDirectory, fileName), compressFormat)

    /**
     * The default is JPEG. PNG is lossless, so it ignores IMAGE_QUALITY.
     */
    private fun Bitmap.toFile(file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File {
        file.outputStream().use { compress(format, IMAGE_QUALITY, it) }
        return file
    }

    /** Decodes the image at [uri], scaled down so that neither side exceeds [maxSize], turned as its camera recorded it */
    private fun decodeBitmap(uri: Uri, maxSize: Int): Bitmap {
        // First pass: only the dimensions are read, no pixels. If the stream cannot be opened they
        // stay 0, sampleSize stays 1, and the second open then throws.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the power-of-two sample size while half of the next step still reaches maxSize.
        // For 6000x4000 with 2048, 6000/2=3000 passes and 6000/4=1500 stops, so sampleSize is 2.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Unable to decode $uri")
        // Sampling gives only powers of two, so this scale finishes the job. Continuing the
        // example, the 3000x2000 decode gives 2048/3000≈0.683 and becomes 2048x1365.
        val scale = maxSize.toFloat() / maxOf(bitmap.width, bitmap.height)
        // Only shrinks. A bitmap already within maxSize is kept as decoded, never enlarged.
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        // A third stream reads the EXIF orientation. If it cannot be opened, the image is treated
        // as unrotated.
        val rotation = contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (rotation == 0) return scaled
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        // Turning by 90 or 270 swaps width and height, which both stay within maxSize.
        return Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
    }

    override suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<File> = withContext(Dispatchers.IO) {
        // Images are processed one at a time on the IO thread, and the progress callback runs
        // there too, so it must post any UI work itself. Progress jumps from 0 to 100 per image.
        localImages.map { localImage ->
            onCompressProgressUpdated(localImage, 0)
            // The nanoTime prefix keeps two images with the same name from overwriting each other
            // in the shared cache folder.
            val file = File(cacheDirectory(cacheType), "${System.nanoTime()}_${localImage.name}")
            decodeBitmap(localImage.uri, MAX_IMAGE_SIZE).toFile(file, localImage.compressFormat)
                .also { onCompressProgressUpdated(localImage, 100) }
        }
    }

    override suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalVideoFile> = withContext(Dispatchers.IO) {
        localVideos.map { localVideo ->
            val directory = cacheDirectory(cacheType)
            // The video is first copied to a file in the cache, because VideoCompressor takes a
            // File rather than a Uri.
            val inputFile = copyToFile(localVideo.uri, File(directory, "${System.nanoTime()}_${localVideo.name}"))
            // Progress values come from the compressor and reach the callback unchanged, on the IO
            // thread.
            val file = VideoCompressor.compress(directory, inputFile) { progress ->
                onCompressProgressUpdated(localVideo, progress)
            }
            // The first frame becomes the thumbnail. The retriever is released in finally, even
            // when setDataSource throws or no frame exists.
            val retriever = MediaMetadataRetriever()
            val thumbnail = try {
                retriever.setDataSource(file.path)
                retriever.getFrameAtTime(0) ?: throw IOException("No frame in ${file.name}")
            } finally {
                retriever.release()
            }
            // The thumbnail is written as a JPEG next to the compressed video, named after it with
            // a _thumbnail suffix.
            LocalVideoFile(file, thumbnail.toFile(File(directory, "${file.nameWithoutExtension}_thumbnail.jpg")))
        }
    }

    /**
     * Declares IOException for Java callers. It can come from copyToFile or from opening the PDF
     * for its thumbnail.
     */
    @Throws(IOException::class)
    override suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalPdfFile> = withContext(Dispatchers.IO) {
        localPdfs.map { localPdf ->
            onCompressProgressUpdated(localPdf, 0)
            // Each PDF gets its own nanoTime subfolder, so it can keep its original name even when
            // two selected PDFs share one.
            val directory = File(cacheDirectory(cacheType), "${System.nanoTime()}").apply { mkdirs() }
            val file = copyToFile(localPdf.uri, File(directory, localPdf.name))
            // loadThumbnail opens the source uri again, so a uri that could be copied but not
            // opened as a file descriptor still fails here.
            val thumbnailFile = loadThumbnail(localPdf).toFile(File(directory, "${file.nameWithoutExtension}_thumbnail.jpg"))
            onCompressProgressUpdated(localPdf, 100)
            LocalPdfFile(file, thumbnailFile)
        }
    }

    /**
     * The PDF is opened read-only through a file descriptor, and a null descriptor becomes an
     * IOException.
     */
    override suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap = withContext(Dispatchers.IO) {
        val fileDescriptor = contentResolver.openFileDescriptor(localPdf.uri, "r")
            ?: throw IOException("Unable to open ${localPdf.uri}")
        PdfRenderer(fileDescriptor).use { renderer ->
            renderer.openPage(0).use { page ->
                val scale = MAX_THUMBNAIL_SIZE.toFloat() / maxOf(page.width, page.height)
                // Only the first page is rendered, scaled so its longer side is
                // MAX_THUMBNAIL_SIZE. An A4 page of 595x842 gives 400/842≈0.475, so 282x400. Small
                // pages are enlarged.
                val bitmap = Bitmap.createBitmap(
                    (page.width * scale).toInt(), (page.height * scale).toInt(), Bitmap.Config.ARGB_8888
                )
                // The page is drawn over opaque white, because JPEG has no alpha channel for
                // transparent areas.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap
            }
        }
    }

    /**
     * imageUri is the source that gets decoded. The result is always saved as a JPEG with a
     * nanoTime name in the picture cache.
     */
    override suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File = withContext(Dispatchers.IO) {
        decodeBitmap(imageUri, MAX_IMAGE_SIZE)
            .toFile(File(userOrGroupPictureCacheDirectory, "${System.nanoTime()}.jpg"))
    }

    /**
     * Same as photoToFile, but capped at MAX_THUMBNAIL_SIZE and with a _thumbnail suffix.
     */
    override suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File = withContext(Dispatchers.IO) {
        decodeBitmap(imageUri, MAX_THUMBNAIL_SIZE)
            .toFile(File(userOrGroupPictureCacheDirectory, "${System.nanoTime()}_thumbnail.jpg"))
    }

    /** The name under which the file of the given [key] is saved in the downloads */
    private fun fileName(key: String) = key.substringAfterLast('/')

    /**
     * Creates an entry in the downloads for the file of the given [key] and returns its [Uri].
     */
    internal fun insertFile(key: String): Uri? {
        // Only the part after the last slash is kept, so the key posts/a/report.pdf is saved as
        // report.pdf.
        val name = fileName(key)
        // From Android 10, files are added through MediaStore Downloads. Before that, the code
        // works with a path in the public Downloads folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, name)
                // The MIME type is set only when the extension is known; for report.pdf, the
                // extension pdf gives application/pdf.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.'))
                    ?.let { put(MediaStore.Downloads.MIME_TYPE, it) }
            }
            // Returns null if MediaStore cannot create the entry.
            return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        }
        @Suppress("DEPRECATION")
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // This only builds a uri and does not create the file. FileProvider throws
        // IllegalArgumentException unless its configuration for this authority covers the
        // Downloads path.
        return FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), File(directory, name))
    }

    /**
     * The actual writing runs in a closure on the IO thread, with this activity, the key and the
     * stream.
     */
    override suspend fun saveFile(inputStream: InputStream, key: String): Uri = withContext(Dispatchers.IO) {
        DonkeyBaseActivitySaveFileClosure2(this@DonkeyBaseActivity, key, inputStream).invoke(this)
    }

    /**
     * Returns the [Uri] of the downloaded file of the [remotePdf], or null if it has not been downloaded.
     */
    override fun pdfUri(remotePdf: RemotePdf): Uri? {
        // The lookup uses the same name rule as insertFile, so a PDF is found under the name it
        // was saved with.
        val name = fileName(remotePdf.key)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Matches on display name alone. When several downloads share the name, the first row
            // the cursor returns wins.
            return contentResolver.query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Downloads._ID),
                "${MediaStore.Downloads.DISPLAY_NAME} = ?",
                arrayOf(name),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0)) else null
            }
        }
        @Suppress("DEPRECATION")
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
        // Before Android 10, a uri is returned only if the file exists in the public Downloads
        // folder.
        return if (file.exists()) FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file) else null
    }

    companion object {
        /**
         * JPEG quality on the 0 to 100 scale that Bitmap.compress uses.
         */
        private const val IMAGE_QUALITY = 85
        /**
         * The longest side, in pixels, of images saved from media and photo uploads.
         */
        private const val MAX_IMAGE_SIZE = 2048
        /**
         * The longest side, in pixels, of photo thumbnails and PDF first-page thumbnails.
         */
        private const val MAX_THUMBNAIL_SIZE = 400
    }
}
