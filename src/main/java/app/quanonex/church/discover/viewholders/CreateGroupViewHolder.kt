/*
 * Holder for the create-group row, adding nothing beyond BetterViewHolder.
 */
package app.quanonex.church.discover.viewholders

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class CreateGroupViewHolder(itemView: View) : BetterViewHolder(itemView)
