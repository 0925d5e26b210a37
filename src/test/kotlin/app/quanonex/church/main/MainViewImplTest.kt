package app.quanonex.church.main

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher, started by someone who is not signed in, hands over to the welcome page.
 * The classes are named by string while the start path is still out of the build (Application is
 * declared in the manifest once it compiles); until then the test is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewImplTest {

    @Test
    fun signedOutLaunchOpensWelcomePage() {
        val application = RuntimeEnvironment.getApplication()
        assumeTrue("app.quanonex.church.Application is not in the manifest yet", application.javaClass.name == "app.quanonex.church.Application")

        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        assertEquals("app.quanonex.church.main.MainViewImpl", launch.component!!.className)

        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val main = Robolectric.buildActivity(activityClass, launch).setup().get()

        val started = shadowOf(main).nextStartedActivity
        assertEquals("app.quanonex.church.welcome.WelcomeViewImpl", started?.component?.className)
        assertTrue(main.isFinishing)
    }
}
