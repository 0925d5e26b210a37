/*
 * Turns an executor registered in a Firebase ComponentContainer under one of four qualifier
 * annotations into a coroutine dispatcher, with the integer variant choosing the qualifier. The
 * companion holds one shared factory per variant, so registrations can reuse them rather than
 * build new ones.
 */
package app.executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactory(@JvmField val variant: Int) : ComponentFactory<Any> {

    override fun create(u: ComponentContainer): Any {
        // Variant 0 maps to Blocking, 1 to Lightweight and 2 to Background; any other value,
        // including negative ones, falls through to UiThread.
        when (variant) {
            0 -> {
                val executor = u.get(Qualified(Blocking::class.java, Executor::class.java))
                // The dispatcher wraps the container's executor and submits coroutine work to it.
                return executor.asCoroutineDispatcher()
            }
            1 -> {
                val executor = u.get(Qualified(Lightweight::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
            2 -> {
                val executor = u.get(Qualified(Background::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
            else -> {
                val executor = u.get(Qualified(UiThread::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
        }
    }

    companion object {
        @JvmField
        val blocking = ExecutorFactory(0)
        @JvmField
        val lightweight = ExecutorFactory(1)
        @JvmField
        val background = ExecutorFactory(2)
        @JvmField
        val uiThread = ExecutorFactory(3)
    }
}
