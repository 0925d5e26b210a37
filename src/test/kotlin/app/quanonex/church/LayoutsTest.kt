/*
 * Checks that every layout inflates under the app theme. It first inflates each generated binding
 * class found in the compiled databinding package. It then inflates each file in
 * src/main/res/layout that no binding covers, by its R.layout id. Each failure becomes a one-line
 * message, and all of them are compared with "" in a single assertion, so one run lists every
 * broken layout.
 */
package app.quanonex.church

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every screen and row opens: each layout inflates through its binding with the app theme. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /**
     * Wrapping the application in Theme_Church lets theme attributes used in the layouts resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Church)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyLayoutInflates() {
        // Lists the binding classes from the compiled test classpath, which works only where that
        // package is a directory of files.
        val bindingsDir = File(javaClass.classLoader!!.getResource("app/quanonex/church/databinding")!!.toURI())
        val bindings = bindingsDir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // Turns a binding name back into its layout name by putting an underscore before each
        // capital that follows a lowercase letter or digit. For example, ViewCharityDetailBinding
        // becomes view_charity_detail.
        val bound = bindings.map { it.removeSuffix("Binding").replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").lowercase() }.toSet()
        val failures = bindings.mapNotNull { name ->
            failure(name) {
                val binding = Class.forName("app.quanonex.church.databinding.$name")
                try {
                    // inflate is static, so it is invoked with a null receiver.
                    binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                } catch (e: NoSuchMethodException) {
                    // <merge> roots only inflate into a parent
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
                }
            }
        } + File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.filter { it !in bound }.sorted().mapNotNull { name ->
            failure(name) { inflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), false) }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * Returns null when inflate succeeds, or "name: ExceptionClass: first message line" when it
     * throws.
     */
    private fun failure(name: String, inflate: () -> Unit): String? = try {
        inflate()
        null
    } catch (t: Throwable) {
        // Unwraps the reflection wrapper and then follows the chain to the root cause. The
        // identity check stops on an exception that is its own cause.
        var cause = if (t is InvocationTargetException) t.targetException else t
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        "$name: ${cause.javaClass.simpleName}: ${cause.message?.lines()?.firstOrNull()}"
    }
}
