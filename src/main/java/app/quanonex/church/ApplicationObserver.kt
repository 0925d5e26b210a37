/*
 * Observes the process-wide lifecycle it is registered on by Application. Each time the process
 * reaches the started state, it posts Lifecycle.Event.ON_START through postStickyEvent. Every
 * other callback is empty.
 */
package app.quanonex.church

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.quanonex.church.common.extension.eventbus.postStickyEvent

internal class ApplicationObserver: DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        Lifecycle.Event.ON_START.postStickyEvent()
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
