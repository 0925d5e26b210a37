package app.quanonex.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * "Start" the app under Robolectric, outside `mvn test` (the class name matches no Surefire pattern),
 * in a forked JVM with the stand-in settings; the stand-in backend is started in it unless one is listening:
 *   mvn -q -B test-compile exec:exec@start [-Dstart.jvmArgs="-Dstart.png=... -Dstart.idleMs=..."]
 * Boots the manifest's Application, launches the LAUNCHER activity, idles the main looper, prints the
 * visible texts of the view tree and writes a screenshot. Options (system properties):
 *   -Dstart.qualifiers=w411dp-h891dp-xxhdpi   -Dstart.png=target/screenshots/start.png   -Dstart.idleMs=1000
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val app = RuntimeEnvironment.getApplication()
        println("robolectric.usePreinstrumentedJars=${System.getProperty("robolectric.usePreinstrumentedJars")}, sdk ${android.os.Build.VERSION.SDK_INT}, qualifiers ${RuntimeEnvironment.getQualifiers()}")
        println("application: ${app.javaClass.name} (package ${app.packageName}, targetSdk ${app.applicationInfo.targetSdkVersion})")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        println("launcher activity: ${activityClass.name}")
        val controller = Robolectric.buildActivity(activityClass, Intent(launch)).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        looper.idleFor(Duration.ofMillis(System.getProperty("start.idleMs", "1000").toLong()))
        var activity: android.app.Activity = controller.get()
        // Follow the app as a user sees it: a page that finishes while starting another (the launcher
        // sends a signed-out user to the welcome page) hands the screen to that page
        repeat(5) {
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            if (!activity.isFinishing) return@repeat
            val nextClass = Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java)
            println("${activity.javaClass.simpleName} finished and started ${nextClass.name}")
            activity = Robolectric.buildActivity(nextClass, next).setup().get()
            looper.idle()
            looper.idleFor(Duration.ofMillis(System.getProperty("start.idleMs", "1000").toLong()))
        }
        println("showing ${activity.javaClass.name}")

        val root = activity.window.decorView
        println("window ${root.width}x${root.height}px, visible texts:")
        dump(root, 1)

        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("start.png", "target/screenshots/start.png")).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }

    private fun dump(v: View, depth: Int) {
        if (!v.isShown) return
        if (v is TextView) {
            val texts = listOfNotNull(
                v.text?.toString()?.takeIf { it.isNotBlank() }?.let { "\"$it\"" },
                v.hint?.toString()?.takeIf { it.isNotBlank() }?.let { "hint=\"$it\"" },
                v.contentDescription?.toString()?.takeIf { it.isNotBlank() && v.text.isNullOrBlank() }?.let { "desc=\"$it\"" })
            if (texts.isNotEmpty()) println("  ".repeat(depth) + "${v.javaClass.simpleName}${idName(v)} ${texts.joinToString(" ")}")
        } else if (!v.contentDescription.isNullOrBlank()) {
            println("  ".repeat(depth) + "${v.javaClass.simpleName}${idName(v)} desc=\"${v.contentDescription}\"")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun idName(v: View): String =
        if (v.id == View.NO_ID) "" else runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("")
}

/** main() for exec:exec / plain `java -cp`: runs StartApp through JUnitCore, no Surefire. */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        FakeAndroidKeyStore.install()
        // the stand-in backend, in this JVM unless one is already listening (tools/standin.sh start)
        println(if (app.quanonex.standin.StandInBackend.ensureStarted()) "stand-in backend started" else "stand-in backend already listening")
        val result = JUnitCore().run(StartApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // exit explicitly, as Surefire's forked JVM does: Robolectric's non-daemon "SDK 35 Main Thread"
        // keeps the JVM alive forever otherwise
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
