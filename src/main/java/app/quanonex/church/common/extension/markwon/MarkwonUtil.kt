package app.quanonex.church.common.extension.markwon

import android.content.Context
import android.widget.TextView
import io.noties.markwon.Markwon
import io.noties.markwon.movement.MovementMethodPlugin

/**
 * Markdown renderer for [textView]; it leaves the text view's own movement method (link handling) in place.
 */
fun initialiseMarkwon(context: Context, textView: TextView): Markwon =
    Markwon.builder(context)
        .usePlugin(MovementMethodPlugin.create(textView.movementMethod))
        .build()
