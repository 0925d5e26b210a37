package app.quanonex.start

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * On a device the content providers of the manifest are created before Application.onCreate runs; Robolectric
 * creates them only when they are first resolved (robolectric/robolectric#8461). The app relies on them at start
 * (FirebaseInitProvider starts FirebaseApp, androidx.startup starts ProcessLifecycleOwner), so this shadow,
 * installed for all tests in robolectric.properties, creates them when the Application's onCreate is entered,
 * in the manifest's init order.
 */
@Implements(Application::class)
class ShadowApplicationStartingProviders : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        packageInfo.providers.orEmpty().sortedByDescending { it.initOrder }.forEach { providerInfo ->
            val providerClass = Class.forName(providerInfo.name).asSubclass(ContentProvider::class.java)
            Robolectric.buildContentProvider(providerClass).create(providerInfo)
        }
    }
}
