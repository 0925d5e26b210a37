package app.quanonex.church.common.ui.android

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK

/**
 * The flags for starting an intent
 */
enum class IntentFlagType {
    /**
     * Intent moves to an existing Activity of the current task. Just before that Activity
     * receives the intent, all other Activities above it are destroyed.
     */
    CLEAR_TOP,

    CLEAR_TASK_AND_NEW_TASK
}

fun IntentFlagType.toFlags(): Int = when (this) {
    IntentFlagType.CLEAR_TOP -> FLAG_ACTIVITY_CLEAR_TOP
    IntentFlagType.CLEAR_TASK_AND_NEW_TASK -> FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK
}
