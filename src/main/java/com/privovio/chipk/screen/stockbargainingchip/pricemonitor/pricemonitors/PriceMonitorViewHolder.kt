/*
 * Holds one row of the price monitor list. Click handlers are wired once, when the holder is
 * created. bind fills the texts and the switch from a cell and stores the callback those handlers
 * invoke. Clicks send the holder's adapter position instead of a cell, so the adapter can look up
 * the current item. A click before the first bind does nothing, because the callback is still
 * null.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class PriceMonitorViewHolder(
    itemView: View
): RecyclerView.ViewHolder(itemView) {
    /**
     * Set on each bind; null until the first one.
     */
    private var onPositionEventListener: ((PriceMonitorEvent, Int) -> Unit)? = null

    init {
        val editConditionView = itemView.findViewById<View>(R.id.edit_condition_view)
        // The clicked view goes into the event as its anchor.
        editConditionView.setOnClickListener { view ->
            onPositionEventListener?.invoke(
                PriceMonitorEvent.EditPriceMonitor(view),
                adapterPosition
            )
        }

        val changeMonitorView = itemView.findViewById<View>(R.id.change_monitor_view)
        // Only reports the request. This holder never changes isNeedNotify; the switch shows the
        // new state after the next bind.
        changeMonitorView.setOnClickListener {
            onPositionEventListener?.invoke(PriceMonitorEvent.SetIsPriceMonitorNeedNotify, adapterPosition)
        }
    }

    fun bind(
        priceMonitorCell: PriceMonitorCell,
        onPositionEventListener: ((PriceMonitorEvent, Int) -> Unit)?
    ) {
        this.onPositionEventListener = onPositionEventListener
        val stockNameTextView = itemView.findViewById<TextView>(R.id.stock_name_textView)
        stockNameTextView.text = priceMonitorCell.stockName

        val stockIdTextView = itemView.findViewById<TextView>(R.id.stock_id_textView)
        stockIdTextView.text = priceMonitorCell.stockId

        val conditionTextView = itemView.findViewById<TextView>(R.id.condition_textView)
        val conditionDescription = priceMonitorCell.monitorStrategy.description
        val conditionInfo = priceMonitorCell.monitorPrice
        // For description "≤" and monitorPrice 25.5 this builds "股價≤25.5". UNDEFINED's empty
        // description leaves no symbol, giving "股價25.5".
        val condition = "股價${conditionDescription}${conditionInfo}"
        conditionTextView.text = StringBuilder(condition)

        val switch = itemView.findViewById<Switch>(R.id.change_monitor_switch)
        // Set on every bind because recycled holders keep the previous row's checked state.
        switch.isChecked = priceMonitorCell.isNeedNotify
    }
}
