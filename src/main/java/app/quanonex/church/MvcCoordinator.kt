/*
 * Wires the app's object graph in one place and builds a controller for each screen or service on
 * demand. Construction creates one HTTP client per backend area, wraps the clients in repositories
 * that share `encryptedPreferences` and `sessionRepository`, and links those repositories as
 * observers. It then registers with the default EventBus. A screen first posts a request that
 * stores a preparation handler under its view token, then posts a created event with the same
 * token. The coordinator picks a controller by the runtime type of the view or service, passes in
 * the shared repository instances, and calls the stored handler once with it.
 */
package app.quanonex.church

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.content.SharedPreferences
import android.content.res.Resources

import app.quanonex.church.addgroupmember.AddGroupMemberController
import app.quanonex.church.addgroupmember.AddGroupMemberView
import app.quanonex.church.api.UGCReportApi
import app.quanonex.church.api.appinfo.AppInfoApiImpl
import app.quanonex.church.api.comment.HttpCommentApi
import app.quanonex.church.api.devicetoken.DeviceTokenApiImpl
import app.quanonex.church.api.event.HttpEventApi
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.api.giving.HttpGivingApi
import app.quanonex.church.api.giving.paymentMethods.HttpPaymentMethodsApi
import app.quanonex.church.api.giving.transactions.HttpTransactionsApi
import app.quanonex.church.api.group.HttpGroupsApi
import app.quanonex.church.api.notification.NotificationsApiImpl
import app.quanonex.church.api.notificationsettings.NotificationSettingsApiImpl
import app.quanonex.church.api.post.PostApiImpl
import app.quanonex.church.api.search.HttpSearchApi
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.appupdate.AppUpdateView
import app.quanonex.church.choosemedia.ChooseMediaController
import app.quanonex.church.choosemedia.ChooseMediaView
import app.quanonex.church.cropphoto.CropPhotoController
import app.quanonex.church.cropphoto.CropPhotoView
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.discover.DiscoverController
import app.quanonex.church.discover.DiscoverView
import app.quanonex.church.feed.FeedApi
import app.quanonex.church.feed.FeedRepository
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.detail.FeedDetailView
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryController
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserController
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserView
import app.quanonex.church.fundraiser.name.FundraiserNameController
import app.quanonex.church.fundraiser.name.FundraiserNameView
import app.quanonex.church.group.GroupModel
import app.quanonex.church.group.accessrequests.GroupAccessRequestsController
import app.quanonex.church.group.accessrequests.GroupAccessRequestsView
import app.quanonex.church.group.adminsettings.GroupAdminSettingsController
import app.quanonex.church.group.adminsettings.GroupAdminSettingsView
import app.quanonex.church.group.detail.GroupDetailController
import app.quanonex.church.group.detail.GroupDetailView
import app.quanonex.church.group.edit.CreateOrEditGroupController
import app.quanonex.church.group.edit.CreateOrEditGroupView
import app.quanonex.church.group.memberlist.GroupMemberListController
import app.quanonex.church.group.memberlist.GroupMemberListView
import app.quanonex.church.linkpreview.HttpLinkPreviewApi
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.main.MainController
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.CalendarController
import app.quanonex.church.main.calendar.CalendarView
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventController
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventView
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.customrecurrence.CustomRecurrenceController
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceActivity
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.StandardRecurrenceController
import app.quanonex.church.main.calendar.detail.EventDetailController
import app.quanonex.church.main.calendar.detail.EventDetailView
import app.quanonex.church.main.giving.GivingController
import app.quanonex.church.main.giving.GivingView
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.amount.CharityAmountView
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityView
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.main.giving.charity.detail.CharityDetailView
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanView
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewController
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountController
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountView
import app.quanonex.church.main.giving.history.GivingHistoryController
import app.quanonex.church.main.giving.history.GivingHistoryView
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverview
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewController
import app.quanonex.church.main.giving.information.GivingInformationController
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferController
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodController
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodView
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.main.giving.pin.PinView
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationController
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationView
import app.quanonex.church.main.giving.pin.forgot.ForgotPinController
import app.quanonex.church.main.giving.pin.forgot.ForgotPinView
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController
import app.quanonex.church.main.giving.pin.repeat.RepeatPinView
import app.quanonex.church.main.giving.selectaction.SelectGivingActionController
import app.quanonex.church.main.giving.selectaction.SelectGivingActionView
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountController
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountView
import app.quanonex.church.main.giving.transaction.start.StartTransactionController
import app.quanonex.church.main.giving.transaction.start.StartTransactionView
import app.quanonex.church.main.mychurch.MyChurchController
import app.quanonex.church.main.mychurch.MyChurchView
import app.quanonex.church.model.Church
import app.quanonex.church.model.baseUrl
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.myaccount.MyAccountController
import app.quanonex.church.myaccount.MyAccountView
import app.quanonex.church.myaccount.changepassword.ChangePasswordController
import app.quanonex.church.myaccount.changepassword.ChangePasswordView
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountController
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountView
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionController
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionView
import app.quanonex.church.notifications.center.NotificationCenterController
import app.quanonex.church.notifications.center.NotificationCenterView
import app.quanonex.church.notifications.push.PushNotificationController
import app.quanonex.church.notifications.push.PushNotificationService
import app.quanonex.church.notifications.settings.NotificationSettingsController
import app.quanonex.church.notifications.settings.NotificationSettingsView
import app.quanonex.church.post.creatoredit.CreateOrEditPostController
import app.quanonex.church.post.creatoredit.CreateOrEditPostView
import app.quanonex.church.post.detail.PostDetailController
import app.quanonex.church.post.detail.PostDetailView
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.reportugc.ReportUGCView
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.CommentRepository
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.FileRepository
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository
import app.quanonex.church.repository.UGCReportRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.search.SearchController
import app.quanonex.church.search.SearchRepository
import app.quanonex.church.search.SearchResultsHighlighter
import app.quanonex.church.search.SearchView
import app.quanonex.church.settings.SettingsController
import app.quanonex.church.settings.SettingsView
import app.quanonex.church.settings.information.InformationController
import app.quanonex.church.settings.information.InformationView
import app.quanonex.church.settings.payment.GivingSettingsController
import app.quanonex.church.settings.payment.GivingSettingsView
import app.quanonex.church.share.ShareController
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.share.ShareView
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.choosepassword.ChoosePasswordView
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.signin.confirmaccount.ConfirmAccountView
import app.quanonex.church.signin.createprofile.CreateProfileController
import app.quanonex.church.signin.createprofile.CreateProfileView
import app.quanonex.church.signin.enteremail.EnterEmailController
import app.quanonex.church.signin.enteremail.EnterEmailView
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import app.quanonex.church.signin.enterpassword.EnterPasswordView
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailView
import app.quanonex.church.statistics.HttpStatisticsApi
import app.quanonex.church.statistics.StatisticsRepository
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationView
import app.quanonex.church.twostepsverification.enable.EnableSoftwareTokenVerificationController
import app.quanonex.church.twostepsverification.enable.EnableSoftwareTokenVerificationView
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledController
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledView
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsController
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsView
import app.quanonex.church.user.detail.UserDetailController
import app.quanonex.church.user.detail.UserDetailView
import app.quanonex.church.user.editprofile.EditProfileController
import app.quanonex.church.user.editprofile.EditProfileView
import app.quanonex.church.user.list.UserListController
import app.quanonex.church.user.list.UserListView
import app.quanonex.church.user.profile.UserProfileController
import app.quanonex.church.user.profile.UserProfileView
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersController
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersView
import app.quanonex.church.webview.WebView
import app.quanonex.church.webview.WebViewController
import app.quanonex.church.welcome.WelcomeController
import app.quanonex.church.welcome.WelcomeView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Only the constructor properties marked `val` are kept on the instance. `glide`,
 * `glideRequestManager`, `encryptedPreferences` and `applicationId` are read only while the fields
 * are initialized. `encryptedPreferences` is handed to seven repositories, so they all read and
 * write the same preferences store. Every constructed instance registers itself on the default
 * EventBus in `init`, so each live coordinator reacts to every posted created event.
 */
class MvcCoordinator(
    glide: Glide,
    glideRequestManager: RequestManager,
    encryptedPreferences: SharedPreferences,

    private val albumRepository: AlbumRepository,
    private val church: Church,
    private val installedAppInfo: InstalledAppInfo,
    private val resources: Resources,
    applicationId: String,
) {
        // Validators
    private val passwordValidator = PasswordValidator()

        // Helpers
    private val searchResultsHighlighter = SearchResultsHighlighter(resources)
    // Api clients
        private val appInfoApi = AppInfoApiImpl(baseUrl, resources)
        /**
         * Like `appInfoApi` above, every client from here to `searchApi` except `fileApi` takes
         * `baseUrl` and `resources`. `baseUrl` is a getter with no backing field, declared further
         * down. Reading it here is therefore still valid and returns `church.baseUrl`; it is not
         * an uninitialized field.
         */
        private val statisticsApi = HttpStatisticsApi(baseUrl, resources)
        /**
         * Passed only to `sessionRepository`.
         */
        private val sessionApi = SessionApiImpl(baseUrl, resources)
        /**
         * Passed only to `sessionRepository`, together with the FirebaseMessaging instance given
         * to it below.
         */
        private val deviceTokenApi = DeviceTokenApiImpl(baseUrl, resources)
        /**
         * One client instance is shared by `sessionRepository` and `userRepository`.
         */
        private val userApi = app.quanonex.church.api.user.HttpUserApi(baseUrl, resources)
        /**
         * Shared by `groupRepository` and `userDetailRepository`, so both send group requests
         * through the same client object.
         */
        private val groupsApi = HttpGroupsApi(baseUrl, resources)
        /**
         * Used only by `postRepository`.
         */
        private val postApi = PostApiImpl(baseUrl, resources)
        /**
         * Used only by `commentRepository`.
         */
        private val commentApi = HttpCommentApi(baseUrl, resources)
        /**
         * The only client here built from Glide objects instead of `baseUrl`. It feeds
         * `fileRepository`, which in turn feeds `pdfRepository`.
         */
        private val fileApi = FileApiImpl(glide, glideRequestManager, resources)
        /**
         * Used only by `givingRepository`.
         */
        private val givingApi = HttpGivingApi(baseUrl, resources)
        /**
         * Used only by `paymentMethodRepository`.
         */
        private val paymentMethodsApi = HttpPaymentMethodsApi(baseUrl, resources)
        /**
         * Used only by `transactionsRepository`.
         */
        private val transactionsApi = HttpTransactionsApi(baseUrl, resources)
        /**
         * Used only by `eventRepository`.
         */
        private val eventApi = HttpEventApi(baseUrl, resources)
        /**
         * Used only by `notificationRepository`.
         */
        private val notificationApi = NotificationsApiImpl(baseUrl, resources)
        /**
         * Used only by `ugcReportRepository`.
         */
        private val ugcReportApi = UGCReportApi(baseUrl, resources)
        /**
         * Used only by `linkPreviewRepository`, which takes no session argument at construction.
         */
        private val linkPreviewApi = HttpLinkPreviewApi(baseUrl, resources)
        /**
         * Used only by `feedRepository`.
         */
        private val feedApi = FeedApi(baseUrl, resources)
        /**
         * Used only by `searchRepository`. Search controllers also receive
         * `searchResultsHighlighter`, which is built from `resources` alone.
         */
        private val searchApi = HttpSearchApi(baseUrl, resources)

    /**
     * Kotlin runs property initializers top to bottom. This field must therefore sit above
     * `sessionRepository` and `statisticsRepository`, which both take it as a constructor
     * argument.
     */
    private val deviceIdRepository = DeviceIdRepository(encryptedPreferences)
    /**
     * Needs `appInfoApi` and `installedAppInfo`, both already set at this point. It is also added
     * as a session observer in `init`.
     */
    private val appInfoRepository = AppInfoRepository(installedAppInfo, appInfoApi, encryptedPreferences)
    /**
     * The hub of the graph. Most repositories below take it as a constructor argument, and every
     * controller built in this class except `AppUpdateController` receives it. It has to be
     * initialized before any of them, because a direct field read of a later-declared property
     * would see null.
     */
    private val sessionRepository = SessionRepository(sessionApi, userApi, deviceTokenApi, encryptedPreferences, FirebaseMessaging.getInstance(), applicationId, resources, deviceIdRepository)
    /**
     * Takes `userApi`, which it shares with `sessionRepository`. In `init` it is made a session
     * observer and the source of updates for `groupRepository`.
     */
    private val userRepository = UserRepository(userApi, sessionRepository)
    /**
     * The trailing lambda reads `notificationRepository`, which is assigned further down. The read
     * happens when the lambda is invoked, not when it is created, so the lambda must only be
     * called after construction has finished. For a given group id it returns whatever
     * `getNumberOfFailedUnreadPosts` reports, so group data can include that count.
     */
    private val groupRepository = GroupRepository(
        groupsApi,
        resources,
        church,
        sessionRepository) { groupId ->
            notificationRepository.getNumberOfFailedUnreadPosts(groupId)
        }
    /**
     * Shares `groupsApi` with `groupRepository` but is a separate instance. It is handed to group
     * detail, member list, post detail, user list and user detail controllers.
     */
    private val userDetailRepository = UserDetailRepository(
        groupsApi,
        sessionRepository
    )
    /**
     * Besides observing the session, `init` subscribes it to `groupRepository`,
     * `commentRepository`, `notificationRepository` and `pdfRepository`. That makes it the
     * repository with the most sources.
     */
    private val postRepository = PostRepository(postApi, sessionRepository)
    /**
     * Becomes a source for `postRepository` in `init`.
     */
    private val commentRepository = CommentRepository(commentApi, sessionRepository)
    /**
     * Takes only `fileApi`. It is passed to `pdfRepository` instead of to any controller.
     */
    private val fileRepository = FileRepository(fileApi)
    /**
     * Reads and writes the shared `encryptedPreferences` as well as using `givingApi`. It is
     * passed to most giving screens, to `ChoosePasswordController`,
     * `ConfirmTwoStepsVerificationController` and `DeleteAccountController`.
     */
    private val givingRepository = GivingRepository(givingApi, encryptedPreferences, sessionRepository)
    /**
     * One of the repositories that takes no `sessionRepository` argument. It still receives
     * session changes through the observer list in `init`.
     */
    private val paymentMethodRepository = PaymentMethodRepository(paymentMethodsApi, encryptedPreferences)
    /**
     * The field name differs from its type name. Controllers receive it as
     * `transactionsRepository`.
     */
    private val transactionsRepository = TransactionRepository(transactionsApi, sessionRepository)
    /**
     * Also subscribes to `groupRepository` in `init`.
     */
    private val eventRepository = EventRepository(eventApi, sessionRepository)
    /**
     * Built here rather than with the other API clients, but from the same `baseUrl` getter and
     * `resources`. Its only consumer is the repository on the next line.
     */
    private val notificationSettingsClient = app.quanonex.church.api.notificationsettings.NotificationSettingsApiImpl(
        baseUrl,
        resources)
    /**
     * Controllers that deal with sign-in and push permission receive it:
     * `EnterPasswordController`, `AskOrEnablePushPermissionController`,
     * `NotificationSettingsController` and `MainController`.
     */
    private val notificationSettingsRepository = NotificationSettingsRepository(
        notificationSettingsClient,
        encryptedPreferences,
        sessionRepository
    )
    /**
     * Declared after `groupRepository`, whose lambda calls it. It also pushes updates to
     * `groupRepository` and `postRepository` through the observers added in `init`. The push
     * notification controller receives this same instance.
     */
    private val notificationRepository = NotificationRepository(
        notificationApi,
        encryptedPreferences,
        sessionRepository
    )
    /**
     * Takes no constructor arguments; it is wired to the session only as an observer in `init`.
     * Every controller that handles deep links receives this one instance, so they all read and
     * change the same deep-link state.
     */
    private val deepLinkRepository = DeepLinkRepository()
    /**
     * Used only by `ReportUGCController`.
     */
    private val ugcReportRepository = UGCReportRepository(ugcReportApi, sessionRepository)
    /**
     * Shared by the post editor and the fundraiser editor controllers.
     */
    private val linkPreviewRepository = LinkPreviewRepository(linkPreviewApi)
    /**
     * Combines `statisticsApi` with `deviceIdRepository` and the session. Among controllers, only
     * `MainController` receives it.
     */
    private val statisticsRepository = StatisticsRepository(statisticsApi, deviceIdRepository, sessionRepository)
    /**
     * Used only by `FeedDetailController`.
     */
    private val feedRepository = FeedRepository(feedApi, sessionRepository)
    /**
     * Used only by `SearchController`.
     */
    private val searchRepository = SearchRepository(searchApi, sessionRepository)
    /**
     * Built on `fileRepository` instead of an API client, so it must come after it. It is the only
     * repository here, besides `deviceIdRepository`, that is not added as a session observer. It
     * still reaches `postRepository` as an observable in `init`.
     */
    private val pdfRepository = PdfRepository(fileRepository)

    // Helpers
    private val shareUrlBuilder = ShareUrlBuilder(baseUrl)

        // Utils
    private val controllerPreparationHandlers = mutableMapOf<Any, (Any) -> Unit>()

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private val baseUrl: String
        get() = church.baseUrl

    ////////////////////////////////////////////////////////////////////////////////////////////////
    init {
        // Connect everything together
        sessionRepository.addObserver(appInfoRepository)
        // Together with `appInfoRepository` above, the 19 repositories in this block all register
        // on `sessionRepository`. `deviceIdRepository` and `pdfRepository` are left out.
        // Registration happens once here, so a repository built elsewhere would not receive
        // session changes.
        sessionRepository.addObserver(userRepository)
        sessionRepository.addObserver(fileRepository)
        // `groupRepository` also has two other sources in `init`, `userRepository` and
        // `notificationRepository`.
        sessionRepository.addObserver(groupRepository)
        sessionRepository.addObserver(userDetailRepository)
        sessionRepository.addObserver(postRepository)
        sessionRepository.addObserver(commentRepository)
        sessionRepository.addObserver(givingRepository)
        // Registration is the only link between `paymentMethodRepository` and the session, since
        // its constructor does not take `sessionRepository`.
        sessionRepository.addObserver(paymentMethodRepository)
        sessionRepository.addObserver(transactionsRepository)
        sessionRepository.addObserver(eventRepository)
        sessionRepository.addObserver(notificationRepository)
        sessionRepository.addObserver(notificationSettingsRepository)
        // Like `linkPreviewRepository`, this repository learns about the session only through this
        // registration.
        sessionRepository.addObserver(deepLinkRepository)
        sessionRepository.addObserver(ugcReportRepository)
        // Same reasoning as `deepLinkRepository`: no constructor dependency on the session, so
        // this line is its only session link.
        sessionRepository.addObserver(linkPreviewRepository)
        // `statisticsRepository` holds the session both as a constructor argument and as an
        // observer link.
        sessionRepository.addObserver(statisticsRepository)
        sessionRepository.addObserver(feedRepository)
        // `searchRepository` is the last session observer added. `pdfRepository` is the only
        // repository built after it, and it is not registered.
        sessionRepository.addObserver(searchRepository)

            // Cascade repository changes directly with observer pattern
            userRepository.addObserver(groupRepository)
            // Together with the preceding `userRepository` to `groupRepository` link, this forms a
            // chain: user updates reach `groupRepository`, which forwards to `postRepository` and
            // `eventRepository`. `groupRepository` only has `userRepository` as its user-side
            // source here.
            groupRepository.addObserver(postRepository)
            // `eventRepository` gets group updates from this link and session updates from its own
            // registration above.
            groupRepository.addObserver(eventRepository)
            // Lets comment changes reach `postRepository`. The comment repository itself does not
            // observe posts.
            commentRepository.addObserver(postRepository)
            // `groupRepository` gets notification data both ways. It pulls a count through the
            // constructor lambda and receives pushed updates from this link.
            notificationRepository.addObserver(groupRepository)
            // `postRepository` also listens to notifications, in addition to groups, comments and
            // PDFs.
            notificationRepository.addObserver(postRepository)

            // `pdfRepository`'s only observer link in this class. It is not itself a session
            // observer.
            pdfRepository.addObserver(postRepository)

        // Listen to all events
        EventBus.getDefault().register(this)
    }

    ///////////////////////////////////////////// SUBSCRIBERS //////////////////////////////////////
    //// Events
            ////// Register controller preparators (dependency injection)
            @Subscribe
            fun onRegisterControllerPreparationHandlerRequested(request: RegisterControllerPreparationHandlerRequest) {
                // The token is a map key of type `Any`, so lookups in the created-event handlers
                // match by `equals` and `hashCode` of the token object.
                val viewToken = request.viewToken
                // The handler receives the finished controller as `Any`. It is responsible for
                // casting it and keeping a reference, because the coordinator stores none.
                val preparationHandler = request.preparationHandler

                // Registering again under the same token replaces the earlier handler without
                // error. For the handler to be used, this request has to be posted before the
                // created event with the same token. EventBus's default posting mode runs
                // subscribers on the posting thread, so a request posted first is stored before
                // the next post starts.
                this.controllerPreparationHandlers[viewToken] = preparationHandler
            }

            ////// Service life cycle observer
            @Subscribe
            fun onServiceCreated(event: ServiceCreatedEvent) {
                // The service is matched by runtime type below.
                val service = event.service
                // Same token key space as views. A view token and a service token only need to
                // differ from each other.
                val viewToken = event.viewToken

                // Returns null if no handler was registered for this token.
                val preparationHandler = controllerPreparationHandlers[viewToken]
                // The entry is removed before any controller is chosen. A handler is therefore
                // used at most once, even when the service type gets no controller; a second
                // created event with the same token finds nothing.
                controllerPreparationHandlers.remove(viewToken)

                // Only `PushNotificationService` gets a controller. It receives the shared session
                // and notification repositories and `church`. Any other service type yields null.
                val controller: PushNotificationController? = when(service) {
                    is PushNotificationService ->
                        PushNotificationController(
                            service = service,
                            sessionRepository = sessionRepository,
                            notificationRepository = notificationRepository,
                            church = church
                        )
                    else -> null
                }

                // A controller is handed out only when both exist. If no handler was registered,
                // the controller is still constructed but nothing here keeps a reference to it.
                if(controller != null && preparationHandler != null) {
                    // Called synchronously inside the event subscriber, so the service's code that
                    // posted the event continues only after preparation has run.
                    preparationHandler.invoke(controller)
                }
            }

            ////// View life cycle observer
            @Subscribe
            fun onViewCreated(event: ViewCreatedEvent) {
                // Branches below test this object with `is`, so its runtime class decides which
                // controller is built.
                val view = event.view
                // Looked up in the same map that `onRegisterControllerPreparationHandlerRequested`
                // fills.
                val viewToken = event.viewToken

                // Null when the screen posted its created event without first registering a
                // handler for this token.
                val preparationHandler = controllerPreparationHandlers[viewToken]
                // Removed before building, so each registration serves exactly one created event,
                // whether or not a controller results.
                controllerPreparationHandlers.remove(viewToken)

                // Only these two view types receive a `GroupModel`. A view is one object per
                // event, so each event builds its own model; two screens do not share one.
                val injectableGroupDetailView = view is GroupDetailView
                    || view is GroupMemberListView
                // For example, a `GroupMemberListView` event makes this flag true, builds a
                // `GroupModel` from the shared session, user and group repositories, and passes it
                // first to `GroupMemberListController` below.
                val injectableGroupModel = if(injectableGroupDetailView) {
                    // The model holds references to the same repository instances used everywhere
                    // else, so it sees the same data.
                    GroupModel(
                        sessionRepository,
                        userRepository,
                        groupRepository
                    )
                } else {
                    // For all other views no model is built.
                    null
                }

                // `when` takes the first matching branch, so order matters only for a view object
                // that is an instance of more than one listed type. Both `as GroupModel` casts are
                // only reached when the flag above was true, which is exactly when the model was
                // built. The recurrence screens are matched by their activity classes rather than
                // a view type. An unlisted view yields null, so no controller is made and its
                // handler is discarded.
                val controller: Any? = when(view) {
                    is AppUpdateView ->
                        AppUpdateController(
                            view,
                            appInfoRepository
                        )
                    is WelcomeView ->
                        WelcomeController(
                            view,
                            resources,
                            sessionRepository
                        )
                    is EnterEmailView ->
                        EnterEmailController(
                            view,
                            sessionRepository
                        )
                    is EnterPasswordView ->
                        EnterPasswordController(
                            view,
                            notificationSettingsRepository,
                            sessionRepository
                        )
                    is ChoosePasswordView ->
                        ChoosePasswordController(
                            view,
                            passwordValidator,
                            givingRepository,
                            sessionRepository
                        )
                    is ForgotPasswordEmailView ->
                        ForgotPasswordEmailController(
                            view,
                            sessionRepository
                        )
                    is ConfirmAccountView ->
                        ConfirmAccountController(
                            view,
                            sessionRepository
                        )
                    is CreateProfileView ->
                        CreateProfileController(
                            view,
                            sessionRepository
                        )
                    is EditProfileView ->
                        EditProfileController(
                            view,
                            sessionRepository
                        )
                    is MainView ->
                        MainController(
                            view,
                            church,
                            appInfoRepository,
                            userRepository,
                            groupRepository,
                            givingRepository,
                            notificationRepository,
                            notificationSettingsRepository,
                            deepLinkRepository,
                            statisticsRepository,
                            sessionRepository
                        )
                    is ShareView ->
                        ShareController(
                            view,
                            groupRepository,
                            deepLinkRepository,
                            sessionRepository
                        )
                    is SearchView ->
                        SearchController(
                            view,
                            resources,
                            church,
                            groupRepository,
                            searchRepository,
                            deepLinkRepository,
                            pdfRepository,
                            searchResultsHighlighter,
                            sessionRepository
                        )
                    is NotificationCenterView ->
                        NotificationCenterController(
                            view,
                            userRepository,
                            groupRepository,
                            notificationRepository,
                            sessionRepository
                        )
                    is UnapprovedUsersView ->
                        UnapprovedUsersController(
                            view,
                            userRepository,
                            church,
                            sessionRepository
                        )
                    is GroupAccessRequestsView ->
                        GroupAccessRequestsController(
                            view,
                            groupRepository,
                            sessionRepository
                        )
                    is DiscoverView ->
                        DiscoverController(
                            view,
                            church,
                            shareUrlBuilder,
                            groupRepository,
                            sessionRepository
                        )
                    is FeedDetailView ->
                        FeedDetailController(
                            view,
                            feedRepository,
                            sessionRepository
                        )
                    is CreateOrEditGroupView ->
                        CreateOrEditGroupController(
                            view,
                            groupRepository,
                            sessionRepository
                        )
                    is GroupAdminSettingsView ->
                        GroupAdminSettingsController(
                            view,
                            sessionRepository
                        )
                    is AddGroupMemberView ->
                        AddGroupMemberController(
                            view,
                            userRepository,
                            groupRepository,
                            resources,
                            sessionRepository
                        )
                    is GroupDetailView ->
                        GroupDetailController(
                            injectableGroupModel as GroupModel,
                            view,
                            shareUrlBuilder,
                            groupRepository,
                            userDetailRepository,
                            notificationRepository,
                            resources,
                            deepLinkRepository,
                            sessionRepository
                        )
                    is GroupMemberListView ->
                        GroupMemberListController(
                            injectableGroupModel as GroupModel,
                            view,
                            groupRepository,
                            userDetailRepository,
                            resources,
                            sessionRepository
                        )
                    is CreateOrEditPostView ->
                        CreateOrEditPostController(
                            view,
                            church,
                            groupRepository,
                            postRepository,
                            userRepository,
                            linkPreviewRepository,
                            resources,
                            sessionRepository
                        )
                    is PostDetailView ->
                        PostDetailController(
                            view,
                            church,
                            shareUrlBuilder,
                            groupRepository,
                            postRepository,
                            commentRepository,
                            notificationRepository,
                            deepLinkRepository,
                            userRepository,
                            userDetailRepository,
                            pdfRepository,
                            sessionRepository
                        )
                    is ReportUGCView ->
                        ReportUGCController(
                            view,
                            ugcReportRepository,
                            sessionRepository
                        )
                    is MyChurchView ->
                        MyChurchController(
                            view,
                            church,
                            shareUrlBuilder,
                            groupRepository,
                            postRepository,
                            notificationRepository,
                            deepLinkRepository,
                            pdfRepository,
                            sessionRepository
                        )
                    is CalendarView ->
                        CalendarController(
                            view,
                            groupRepository,
                            eventRepository,
                            sessionRepository
                        )
                    is CreateOrEditEventView ->
                        CreateOrEditEventController(
                            view,
                            groupRepository,
                            eventRepository,
                            sessionRepository
                        )
                    is StandardRecurrenceActivity ->
                        StandardRecurrenceController(
                            view,
                            sessionRepository
                        )
                    is CustomRecurrenceActivity ->
                        CustomRecurrenceController(
                            view,
                            sessionRepository
                        )
                    is EventDetailView ->
                        EventDetailController(
                            view,
                            groupRepository,
                            eventRepository,
                            pdfRepository,
                            sessionRepository
                        )
                    is GivingView ->
                        GivingController(
                            view,
                            groupRepository,
                            givingRepository,
                            paymentMethodRepository,
                            transactionsRepository,
                            deepLinkRepository,
                            pdfRepository,
                            church,
                            resources,
                            sessionRepository
                        )
                    is GivingHistoryView ->
                        GivingHistoryController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is GivingTaxOverview ->
                        GivingTaxOverviewController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is StartTransactionView ->
                        StartTransactionController(
                            view,
                            paymentMethodRepository,
                            transactionsRepository,
                            sessionRepository
                        )
                    is EnterTransactionAmountView ->
                        EnterTransactionAmountController(
                            view,
                            transactionsRepository,
                            paymentMethodRepository,
                            sessionRepository
                        )
                    is GivingInformationView ->
                        GivingInformationController(
                            view,
                            church,
                            sessionRepository
                        )
                    is SelectPaymentMethodView ->
                        SelectPaymentMethodController(
                            view,
                            paymentMethodRepository,
                            transactionsRepository,
                            sessionRepository
                        )
                    is EnterDirectDebitAmountView ->
                        EnterDirectDebitAmountController(
                            view,
                            sessionRepository
                        )
                    is EnterIbanView ->
                        EnterIbanViewController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is MoneyTransferView ->
                        MoneyTransferController(
                            view,
                            transactionsRepository,
                            givingRepository,
                            deepLinkRepository,
                            sessionRepository
                        )
                    is PinView ->
                        PinController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is RepeatPinView ->
                        RepeatPinController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is PinConfirmationView ->
                        PinConfirmationController(
                            view,
                            deepLinkRepository,
                            sessionRepository
                        )
                    is ForgotPinView ->
                        ForgotPinController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is CreateOrEditCharityView ->
                        CreateOrEditCharityController(
                            view,
                            givingRepository,
                            resources,
                            sessionRepository
                        )
                    is CharityDetailView ->
                        CharityDetailController(
                            view,
                            sessionRepository
                        )
                    is CharityAmountView ->
                        CharityAmountController(
                            view,
                            sessionRepository
                        )
                    is FundraiserNameView ->
                        FundraiserNameController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is CreateOrEditFundraiserView ->
                        CreateOrEditFundraiserController(
                            view,
                            givingRepository,
                            linkPreviewRepository,
                            sessionRepository
                        )
                    is UserListView ->
                        UserListController(
                            view,
                            userRepository,
                            userDetailRepository,
                            notificationRepository,
                            deepLinkRepository,
                            church,
                            resources,
                            sessionRepository
                        )
                    is UserDetailView ->
                        UserDetailController(
                            view,
                            userDetailRepository,
                            userRepository,
                            groupRepository,
                            church,
                            sessionRepository
                        )
                    is UserProfileView ->
                        UserProfileController(
                            view,
                            groupRepository,
                            sessionRepository
                        )
                    is SelectGivingActionView ->
                        SelectGivingActionController(
                            view,
                            givingRepository,
                            sessionRepository
                        )
                    is ChooseMediaView ->
                        ChooseMediaController(
                            view,
                            albumRepository,
                            resources,
                            sessionRepository
                        )
                    is CropPhotoView ->
                        CropPhotoController(
                            view,
                            sessionRepository
                        )
                    is SettingsView ->
                        SettingsController(
                            view,
                            church,
                            sessionRepository
                        )
                    is MyAccountView ->
                        MyAccountController(
                            view,
                            resources,
                            sessionRepository
                        )
                    is ChangePasswordView ->
                        ChangePasswordController(
                            view,
                            passwordValidator,
                            sessionRepository
                        )
                    is TwoStepsVerificationSettingsView ->
                        TwoStepsVerificationSettingsController(
                            view,
                            sessionRepository,
                            userRepository
                        )
                    is ConfirmTwoStepsVerificationView ->
                        ConfirmTwoStepsVerificationController(
                            view,
                            givingRepository,
                            userRepository,
                            sessionRepository
                        )
                    is EnableSoftwareTokenVerificationView ->
                        EnableSoftwareTokenVerificationController(
                            view,
                            sessionRepository,
                            userRepository
                        )
                    is TwoStepsVerificationEnabledView ->
                        TwoStepsVerificationEnabledController(
                            view,
                            sessionRepository
                        )
                    is DeleteAccountView ->
                        DeleteAccountController(
                            view,
                            givingRepository,
                            church,
                            sessionRepository
                        )
                    is AskOrEnablePushPermissionView ->
                        AskOrEnablePushPermissionController(
                            view,
                            notificationSettingsRepository,
                            sessionRepository
                        )
                    is NotificationSettingsView ->
                        NotificationSettingsController(
                            view,
                            groupRepository,
                            notificationSettingsRepository,
                            sessionRepository
                        )
                    is GivingSettingsView ->
                        GivingSettingsController(
                            view,
                            givingRepository,
                            paymentMethodRepository,
                            church,
                            sessionRepository
                        )
                    is InformationView ->
                        InformationController(
                            view,
                            church,
                            installedAppInfo,
                            resources,
                            groupRepository,
                            sessionRepository
                        )
                    is FullscreenMediaGalleryView ->
                        FullscreenMediaGalleryController(
                            view,
                            sessionRepository
                        )
                    is WebView ->
                        WebViewController(
                            view,
                            sessionRepository
                        )
                    else -> null
                }

                // Both must be present. An unknown view type gives a null controller, and a
                // missing registration means the built controller is dropped because the
                // coordinator keeps no reference.
                if(controller != null && preparationHandler != null) {
                    // Runs synchronously while the view's created event is being delivered. The
                    // view gets its prepared controller before the post call that raised the event
                    // returns.
                    preparationHandler.invoke(controller)
                }
            }
}
