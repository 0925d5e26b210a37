package app.executors

import com.google.firebase.messaging.u_2
import components.InstanceFactory
import components.QualifiedKey
import dispatchers.DispatcherFactory
import java.util.concurrent.Executor
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiThreadQualifier

class ExecutorFactory(@JvmField val variant: Int) : InstanceFactory {

    override fun create(u: u_2): Any {
        when (variant) {
            0 -> {
                val executor = u.f(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor
                return DispatcherFactory.fromExecutor(executor)
            }
            1 -> {
                val executor = u.f(QualifiedKey(LightweightQualifier::class.java, Executor::class.java)) as Executor
                return DispatcherFactory.fromExecutor(executor)
            }
            2 -> {
                val executor = u.f(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java)) as Executor
                return DispatcherFactory.fromExecutor(executor)
            }
            else -> {
                val executor = u.f(QualifiedKey(UiThreadQualifier::class.java, Executor::class.java)) as Executor
                return DispatcherFactory.fromExecutor(executor)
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
