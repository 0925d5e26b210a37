/*
 * Lets an object receive create and destroy callbacks from an ObservableLifecycleService. Both
 * callbacks default to doing nothing, and observe/stopObserving register or unregister the
 * receiver with a service.
 */
package app.quanonex.church.common.ui

interface ServiceLifecycleObserver {

    fun onServiceCreate() {}
    fun onServiceDestroy() {}
}

inline fun ServiceLifecycleObserver.observe(observableLifecycleService: ObservableLifecycleService) {
    observableLifecycleService.addLifecycleObserver(this)
}

inline fun ServiceLifecycleObserver.stopObserving(observableLifecycleService: ObservableLifecycleService) {
    observableLifecycleService.removeLifecycleObserver(this)
}
