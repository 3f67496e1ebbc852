/*
 * A plain ListView-style adapter that shows stock-tag query results as single TextView rows
 * reading "name id".
 */
package com.privovio.chipk.screen.forum.v3.post

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class QueryAdapter : BaseAdapter() {

    /**
     * Only assigning a new list refreshes the view. Changing a list in place never runs this
     * setter, so nothing is redrawn.
     */
    var items: List<StockTagItem.StockTag> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): StockTagItem.StockTag {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the data-class hash of id and name, so two equal tags get the same id.
        return getItem(position).hashCode().toLong()
    }

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused when given. The layout's root must be a TextView for the cast
        // below to succeed.
        val view: View = convertView ?: parent.inflate(R.layout.item_pick_stock_tag)
        items.getOrNull(position)?.let {
            (view as TextView).text = "${it.name} ${it.id}"
        }
        return view
    }

}
