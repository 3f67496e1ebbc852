package com.privovio.chipk.screen.mainpage.inventory.stocks

import androidx.recyclerview.widget.DiffUtil
import com.privovio.chipk.screen.mainpage.inventory.stocks.realtime.RealtimeStock
import module.StockUtils

/**
 * Rows are the same stock by id; a real-time row whose price moved gets the PRICE_CHANGED payload
 * (the flash), one whose volume alone moved gets VOLUME_CHANGED.
 */
class InventoryStockItemCallback : DiffUtil.ItemCallback<InventoryStock>() {
    override fun areItemsTheSame(oldItem: InventoryStock, newItem: InventoryStock): Boolean {
        return oldItem.javaClass == newItem.javaClass && oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: InventoryStock, newItem: InventoryStock): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: InventoryStock, newItem: InventoryStock): Any? {
        if (oldItem !is RealtimeStock || newItem !is RealtimeStock) return null
        return if (!StockUtils.isPriceEqual(oldItem.nowPrice, newItem.nowPrice)) {
            InventoryStockAdapter.PRICE_CHANGED
        } else {
            InventoryStockAdapter.VOLUME_CHANGED
        }
    }
}
