package app.quanonex.church.common.ui

/**
 * Observe the lifecycle of a view
 * @see [ObservableLifecycleView]
 * @see [ViewLifecycleObserver]
 */
fun ViewLifecycleObserver.observe(observableLifecycleView: ObservableLifecycleView) {
    observableLifecycleView.addLifecycleObserver(this)
}

/**
 * Stop observing the lifecycle events of a view.
 * @see [ObservableLifecycleView]
 * @see [ViewLifecycleObserver]
 */
fun ViewLifecycleObserver.stopObserving(observableLifecycleView: ObservableLifecycleView) {
    observableLifecycleView.removeLifecycleObserver(this)
}
