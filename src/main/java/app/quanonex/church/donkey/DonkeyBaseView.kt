/*
 * Provides a base view that passes nearly every member of the DonkeyView contract straight to the
 * same member on its hosting DonkeyBaseActivity. Pages built as views can therefore ask for
 * permissions, turn picked media into files, show messages and navigate without holding that logic
 * themselves. Each delegate reads donkeyActivity again when it is called, so the view must sit in
 * a DonkeyBaseActivity at that moment. Coroutines launched from the view use the activity's
 * coroutine context. The two media-selection hooks and notifySessionInvalidated are empty bodies
 * that subclasses override.
 */
package app.quanonex.church.donkey

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.mvc.BaseView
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
import app.quanonex.church.model.LocalImageOrVideo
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
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Open so that each page view can extend it and inherit all the activity delegation. It implements
 * CoroutineScope so a subclass can call launch directly on this.
 */
open class DonkeyBaseView
/**
 * JvmOverloads generates the one-, two- and three-argument constructors. The two-argument form
 * (Context, AttributeSet) is the one layout inflation uses, so the view can be declared in XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseView(context, attrs, defStyleAttr), DonkeyView, CoroutineScope {

    // Empty by default. A subclass overrides it to receive the chosen images or videos. It has no
    // override modifier, so it is a hook added here rather than a forwarded DonkeyView member.
    open fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>) {}
    // Empty by default. It receives both the original LocalImage and the Uri of the cropped
    // result, so an override can keep the source alongside the crop.
    open fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {}

    // Resolved on every access; the hosting activity must be a DonkeyBaseActivity.
    val donkeyActivity: DonkeyBaseActivity
        get() = activity as DonkeyBaseActivity

    // Coroutines of the view run in the scope of its hosting activity
    override val coroutineContext: CoroutineContext
        get() = donkeyActivity.coroutineContext

    // Forwarded unchanged. If the view's activity is not a DonkeyBaseActivity, the cast inside
    // donkeyActivity throws ClassCastException here, as it does in every delegate below.
    override fun cancelAllPushNotifications() = donkeyActivity.cancelAllPushNotifications()

    // Named arguments keep post and comment bound to the matching parameters of the activity
    // method.
    override fun cancelCommentPushNotification(post: Post, comment: Comment) =
        donkeyActivity.cancelCommentPushNotification(post = post, comment = comment)

    // The id is nullable and passed on as is; how null is handled is up to the activity.
    override fun cancelPushNotification(id: Int?) =
        donkeyActivity.cancelPushNotification(id = id)

    // The CacheType picks which cache the activity cleans. The same type also selects the target
    // cache in the media-to-file conversions below.
    override fun cleanMediaCache(cacheType: CacheType): Unit =
        donkeyActivity.cleanMediaCache(cacheType)

    override fun cleanUserOrGroupPictureCache(): Unit =
        donkeyActivity.cleanUserOrGroupPictureCache()

    // This is a suspend function, so it must be called from a coroutine. One launched in this
    // view's scope runs on the activity's coroutine context.
    override suspend fun askPermission(permission: AndroidPermission) =
        donkeyActivity.askPermission(permission = permission)

    // Suspends until the activity's call returns; title and url are passed on untouched.
    override suspend fun askPermissionDownloadAndShowToast(title: String, url: String): Unit =
        donkeyActivity.askPermissionDownloadAndShowToast(title = title, url = url)

    // Not a suspend function, unlike askPermission, so it can be called outside a coroutine.
    override fun hasPermission(permission: AndroidPermission): Boolean =
        donkeyActivity.hasPermission(permission = permission)

    // Suspends until the activity returns a non-null Bitmap for the given PDF.
    override suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap =
        donkeyActivity.loadThumbnail(localPdf = localPdf)

    // The progress callback is passed through without wrapping. It therefore runs wherever the
    // activity's implementation invokes it, with the Media item and an Int progress value.
    override suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<File> =
        donkeyActivity.localImagesToFiles(
            cacheType = cacheType,
            localImages = localImages,
            onCompressProgressUpdated = onCompressProgressUpdated
        )

    // Throws adds IOException to the JVM signature so Java callers can catch it. Among the
    // conversion methods here, only the PDF one declares it.
    @Throws(IOException::class)
    override suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalPdfFile> =
        donkeyActivity.localPdfsToFiles(
            cacheType = cacheType,
            localPdfs = localPdfs,
            onCompressProgressUpdated = onCompressProgressUpdated
        )

    // Same shape as the image conversion, but it yields LocalVideoFile entries instead of plain
    // Files.
    override suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalVideoFile> =
        donkeyActivity.localVideosToFiles(
            cacheType = cacheType,
            localVideos = localVideos,
            onCompressProgressUpdated = onCompressProgressUpdated
        )

    override fun navigateToAppSettingsPage(): Unit =
        donkeyActivity.navigateToAppSettingsPage()

    // Both arguments are nullable and are forwarded as given; any defaults for null are applied by
    // the activity.
    override fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters?,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToAskOrEnablePushPermissionPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToCreateGroupPage(): Unit =
        donkeyActivity.navigateToCreateGroupPage()

    override fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters): Unit =
        donkeyActivity.navigateToCreateOrEditPostPage(parameters = parameters)

    override fun navigateToEnterTransactionAmountPage(
        parameters: EnterTransactionAmountParameters?,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToEnterTransactionAmountPage(
        parameters = parameters,
        transitionType = transitionType
    )

    // Takes only parameters; no transition type is passed for the gallery.
    override fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters): Unit =
        donkeyActivity.navigateToFullscreenMediaGalleryPage(parameters = parameters)

    override fun navigateToGivingHistoryPage(
        parameters: GivingHistoryParameters?,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToGivingHistoryPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToGivingInformationPage(
        parameters: GivingInformationParameters?,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToGivingInformationPage(
        parameters = parameters,
        transitionType = transitionType
    )

    // Adds an IntentFlagType on top of parameters and transition, as navigateToMainPage does.
    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?,
    ): Unit =
        donkeyActivity.navigateToGroupDetailPage(
            parameters = parameters,
            transitionType = transitionType,
            intentFlagType = intentFlagType
        )

    override fun navigateToMainPage(
        parameters: MainParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?,
    ): Unit = donkeyActivity.navigateToMainPage(
        parameters = parameters,
        transitionType = transitionType,
        intentFlagType = intentFlagType
    )

    // Unlike most navigators here, both parameters and transitionType are non-null. The same holds
    // for navigateToUserDetailPage.
    override fun navigateToMoneyTransferPage(
        parameters: MoneyTransferParameters,
        transitionType: TransitionType,
    ): Unit = donkeyActivity.navigateToMoneyTransferPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToPostDetailPage(
        parameters: PostDetailParameters,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToPostDetailPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToSearchPage(transitionType: TransitionType?): Unit =
        donkeyActivity.navigateToSearchPage(transitionType = transitionType)

    override fun navigateToSelectPaymentMethodPage(
        parameters: SelectPaymentMethodParameters?,
        transitionType: TransitionType?,
    ): Unit = donkeyActivity.navigateToSelectPaymentMethodPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToShowPdfPage(localPdf: LocalPdf): Unit =
        donkeyActivity.navigateToShowPdfPage(localPdf = localPdf)

    // The handler receives its controller typed as Any, so the caller must cast it to the expected
    // controller type before use.
    override fun navigateToUpdateAppPage(controllerPreparationHandler: (baseController: Any) -> Unit): Unit =
        donkeyActivity.navigateToUpdateAppPage(controllerPreparationHandler)

    override fun navigateToUserDetailPage(
        parameters: UserDetailParameters,
        transitionType: TransitionType,
    ): Unit = donkeyActivity.navigateToUserDetailPage(
        parameters = parameters,
        transitionType = transitionType
    )

    override fun navigateToUserProfilePage(transitionType: TransitionType?): Unit =
        donkeyActivity.navigateToUserProfilePage(transitionType = transitionType)

    override fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType?): Unit =
        donkeyActivity.navigateToWebPage(parameters = parameters, transitionType = transitionType)

    override fun navigateToWelcomePage(): Unit = donkeyActivity.navigateToWelcomePage()

    // All four arguments are nullable and are forwarded unchanged, including a null callback.
    override fun notifyErrorOccurred(
        errorMessageType: ErrorMessageType?,
        exception: Exception?,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ): Unit = donkeyActivity.notifyErrorOccurred(
        errorMessageType = errorMessageType,
        exception = exception,
        messageButtonType = messageButtonType,
        callback = callback
    )

    // The message type, parameters, button type and callback are all forwarded.
    override fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ): Unit = donkeyActivity.notifyInformationMessage(
        informationMessageType = informationMessageType,
        parameters = parameters,
        messageButtonType = messageButtonType,
        callback = callback
    )

    // Both properties read the activity's value on every access, so they reflect its current state
    // rather than a value stored in the view.
    override val isMainPageActive: Boolean get() = donkeyActivity.isMainPageActive
    override val isMainPageCreated: Boolean get() = donkeyActivity.isMainPageCreated
    // Forwards the connectivity flag to the activity as received.
    override fun notifyInternetConnectionStateChanged(isConnected: Boolean): Unit =
        donkeyActivity.notifyInternetConnectionStateChanged(isConnected = isConnected)

    override fun openPdf(uri: Uri): Unit = donkeyActivity.openPdf(uri = uri)
    override fun openUrl(url: String): Unit = donkeyActivity.openUrl(url = url)
    // May return null, so callers must check the result before passing it to openPdf, which
    // requires a non-null Uri.
    override fun pdfUri(remotePdf: RemotePdf): Uri? = donkeyActivity.pdfUri(remotePdf = remotePdf)
    override suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File =
        donkeyActivity.photoToFile(localImage = localImage, imageUri = imageUri)

    override suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File =
        donkeyActivity.photoToThumbnailFile(localImage = localImage, imageUri = imageUri)

    // The stream is handed to the activity together with its key. This method neither reads nor
    // closes the stream.
    override suspend fun saveFile(inputStream: InputStream, key: String): Uri =
        donkeyActivity.saveFile(inputStream = inputStream, key = key)

    // An empty body, unlike the other contract members, so session invalidation is not forwarded
    // to the activity. A subclass that must react overrides it.
    override fun notifySessionInvalidated() {}
}
