/*
 * Base holder for inventory stock rows. The full bind stores the position listener and then draws
 * the stock without price-change emphasis, and recycle clears the listener. Subclasses implement
 * the drawing bind.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class InventoryStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var onPositionEventListener: ((ViewHolderEvent, Int) -> Unit)? = null

    /**
     * Registered once per holder. The click reads the listener and position at click time, so it
     * follows the latest bind.
     */
    init {
        itemView.setOnClickListener {
            onPositionEventListener?.invoke(ViewHolderEvent.CHECK_STOCK, adapterPosition)
        }
    }

    fun bind(inventoryStock: InventoryStock, onPositionEventListener: ((ViewHolderEvent, Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener
        bind(inventoryStock, false)
    }

    abstract fun bind(inventoryStock: InventoryStock, priceChanged: Boolean)

    fun recycle() {
        onPositionEventListener = null
    }
}
