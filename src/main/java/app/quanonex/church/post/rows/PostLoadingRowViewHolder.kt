/*
 * Holder for the loading-indicator row; it adds nothing to BetterViewHolder and binds no post
 * data.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class PostLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView)
