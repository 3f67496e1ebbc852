package com.privovio.chipk.screen.mainpage.customGroup.content

import androidx.recyclerview.widget.DiffUtil
import com.privovio.chipk.screen.mainpage.customGroup.content.realtime.RealtimeStock
import module.StockUtils

/**
 * Rows are the same stock by id; a real-time row whose price moved gets the PRICE_CHANGED payload
 * (the flash), one whose volume alone moved gets VOLUME_CHANGED.
 */
class CustomGroupStockItemCallback : DiffUtil.ItemCallback<CustomGroupStock>() {
    override fun areItemsTheSame(oldItem: CustomGroupStock, newItem: CustomGroupStock): Boolean {
        return oldItem.javaClass == newItem.javaClass && oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: CustomGroupStock, newItem: CustomGroupStock): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: CustomGroupStock, newItem: CustomGroupStock): Any? {
        if (oldItem !is RealtimeStock || newItem !is RealtimeStock) return null
        return if (!StockUtils.isPriceEqual(oldItem.nowPrice, newItem.nowPrice)) {
            CustomGroupStockAdapter.PRICE_CHANGED
        } else {
            CustomGroupStockAdapter.VOLUME_CHANGED
        }
    }
}
