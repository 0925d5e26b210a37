/*
 * Suspending callback that, run inside a coroutine, pauses and then hides the soft keyboard of the
 * activity it holds.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.common.extension.android.hideKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CreateOrEditEventViewActivityAutoCompleteLauncherClosure1x2(
    private val activity: CreateOrEditEventViewActivity
): suspend (CoroutineScope) -> Unit {

    // Waits briefly before hiding the keyboard
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for 100 milliseconds without blocking the thread, so hideKeyboard runs only
        // after that pause.
        delay(100)
        activity.hideKeyboard()
    }
}
