/*
 * Acts as a function object that builds a ShareSheet for the held context, preset to share
 * discover groups.
 */
package app.quanonex.church.discover

import android.content.Context
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType

internal class DiscoverViewImplShareSheetClosure2(private val context: Context) : () -> ShareSheet {
    /**
     * Each call creates a fresh sheet, with nothing cached between calls.
     */
    override fun invoke() =
        ShareSheet(context).apply {
            type = ShareType.DISCOVER_GROUPS
        }
}
