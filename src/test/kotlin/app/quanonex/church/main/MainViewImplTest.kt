/*
 * Checks under Robolectric that the app's launch intent resolves to MainViewImpl, and that
 * starting it with nobody signed in starts WelcomeViewImpl and finishes itself.
 */
package app.quanonex.church.main

import app.quanonex.church.Application
import app.quanonex.church.welcome.WelcomeViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher, started by someone who is not signed in, hands over to the welcome page.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewImplTest {

    @Test
    fun signedOutLaunchOpensWelcomePage() {
        val application = RuntimeEnvironment.getApplication()
        // Confirms that Robolectric built the app's own Application class from the manifest, not a
        // default one.
        assertTrue(application is Application)

        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        // The launch intent must name MainViewImpl, so the activity built next is the one a
        // home-screen tap would start.
        assertEquals(MainViewImpl::class.java.name, launch.component!!.className)

        // setup() runs create, start, resume and visible, so a hand-over made in any of those
        // callbacks has already happened.
        val main = Robolectric.buildActivity(MainViewImpl::class.java, launch).setup().get()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(WelcomeViewImpl::class.java.name, started?.component?.className)
        assertTrue(main.isFinishing)
    }
}
