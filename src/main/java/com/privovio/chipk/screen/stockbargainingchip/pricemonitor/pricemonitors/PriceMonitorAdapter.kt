/*
 * Shows price monitor cells in a RecyclerView list, diffing updates with PriceMonitorItemCallback.
 * Each holder reports a click as an event plus its adapter position. The adapter turns that
 * position back into the cell it currently holds before passing both to the optional listener, so
 * the listener gets the latest cell rather than one captured at bind time.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class PriceMonitorAdapter(
    private val priceMonitorEventEventListener: ((PriceMonitorEvent, PriceMonitorCell) -> Unit)? = null
): ListAdapter<PriceMonitorCell, PriceMonitorViewHolder>(PriceMonitorItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PriceMonitorViewHolder {
        val itemView = parent.inflate(R.layout.item_price_condition)
        return PriceMonitorViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: PriceMonitorViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // Every holder gets this same lambda, so a click is resolved against the list as it is
        // when the click happens.
        holder.bind(item, onPositionEventListener)
    }

    private val onPositionEventListener: (
        event: PriceMonitorEvent,
        position: Int
    ) -> Unit = { event, position ->
        if (position in 0 until itemCount) {
            val item = getItem(position)
            priceMonitorEventEventListener?.invoke(event, item)
        }
    }
}
