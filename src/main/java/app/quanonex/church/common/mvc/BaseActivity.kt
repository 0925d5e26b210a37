package app.quanonex.church.common.mvc

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.quanonex.church.R
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.ViewCreatedEvent
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.downloadManager
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.extension.widget.setNavigationIcon
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.toTransaction
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Position
import app.quanonex.church.model.manifestPermission
import app.quanonex.church.model.hasPermission
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base activity providing lifecycle notifications, permission requests and
 * navigation helpers on top of [AppCompatActivity].
 */
abstract class BaseActivity : AppCompatActivity(), MvcView, ObservableLifecycleView, CoroutineScope {
    /** New incoming intent */
    private var newIntent: Intent? = null

    /** Coroutine scope of this activity, cancelled on destroy */
    private val scope = MainScope()

    override var lifecycleObservers: List<ViewLifecycleObserver> = emptyList()

    /**
     * Coroutines launched on this activity use the MainScope dispatcher and are cancelled in
     * onDestroy.
     */
    override val coroutineContext get() = scope.coroutineContext

    /** If this screen can be animated at the moment */
    private var canAnimate = true

    /** All current and ongoing permission requests*/
    private val permissionRequestContinuations: MutableMap<AndroidPermission, Continuation<Boolean>> = mutableMapOf()

    /** Callback receiver for camera permission request results */
    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { handleCameraPermissionResult(this, it) }

    /** Callback receiver for read external storage permission request results for version lower than 33 */
    private val requestReadExternalStoragePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { handleReadExternalStoragePermissionResult(this, it) }

    /** Callback receiver for read media permission request results for version equal or higher than 33 */
    private val requestReadMediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { handleReadMediaPermissionsResult(this, it) }

    /** Callback receiver for write external storage permission request results */
    private val requestWriteExternalStoragePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { handleWriteExternalStoragePermissionResult(this, it) }

    /** Callback receiver for post notifications permission request results */
    private val requestPostNotificationsPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { handlePostNotificationsPermissionResult(this, it) }

    /**
     * This stays at 0,0 until the first touch reaches the activity.
     */
    var lastTouchDownPosition: Position = Position(0f, 0f)
    var lastTouchPosition: Position = Position(0f, 0f)

    //==============================================================================================//
    //  Helper methods
    //==============================================================================================//

    open fun onCreate() {
        // User implementation
    }

    /**
     * Updates the UI
     *
     * @param animated, optional flag to indicate whether changes should be animated
     */
    abstract fun updateUI(animated: Boolean = true)

    /**
     * Invoked whenever the Activity appears
     */
    open fun onAppear() {
        // canAnimate is set back to true every time the screen appears.
        canAnimate = true
    }

    /**
     * Invoked whenever the Activity disappears
     */
    open fun onDisappear() {
        // User implementation
    }

    /** Run when the back button is pressed */
    open fun onBackButtonClicked() {
        // User implementation
    }

    /**
     * This may be called from any thread, while updateUI always runs on the main thread. Animation
     * follows canAnimate at the time of the call.
     */
    override fun notifyDataChanged() {
        // Update the UI on the main thread
        onUiThread { updateUI(canAnimate) }
    }

    //==============================================================================================//
    //  Permission helpers
    //==============================================================================================//

    /**
     * A callback which is invoked whenever a permission request
     * result is available.
     *
     * @param isGranted whether this request has been approved
     */
    private fun handlePermissionRequestResult(permission: AndroidPermission, isGranted: Boolean) {
        // Remove the callback
        val continuation = permissionRequestContinuations.remove(permission)
        // The entry is removed before resuming, so a later result for the same permission finds
        // nothing and is ignored. A continuation may be resumed only once, and resuming it again
        // would throw.
        continuation?.resume(isGranted)
    }

    /**
     * Requests the device for a specific permission. The outcome of requesting this
     * permission is returned as a boolean and is handled inside a coroutine.
     *
     * @param permission the required permission
     * @return whether the request has succeed or not
     */
    suspend fun requestPermission(permission: AndroidPermission): Boolean = suspendCoroutine { continuation ->
        // First get the correct manifest counterpart for this permission
        val manifestPermission = permission.manifestPermission

        // Permissions that are already held resume at once without showing any dialog, and they
        // never enter the pending map.
        if (hasAndroidPermission(permission)) {
            continuation.resume(true)
            return@suspendCoroutine
        }

        // Requires version 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission is already in the map, there's already a job running
            val pending = permissionRequestContinuations[permission]
            // A second request for a permission that is still pending does not launch the system
            // dialog again. It wraps the stored continuation so that one result resumes the
            // earlier waiter first and then this one, and each keeps its own value.
            permissionRequestContinuations[permission] = if (pending == null) continuation
            else Continuation<Boolean>(continuation.context) { pending.resumeWith(it); continuation.resumeWith(it) }

            // Each permission has its own launcher, so a result can be mapped back to the map key
            // that requested it.
            when (permission) {
                AndroidPermission.WRITE_EXTERNAL_STORAGE -> {
                    requestWriteExternalStoragePermissionLauncher.launch(manifestPermission)
                }
                AndroidPermission.CAMERA -> {
                    requestCameraPermissionLauncher.launch(manifestPermission)
                }
                AndroidPermission.POST_NOTIFICATIONS -> {
                    // Request post notifications, if we're on version Android 13
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        requestPostNotificationsPermissionLauncher.launch(manifestPermission)
                }
                // Images and video are requested together, and their combined answer is stored
                // under the single READ_EXTERNAL_STORAGE key.
                AndroidPermission.READ_EXTERNAL_STORAGE -> {
                    // We are on Android version 33 and up? Request media
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From version 33 media read access is requested per media type
                        requestReadMediaPermissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                        )
                    } else {
                        // Below version 33 a single read storage permission is requested through
                        // its manifest name.
                        requestReadExternalStoragePermissionLauncher.launch(manifestPermission)
                    }
                }
                else -> {}
            }
        }
    }

    fun hasAndroidPermission(permission: AndroidPermission): Boolean {
        return permission.hasPermission(this)
    }

    //==============================================================================================//
    //  Activity lifecycle
    //==============================================================================================//

    override fun onCreate(savedInstanceState: Bundle?) {
        // Call super
        super.onCreate(savedInstanceState)

        // The callback can be enabled or disabled here or in handleOnBackPressed
        onBackPressedDispatcher.addCallback(
            this@BaseActivity,
            object : OnBackPressedCallback(true) {
                // This callback is always enabled, so the default back behaviour never runs.
                // Finishing on back is left to onBackButtonClicked.
                override fun handleOnBackPressed() {
                    onBackButtonClicked()
                }
            }
        )

        // Let the controller framework know this view is created
        postEvent(ViewCreatedEvent(this::class, this))
        // Restore state if available
        savedInstanceState?.let { notifyRestore(BetterBundle(it)) }
        // User implementation
        onCreate()
        // Notify other observers
        notifyCreate()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Kept so that getIntent returns this intent instead of the launching one until the next
        // pause.
        newIntent = intent
    }

    override fun onStart() {
        super.onStart()
        onAppear()
        // onAppear runs before observers are told, so subclass state is updated first. onDisappear
        // keeps the same order in onStop.
        notifyAppear()
    }

    override fun onResume() {
        super.onResume()
        notifyResume()
    }

    override fun onPause() {
        super.onPause()
        notifyPause()

        // Reset our data and intents
        newIntent = null
        // newIntent is cleared first, so intent here resolves to the intent that started the
        // activity. Dropping its data means the same data is not handled again after the next
        // resume.
        intent?.data = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Observers write into the same bundle after the framework has saved its own state.
        notifySave(BetterBundle(outState))
    }

    override fun onStop() {
        super.onStop()

        // Notify the disappearance of this screen
        onDisappear()
        notifyDisappear()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Notify observers
        notifyDestroy()
        // Cancel coroutines
        cancel()
    }

    //==============================================================================================//
    //  Activity navigation
    //==============================================================================================//

    /**
     * Starts the activity of the given class after registering a handler that
     * prepares its controllers.
     *
     * @param activityClass, the activity to start
     * @param controllerPreparationHandler, a handler providing controller references before any [Controller] is created
     * @param transition, optional animation to set when transiting from this to the next screen
     */
    fun <T : BaseActivity> startActivity(
        activityClass: KClass<T>,
        controllerPreparationHandler: ControllerPreparationHandler,
        transition: BasicActivityTransition? = null
    ) {
        // Register the preparation handler for this activity
        postEvent(RegisterControllerPreparationHandlerRequest(activityClass, controllerPreparationHandler))
        // Start the activity
        startActivity(activityClass, 0, transition)
    }

    /**
     * Starts the activity of the given class after registering a handler that
     * prepares its controllers.
     *
     * @param activityClass, the activity to start
     * @param flags, Intent flags
     * @param controllerPreparationHandler, a handler providing controller references before any [Controller] is created
     * @param transition, optional animation to set when transiting from this to the next screen
     */
    fun <T : BaseActivity> startActivity(
        activityClass: KClass<T>,
        flags: Int = 0,
        controllerPreparationHandler: ControllerPreparationHandler,
        transition: BasicActivityTransition? = null
    ) {
        // Register the preparation handler for this activity
        postEvent(RegisterControllerPreparationHandlerRequest(activityClass, controllerPreparationHandler))
        // Start the activity
        startActivity(activityClass, flags, transition)
    }

    /**
     * Returns the most recent intent delivered through [onNewIntent],
     * falling back to the intent that started this activity
     */
    override fun getIntent(): Intent? =
        newIntent ?: super.getIntent()

    //==============================================================================================//
    //  Activity helpers
    //==============================================================================================//

    /**
     * Finishing the activity with an exit transition
     */
    fun finish(transition: BasicActivityTransition?) {
        // The transition override has to follow finish directly to replace the default exit
        // animation.
        super.finish()

        // Override exit transition if set
        transition?.let { overridePendingTransition(it) }
    }

    /**
     * Finishing the activity with an exit transition
     */
    fun finish(transitionType: TransitionType?) =
        finish(transitionType?.toTransaction())

    fun initialiseToolbar(
        navigationIcon: Int? = null,
        title: String = "",
        tint: Int? = color(R.color.dark_bg),
        withRoundedBottomCorners: Boolean = false
    ) {
        // The layout must contain a Toolbar with id toolbar. If it is missing, the null is
        // rejected by the non-null type and this throws.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (navigationIcon != null) {
            toolbar.setNavigationIcon(
                navigationIcon,
                tint,
                R.string.universal_back_button_description
            )
        }
        // Set the title
        setTitle(title)
        if (withRoundedBottomCorners) {
            // The cast throws if the toolbar background is not a MaterialShapeDrawable, for
            // example when a custom background is set.
            val background = toolbar.background as MaterialShapeDrawable
            val shapeAppearanceModelBuilder = background.shapeAppearanceModel.toBuilder()
            // Only the bottom corners are rounded, by 16 dp converted through dp(). The top
            // corners keep the current shape.
            shapeAppearanceModelBuilder.setBottomLeftCornerSize(AbsoluteCornerSize(dp(16f)))
            shapeAppearanceModelBuilder.setBottomRightCornerSize(AbsoluteCornerSize(dp(16f)))
            background.shapeAppearanceModel =
                shapeAppearanceModelBuilder.build()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // This is recorded before dispatch, so views handling this event can read the current
        // position.
        lastTouchPosition = Position(event.x, event.y)

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Only the first finger going down updates this value, so later moves and ups leave it
            // unchanged.
            lastTouchDownPosition = Position(event.x, event.y)
        }

        return super.dispatchTouchEvent(event)
    }

    //==============================================================================================//
    //  Media helpers
    //==============================================================================================//

    /**
     * Registers the image at the given path in the media store and asks the
     * media scanner to pick it up, on versions prior to Q.
     */
    fun notifyGalleryAppLegacy(photoPath: String?) {
        // Nothing to do without a path
        photoPath?.let {
            // Only done on versions prior to Q
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Get a reference to the file
                val file = File(photoPath)
                // Register the file in Android MediaStore
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    photoPath,
                    file.name, null
                )
                // Update the gallery for Android versions prior to Q
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
                    val contentUri = Uri.fromFile(file)
                    // The broadcast asks the media scanner to index the file URI for this path.
                    mediaScanIntent.data = contentUri
                    sendBroadcast(mediaScanIntent)
                }
            }
        }
    }

    fun downloadAndShowToast(
        name: String,
        url: String
    ) {
        // Process only when we are allowed by user to store files
        if (!hasAndroidPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)) {
            return
        }

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(name)
            setDescription(getString(R.string.downloading_description))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The given name becomes the file name in the public Downloads folder, so the same
            // name can collide with an existing file.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        }
        // The download id returned here is not kept, so the download cannot be tracked from this
        // activity.
        downloadManager.enqueue(request)
        Toast.makeText(this, getString(R.string.incoming_download), Toast.LENGTH_SHORT).show()
    }

    //==============================================================================================//
    //  Companion helpers
    //==============================================================================================//

    companion object {
        /**
         * These receive the activity from the launcher callbacks and route each result to its
         * fixed permission key. The media and legacy storage launchers both resolve
         * READ_EXTERNAL_STORAGE.
         */
        private fun handleCameraPermissionResult(
            activity: BaseActivity,
            result: Boolean
        ) {
            activity.handlePermissionRequestResult(AndroidPermission.CAMERA, result)
        }

        private fun handleReadExternalStoragePermissionResult(
            activity: BaseActivity,
            result: Boolean
        ) {
            activity.handlePermissionRequestResult(AndroidPermission.READ_EXTERNAL_STORAGE, result)
        }

        private fun handleWriteExternalStoragePermissionResult(
            activity: BaseActivity,
            result: Boolean
        ) {
            activity.handlePermissionRequestResult(AndroidPermission.WRITE_EXTERNAL_STORAGE, result)
        }

        private fun handlePostNotificationsPermissionResult(
            activity: BaseActivity,
            result: Boolean
        ) {
            activity.handlePermissionRequestResult(AndroidPermission.POST_NOTIFICATIONS, result)
        }

        private fun handleReadMediaPermissionsResult(
            activity: BaseActivity,
            result: Map<String, Boolean>
        ) {
            // On version 33 and up, READ_EXTERNAL_STORAGE counts as granted only when every
            // requested media permission is granted. An empty result map also counts as granted,
            // because all() is true for no entries.
            activity.handlePermissionRequestResult(
                AndroidPermission.READ_EXTERNAL_STORAGE,
                result.all { it.value })
        }
    }
}
