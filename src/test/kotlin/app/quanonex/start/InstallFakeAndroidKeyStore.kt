package app.quanonex.start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** Surefire listener (pom.xml): installs [FakeAndroidKeyStore] before the first test runs. */
class InstallFakeAndroidKeyStore : RunListener() {
    override fun testRunStarted(description: Description?) = FakeAndroidKeyStore.install()
}
