package app.quanonex.church.common.mvc

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.quanonex.church.ViewCreatedEvent
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.model.Position

/**
 * Base of the custom views that have their own controller (the tabs of the main page).
 * Like [BaseActivity], it lets the controller framework know it is created, and it
 * forwards the lifecycle of its hosting [BaseActivity] to its observers.
 */
abstract class BaseView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), MvcView, ObservableLifecycleView {

    override var lifecycleObservers: List<ViewLifecycleObserver> = emptyList()

    /** If this view has been created */
    private var isCreated = false

    /** If this view can be animated at the moment */
    private var canAnimate = false

    /** Forwards the lifecycle of the hosting activity */
    private val hostLifecycleObserver = object : ViewLifecycleObserver {
        override fun onViewRestore(savedState: BetterBundle) = notifyRestore(savedState)
        override fun onViewAppear() {
            onAppear()
            notifyAppear()
        }
        override fun onViewResume() = notifyResume()
        override fun onViewPause() = notifyPause()
        override fun onViewDisappear() {
            onDisappear()
            notifyDisappear()
        }
        override fun onViewDestroy() = notifyDestroy()
        override fun onViewSave(saveState: BetterBundle) = notifySave(saveState)
    }

    private val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    val lastTouchDownPosition: Position
        get() = baseActivity?.lastTouchDownPosition ?: Position(0f, 0f)

    //==============================================================================================//
    //  Helper methods
    //==============================================================================================//

    open fun onCreate() {
        // User implementation
    }

    /**
     * Updates the UI
     *
     * @param animated, optional flag to indicate whether changes should be animated
     */
    open fun updateUI(animated: Boolean = true) {
        // User implementation
    }

    /** Invoked whenever the hosting activity appears */
    open fun onAppear() {
        canAnimate = true
    }

    /** Invoked whenever the hosting activity disappears */
    open fun onDisappear() {
        // User implementation
    }

    /** Run when the back button is pressed, returns whether it has been handled */
    open fun onBackButtonClicked(): Boolean = false

    override fun notifyDataChanged() {
        // Update the UI on the main thread
        onUiThread { updateUI(canAnimate) }
    }

    //==============================================================================================//
    //  View lifecycle
    //==============================================================================================//

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isCreated) return
        isCreated = true

        // Let the controller framework know this view is created
        postEvent(ViewCreatedEvent(this::class, this))
        // User implementation
        onCreate()
        // Notify other observers
        notifyCreate()

        // Follow the lifecycle of the hosting activity, catching up with its current state
        val host = baseActivity ?: return
        host.addLifecycleObserver(hostLifecycleObserver)
        val state = host.lifecycle.currentState
        if (state.isAtLeast(Lifecycle.State.STARTED)) hostLifecycleObserver.onViewAppear()
        if (state.isAtLeast(Lifecycle.State.RESUMED)) hostLifecycleObserver.onViewResume()
    }
}
