/*
 * Adapter with at most one item: a static header row that is never bound to data. Setting
 * showHeader adds or removes that row at position 0.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    var showHeader: Boolean = true
        set(value) {
            // Notifying only on a real change keeps the count and the events in step; a second
            // insert while the count stays 1 would corrupt RecyclerView's bookkeeping.
            if (value != field) {
                field = value

                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    override fun getItemCount(): Int {
        return if (showHeader) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(parent)
    }

    /**
     * Left empty because the header shows no item data.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {

    }

    class HeaderViewHolder(viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_header_fund_held_stock_list))
}
