/*
 * Row holder for the loading item, with no binding logic of its own.
 */
package app.quanonex.church.events

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class EventLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView)
