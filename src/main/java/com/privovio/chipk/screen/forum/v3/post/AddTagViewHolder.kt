/*
 * Renders the add-tag row of the stock-tag list and reports taps on it as item events.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class AddTagViewHolder(
    viewGroup: ViewGroup,
) : StockTagItemViewHolder(viewGroup.inflate(R.layout.item_add_stock_tag)) {

    init {
        // The listener sits on the whole row, not on a child view.
        itemView.setOnClickListener {
            sendItemEvent(StockTagItemViewHolder.ItemEvent.Click)
        }
    }
}
