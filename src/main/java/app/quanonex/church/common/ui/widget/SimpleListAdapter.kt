/*
 * Turns a list of SimpleListItem values into rows that show each item's icon and name.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.R

/**
 * The -1 layout resource is never used, because getView inflates list_item_simple itself.
 */
class SimpleListAdapter(context: Context, items: List<SimpleListItem>) : ArrayAdapter<SimpleListItem>(context, -1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listItem = getItem(position)!!
        val inflater = LayoutInflater.from(context)
        // A recycled convertView is refilled instead of being inflated again.
        val view = convertView ?: inflater.inflate(R.layout.list_item_simple, parent, false)
        val iconView = view.findViewById<ImageView>(R.id.iconView)
        val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
        iconView.setImageDrawable(listItem.icon)
        // The name doubles as the icon's accessibility description.
        iconView.contentDescription = listItem.name
        nameTextView.text = listItem.name
        return view
    }

}
