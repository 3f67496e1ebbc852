/*
 * Orders deals in a SortedList by descending total volume and sends its change events to the given
 * adapter.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback

internal class DealCallback(adapter: RecyclerView.Adapter<*>) : SortedListAdapterCallback<Deal>(adapter) {
    override fun areItemsTheSame(item1: Deal, item2: Deal): Boolean =
        item1.totalVolume == item2.totalVolume

    /**
     * Subtracting o1 from o2 puts the larger total first: o1=300 and o2=500 give 200, so 300 sorts
     * after 500.
     */
    override fun compare(o1: Deal, o2: Deal): Int =
        (o2.totalVolume - o1.totalVolume).toInt()

    override fun areContentsTheSame(oldItem: Deal, newItem: Deal): Boolean =
        oldItem == newItem

}
