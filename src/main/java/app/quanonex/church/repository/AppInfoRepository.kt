package app.quanonex.church.repository

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.appinfo.AppInfoApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.model.AppInfo
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.SemanticVersion
import app.quanonex.church.model.SignedInUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * This class is responsible for fetching and maintaining app info, such as which app version
 * is installed and whether there is an update available.
 */
class AppInfoRepository(
    installedAppInfo: InstalledAppInfo,
    private val appInfoApi: AppInfoApi,
    private val encryptedPreferences: SharedPreferences,
) : AppInfoRepositorySubject, SessionRepository.Observer, CoroutineScope by MainScope() {

    @Keep
    companion object {
        private const val LATEST_DISPLAYED_APP_VERSION = "latest_displayed_app_version"
        private const val NUMBER_OF_MAIN_FOREGROUNDS = "number_of_main_foregrounds"
    }

    enum class AppStatus {
        /**
         * The user is on the latest version of the app
         */
        UP_TO_DATE,

        /**
         * There is an update available which the user can download
         */
        APP_UPDATE_AVAILABLE,

        /**
         * The update is available, but the user has already been notified about it
         */
        APP_UPDATE_AVAILABLE_BUT_ALREADY_NOTIFIED,

        /**
         * An update is required before the app can be used
         */
        APP_UPDATE_REQUIRED,

        /**
         * An app update is required, but the user needs to update their OS first
         */
        OS_UPDATE_REQUIRED,
    }

    /**
     * Receives updates of the [AppStatus]
     */
    interface Observer {
        fun onAppStatusUpdated(appStatus: AppStatus)
    }

    /**
     * The latest app info. Will be null if there has not yet been a successful attempt to fetch
     * the app info
     */
    var appInfo: AppInfo? = null
        private set

    /**
     * The current status of the app
     */
    var appStatus = AppStatus.UP_TO_DATE
        private set(value) {
            field = value

            observers.forEach { it.onAppStatusUpdated(value) }
        }

    /**
     * The number of times the user has foregrounded [MainActivity]
     */
    var numberOfMainActivityForegrounds: Int = readNumberOfMainForegrounds()
        set(value) {
            field = value
            encryptedPreferences.edit().putInt(NUMBER_OF_MAIN_FOREGROUNDS, value).apply()
        }

    private var observers = setOf<Observer>()

    private val installedOSVersion = installedAppInfo.osVersion
    private val installedAppVersion = installedAppInfo.appVersion

    private var latestDisplayedAppVersion: SemanticVersion? = null
    private var latestAppVersion = SemanticVersion("0.0.0")

    init {
        val jsonString = try {
            encryptedPreferences.getString(LATEST_DISPLAYED_APP_VERSION, null)
        } catch (e: ClassCastException) {
            null
        }

        latestDisplayedAppVersion = jsonString?.let {
            try {
                val jsonAdapter = getMoshi().adapter(SemanticVersion::class.java)
                jsonAdapter.fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun addObserver(observer: Observer) {
        observers = observers.plus(observer)
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        super.onAccessTokenUpdated(accessToken)
    }

    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
    }

    override fun onSignedOut() {
        clearData()
    }

    override fun removeObserver(observer: Observer) {
        observers = observers.minus(observer)
    }

    /**
     * Stores the latest known app version as the version the user has been notified about.
     */
    fun updateLatestDisplayedAppVersion() {
        setLatestDisplayedAppVersion(latestAppVersion)
    }

    /**
     * Fetch the latest app info from [AppInfoApi]
     */
    suspend fun getAppInfo() {
        try {
            val appInfo = appInfoApi.getAppInfo()

            this.appInfo = appInfo
            latestAppVersion = appInfo.currentAppVersion

            updateAppStatus(appInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearData() {
        setLatestDisplayedAppVersion(null)
    }

    private fun readNumberOfMainForegrounds(): Int {
        return if (encryptedPreferences.contains(NUMBER_OF_MAIN_FOREGROUNDS)) {
            try {
                encryptedPreferences.getInt(NUMBER_OF_MAIN_FOREGROUNDS, 0)
            } catch (e: ClassCastException) {
                0
            }
        } else {
            0
        }
    }

    private fun setLatestDisplayedAppVersion(appVersion: SemanticVersion?) {
        latestDisplayedAppVersion = appVersion

        if (appVersion == null) {
            encryptedPreferences.remove(LATEST_DISPLAYED_APP_VERSION)
        } else {
            val jsonAdapter = getMoshi().adapter(SemanticVersion::class.java)

            val jsonString = jsonAdapter.toJson(appVersion)

            encryptedPreferences
                .edit()
                .putString(LATEST_DISPLAYED_APP_VERSION, jsonString)
                .apply()
        }
    }

    private fun updateAppStatus(appInfo: AppInfo) {
        val hasAlreadyDisplayedDialog = latestDisplayedAppVersion == appInfo.currentAppVersion
        val isOSUpdateAvailable = installedOSVersion < appInfo.minimumOSVersion
        val isUpdateRequired = installedAppVersion < appInfo.minimumAppVersion
        val isUpdateAvailable = installedAppVersion < appInfo.currentAppVersion

        val appStatus = when {
            isOSUpdateAvailable && isUpdateRequired -> AppStatus.OS_UPDATE_REQUIRED
            isUpdateRequired -> AppStatus.APP_UPDATE_REQUIRED
            isUpdateAvailable && !isOSUpdateAvailable -> {
                if (hasAlreadyDisplayedDialog) {
                    AppStatus.APP_UPDATE_AVAILABLE_BUT_ALREADY_NOTIFIED
                } else {
                    AppStatus.APP_UPDATE_AVAILABLE
                }
            }
            else -> AppStatus.UP_TO_DATE
        }

        this.appStatus = appStatus
    }
}
