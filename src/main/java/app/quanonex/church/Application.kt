/*
 * Sets up the process when it starts. onCreate starts crash reporting and the Places client, then
 * builds the Glide objects, encrypted preferences and album repository, and hands them with the
 * fixed church and version data to one MvcCoordinator. The class also serves as its own activity
 * lifecycle callback: it counts live MainView activities and records whether the last resumed
 * activity was one. The connection state is posted through postStickyEvent on every activity
 * resume and on each network connectivity change. The lateinit fields are assigned only in
 * onCreate, so nothing may read them before it runs.
 */
package app.quanonex.church

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import app.quanonex.church.common.extension.android.hasInternetConnection
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.InternetConnectionState
import app.quanonex.church.model.SemanticVersion
import app.quanonex.church.model.toChurch
import app.quanonex.church.repository.AlbumRepository

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.libraries.places.api.Places
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.MarshmallowNetworkObservingStrategy
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes

class Application: android.app.Application(), android.app.Application.ActivityLifecycleCallbacks {

    private val applicationObserver = ApplicationObserver()

    /**
     * Built from a fixed string and passed unchanged to MvcCoordinator.
     */
    private val church: Church = "amersfoortpknfonteinkerk".toChurch()

    /**
     * Also prefixes the encrypted preferences file name, giving
     * "app.quanonex.amersfoortpknfonteinkerk.encryptedsharedpreferences".
     */
    private val applicationId = "app.quanonex.amersfoortpknfonteinkerk"

    /**
     * Parsed from the device's Android release string, such as "13" or "8.1.0", and later combined
     * with appVersion and versionCode into InstalledAppInfo.
     */
    private val osVersion = SemanticVersion(Build.VERSION.RELEASE)

    /**
     * The app version and version code are literals here and are not read from the package
     * manager.
     */
    private val appVersion = SemanticVersion("2.18.0")

    private val versionCode = 101

    private lateinit var encryptedPreferences: SharedPreferences

    /**
     * Goes up in onActivityCreated and down in onActivityDestroyed, only for MainView activities.
     * If two are created and one is destroyed, it is 1 and isMainActivityCreated stays true.
     */
    private var numberOfMainActivities = 0

    private var albumRepository: AlbumRepository? = null

    private lateinit var glide: Glide

    private lateinit var glideRequestManager: RequestManager

    private lateinit var installedAppInfo: InstalledAppInfo

    private lateinit var mvcCoordinator: MvcCoordinator

    /**
     * Reset on every resume, but never on pause, so it keeps the value from the last resumed
     * activity.
     */
    var isMainActivityActive = false

    val isMainActivityCreated: Boolean
        get() = numberOfMainActivities > 0

    private fun createEncryptedSharedPreferences(): SharedPreferences {
        // Keys are encrypted with AES256_SIV, which is deterministic, so the same key name can be
        // found again. Values use AES256_GCM under a master key built with the AES256_GCM scheme.
        // This needs applicationContext, so it is only called from onCreate.
        return EncryptedSharedPreferences.create(
            applicationContext,
            "$applicationId.encryptedsharedpreferences",
            MasterKey.Builder(
                applicationContext,
            ).setKeyScheme(
                MasterKey.KeyScheme.AES256_GCM,
            ).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainView) {
            numberOfMainActivities++
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        (if (hasInternetConnection) InternetConnectionState.CONNECTED else InternetConnectionState.DISCONNECTED)
            .postStickyEvent()

        isMainActivityActive = activity is MainView
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(view: Activity) {
        if (view is MainView) {
            numberOfMainActivities--
        }
    }

    /**
     * Suppressed because the Disposable returned by subscribe below is discarded, so the
     * subscription stays active for the life of the process.
     */
    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()

        // Started before the other setup steps, so crashes in those steps can be reported.
        AppCenter.start(this, Crashes::class.java)

        Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.google_maps_api_key))

        installedAppInfo = InstalledAppInfo(osVersion, appVersion, versionCode)

        glide = Glide.get(applicationContext)

        glideRequestManager = Glide.with(applicationContext)

        encryptedPreferences = createEncryptedSharedPreferences()

        // A local non-null value is passed to MvcCoordinator, while the field stays nullable.
        val albumRepository = AlbumRepository(applicationContext)
        this.albumRepository = albumRepository

        // Every value passed here must already be assigned above, or the lateinit reads would
        // throw.
        mvcCoordinator = MvcCoordinator(
            glide,
            glideRequestManager,
            encryptedPreferences,
            albumRepository,
            church,
            installedAppInfo,
            resources,
            applicationId
        )

        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(applicationObserver)

        // Registers this object so that the activity callbacks above run for every activity.
        registerActivityLifecycleCallbacks(this)

        // Posts the current connection state whenever the network connectivity changes
        val context = applicationContext
        // Chooses the observing strategy by platform level: SDK 23 and above uses the Marshmallow
        // strategy, and SDK 22 falls back to Lollipop.
        val networkObservingStrategy: NetworkObservingStrategy = if (Build.VERSION.SDK_INT >= 23) MarshmallowNetworkObservingStrategy() else LollipopNetworkObservingStrategy()
        if (context == null) {
            throw IllegalArgumentException("context == null")
        }
        val connectivityChanges: Observable<Connectivity> = networkObservingStrategy.observeNetworkConnectivity(context)
        val scheduler: Scheduler = Schedulers.io()
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // Subscribes on the io scheduler, so connectivity observation is set up off the main
        // thread.
        val scheduledConnectivityChanges: Observable<Connectivity> = connectivityChanges.subscribeOn(scheduler)
        // The Connectivity value is ignored. On each change the state is worked out again from
        // hasInternetConnection and posted.
        scheduledConnectivityChanges.subscribe(Consumer { _: Connectivity ->
            (if (hasInternetConnection) InternetConnectionState.CONNECTED else InternetConnectionState.DISCONNECTED)
                .postStickyEvent()
        })
    }
}
