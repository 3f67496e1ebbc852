/*
 * A holder for a committed stock tag. It shows the tag as "name id" and reports taps as Click.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class StockTagViewHolder(viewGroup: ViewGroup) : StockTagItemViewHolder(viewGroup.inflate(
    R.layout.item_editing_stock_tag
)) {

    init {
        // This is registered once at creation. It goes through whichever callback the most recent
        // bind stored.
        itemView.setOnClickListener {
            sendItemEvent(ItemEvent.Click)
        }
    }

    override fun bind(item: StockTagItem,onItemEventListener : (Int, ItemEvent) -> Unit) {
        super.bind(item,onItemEventListener)
        // A non-StockTag item returns early and leaves whatever text the view last showed.
        val tag = (item as? StockTagItem.StockTag)?.let {
            "${it.name} ${it.id}"
        }?:return

        itemView.findViewById<TextView>(R.id.editing_stock_tag_textView).text = tag
    }
}
