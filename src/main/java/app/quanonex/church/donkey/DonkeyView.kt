package app.quanonex.church.donkey

import android.graphics.Bitmap
import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.mvc.MvcView
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.webview.WebViewParameters
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * [DonkeyView] contains functionality that is shared between views.
 */
interface DonkeyView : MvcView, ObservableLifecycleView {

    /**
     * Returns true if the main page is currently created.
     */
    val isMainPageCreated: Boolean

    /**
     * Returns true if the main page is currently active.
     */
    val isMainPageActive: Boolean

    /**
     * Navigates to the associated main page.
     */
    fun navigateToMainPage(
        parameters: MainParameters? = null,
        transitionType: TransitionType? = null,
        intentFlagType: IntentFlagType? = null
    )

    /**
     * Navigates to the post detail page.
     */
    fun navigateToPostDetailPage(parameters: PostDetailParameters, transitionType: TransitionType? = null)

    /**
     * Navigates to the user profile page.
     */
    fun navigateToUserProfilePage(transitionType: TransitionType? = null)

    /**
     * Navigates to the user detail page.
     */
    fun navigateToUserDetailPage(parameters: UserDetailParameters, transitionType: TransitionType)

    /**
     * Navigates to the search page.
     */
    fun navigateToSearchPage(transitionType: TransitionType? = null)

    /**
     * Navigates to the group detail page.
     */
    fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters? = null,
        transitionType: TransitionType? = null,
        intentFlagType: IntentFlagType? = null
    )

    /**
     * Navigates to the create group page.
     */
    fun navigateToCreateGroupPage()

    /**
     * Navigates to the welcome page.
     */
    fun navigateToWelcomePage()

    /**
     * Navigates to the update app page.
     */
    fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit)

    /**
     * Navigates to the app settings.
     */
    fun navigateToAppSettingsPage()

    /**
     * Navigates to the show pdf page.
     */
    fun navigateToShowPdfPage(localPdf: LocalPdf)

    /**
     * Navigates to a web view for the given [parameters].
     */
    fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType? = null)

    /**
     * Navigates to the enter transaction amount page.
     */
    fun navigateToEnterTransactionAmountPage(
        parameters: EnterTransactionAmountParameters? = null,
        transitionType: TransitionType? = null
    )

    /**
     * Navigates to the select payment method page.
     */
    fun navigateToSelectPaymentMethodPage(
        parameters: SelectPaymentMethodParameters? = null,
        transitionType: TransitionType? = null
    )

    /**
     * Navigates to the money transfer page.
     */
    fun navigateToMoneyTransferPage(
        parameters: MoneyTransferParameters,
        transitionType: TransitionType
    )

    /**
     * Navigates to the giving information page.
     */
    fun navigateToGivingInformationPage(
        parameters: GivingInformationParameters? = null,
        transitionType: TransitionType? = null
    )

    /**
     * Navigates to the giving history page.
     */
    fun navigateToGivingHistoryPage(
        parameters: GivingHistoryParameters? = null,
        transitionType: TransitionType? = null
    )

    /**
     * Navigates to the create or edit post page.
     */
    fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters)

    /**
     * Navigates to the full screen media gallery.
     */
    fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters)

    /**
     * Navigates to the ask or enable push notifications page.
     */
    fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters? = null,
        transitionType: TransitionType? = null
    )

    /**
     * Notifies the user that an error of the given [errorMessageType] occurred.
     */
    fun notifyErrorOccurred(
        errorMessageType: ErrorMessageType?,
        exception: Exception? = null,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null
    )

    /**
     * Shows an information message to the user, using the given parameters.
     */
    fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String> = emptyArray(),
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null
    )

    /**
     * Notify the user interface that the internet connection state has changed to
     * [isConnected].
     */
    fun notifyInternetConnectionStateChanged(isConnected: Boolean)

    /**
     * Notifies that the current session has been invalidated.
     */
    fun notifySessionInvalidated()

    /**
     * Cancels the push notification with the given [id].
     */
    fun cancelPushNotification(id: Int?)

    /**
     * Notifies that a comment related push notification should be canceled.
     */
    fun cancelCommentPushNotification(post: Post, comment: Comment)

    /**
     * Notifies that all push notifications should be canceled.
     */
    fun cancelAllPushNotifications()

    /**
     * Asks for permission to save a file, then downloads it and shows a toast.
     */
    suspend fun askPermissionDownloadAndShowToast(title: String, url: String)

    /**
     * Check if we have a permission
     */
    fun hasPermission(permission: AndroidPermission): Boolean

    /**
     * Ask for permission.
     */
    suspend fun askPermission(permission: AndroidPermission): Boolean

    /**
     * Converts the given images into files, using the [onCompressProgressUpdated] callback to update
     * the compression progress.
     */
    suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<File>

    /**
     * Converts the given videos into files.
     */
    suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalVideoFile>

    /**
     * Converts the given pdfs into files, using the [onCompressProgressUpdated] callback to update
     * the compression progress.
     */
    @Throws(IOException::class)
    suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalPdfFile>

    /**
     * Loads the thumbnail of a given [LocalPdf].
     */
    suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap?

    /**
     * Returns the URI used to show the corresponding [RemotePdf].
     */
    fun pdfUri(remotePdf: RemotePdf): Uri?

    /**
     * Open the corresponding PDF.
     */
    fun openPdf(uri: Uri)

    /**
     * Open the a URL in a browser.
     */
    fun openUrl(url: String)

    /**
     * Clean the cached media.
     */
    fun cleanMediaCache(cacheType: CacheType)

    /**
     * Clean the cached user or group pictures.
     */
    fun cleanUserOrGroupPictureCache()

    /**
     * Saves the contents of the given [inputStream], using the [key] to determine
     * how to store it.
     */
    suspend fun saveFile(inputStream: InputStream, key: String): Uri?

    /**
     * Converts a [LocalImage] into a [File].
     */
    suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File

    /**
     * Converts a [LocalImage] into a [File], formatted as a thumbnail image.
     */
    suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File
}
