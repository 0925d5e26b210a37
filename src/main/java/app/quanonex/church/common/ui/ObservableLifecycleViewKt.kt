/*
 * Adds a one-shot observer that runs the handler on the view's next appear event and then
 * unregisters itself.
 */
@file:JvmName("ObservableLifecycleViewKt")

package app.quanonex.church.common.ui

import app.quanonex.church.common.BetterBundle

fun ObservableLifecycleView.onViewAppear(handler: () -> Unit) {
  addLifecycleObserver(object: ViewLifecycleObserver {
    override fun onViewAppear() {
      super.onViewAppear()
      handler()
      removeLifecycleObserver(this)
    }
  })
}
