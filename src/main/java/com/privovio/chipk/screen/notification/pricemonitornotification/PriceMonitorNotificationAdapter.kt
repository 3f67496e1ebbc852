/*
 * Shows price-monitor notification cells in a RecyclerView list and turns row taps into events for
 * the caller. The view holder reports an event with its adapter position, and the adapter checks
 * that position against the current list. It then passes the event and the matching cell to the
 * optional constructor listener.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class PriceMonitorNotificationAdapter(private val priceMonitorEventEventListener: ((event: PriceMonitorNotificationEvent, cell: PriceMonitorNotificationCell) -> Unit)? = null) :
    ListAdapter<PriceMonitorNotificationCell, PriceMonitorNotificationViewHolder>(
        PriceMonitorNotificationItemCallback()
    ) {

    /**
     * Drops positions outside the current list, such as -1 (RecyclerView.NO_POSITION) after a row
     * is removed, so getItem is never called out of range.
     */
    private val onPositionEventListener = { event: PriceMonitorNotificationEvent, position: Int ->
        if(position in 0 until itemCount) {
            priceMonitorEventEventListener?.invoke(
                event,
                getItem(position)
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PriceMonitorNotificationViewHolder {
        return PriceMonitorNotificationViewHolder(
            parent.inflate(
                R.layout.item_price_monitor_notification
            )
        )
    }

    override fun onBindViewHolder(holder: PriceMonitorNotificationViewHolder, position: Int) {
        val cell = getItem(position)
        holder.bind(cell, onPositionEventListener)
    }
}
