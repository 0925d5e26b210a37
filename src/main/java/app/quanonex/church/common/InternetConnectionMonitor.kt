/*
 * Turns sticky EventBus connection-state events into a boolean callback. startMonitoring registers
 * with the default bus, and onInternetConnectionChanged passes a state to the delegate only when
 * it differs from the last one seen. stopMonitoring unregisters. Because the subscription is
 * sticky, registering delivers the most recent sticky-posted state at once.
 */
package app.quanonex.church.common

import app.quanonex.church.model.InternetConnectionState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class InternetConnectionMonitor {

    private var internetConnectionState: InternetConnectionState? = null

    var delegate: Delegate? = null

    private fun notifyInternetConnectionChanged(status: InternetConnectionState) {
        delegate?.onInternetConnectionChanged(status == InternetConnectionState.CONNECTED)
    }

    @Subscribe(sticky = true)
    fun onInternetConnectionChanged(state: InternetConnectionState) {
        // The stored state starts as null, so the first event after construction is always
        // forwarded.
        if (internetConnectionState != state) {
            notifyInternetConnectionChanged(state)
            this.internetConnectionState = state
        }
    }

    fun startMonitoring() {
        if (EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().register(this)
    }

    fun stopMonitoring() {
        EventBus.getDefault().unregister(this)
    }

    interface Delegate {

        fun onInternetConnectionChanged(isConnected: Boolean)
    }
}
