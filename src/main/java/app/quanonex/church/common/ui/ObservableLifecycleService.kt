/*
 * Keeps a list of service lifecycle observers and calls each one, in the order added, on create
 * and destroy. The implementing class only stores the list.
 */
package app.quanonex.church.common.ui

/**
 * A service whose lifecycle can be observed by [ServiceLifecycleObserver]s.
 */
interface ObservableLifecycleService {

    var lifecycleObservers: List<ServiceLifecycleObserver>

    fun addLifecycleObserver(observer: ServiceLifecycleObserver) {
        // Adding an observer that is already present does nothing, so each observer is notified
        // once.
        if (observer !in lifecycleObservers) lifecycleObservers = lifecycleObservers + observer
    }

    fun removeLifecycleObserver(observer: ServiceLifecycleObserver) {
        lifecycleObservers = lifecycleObservers - observer
    }

    fun notifyCreate() = lifecycleObservers.forEach { it.onServiceCreate() }

    fun notifyDestroy() = lifecycleObservers.forEach { it.onServiceDestroy() }
}
