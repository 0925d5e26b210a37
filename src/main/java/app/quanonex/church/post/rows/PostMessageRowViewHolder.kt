/*
 * Holder for message-only rows; it adds no fields or methods to PostBaseRowViewHolder.
 */
package app.quanonex.church.post.rows

import android.view.View

class PostMessageRowViewHolder(itemView: View) :
    PostBaseRowViewHolder(itemView)
