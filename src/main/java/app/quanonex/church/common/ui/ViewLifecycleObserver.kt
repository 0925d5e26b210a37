package app.quanonex.church.common.ui

import app.quanonex.church.common.BetterBundle

/**
 * Observes the lifecycle of an [ObservableLifecycleView].
 */
interface ViewLifecycleObserver {

    fun onViewRestore(savedState: BetterBundle) {}
    fun onViewCreate() {}
    fun onViewAppear() {}
    fun onViewResume() {}
    fun onViewPause() {}
    fun onViewDisappear() {}
    fun onViewDestroy() {}
    fun onViewSave(saveState: BetterBundle) {}
}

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
