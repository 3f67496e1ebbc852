package com.privovio.chipk.screen.mainpage.inventory.asset

import androidx.recyclerview.widget.DiffUtil
import module.StockUtils

/**
 * A holding is the same row by stock and trade type; a moved price gets the PRICE_CHANGED payload
 * (the flash).
 */
class AssetStockItemCallback : DiffUtil.ItemCallback<AssetStock>() {
    override fun areItemsTheSame(oldItem: AssetStock, newItem: AssetStock): Boolean {
        return oldItem.stockId == newItem.stockId && oldItem.tradeType == newItem.tradeType
    }

    override fun areContentsTheSame(oldItem: AssetStock, newItem: AssetStock): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: AssetStock, newItem: AssetStock): Any {
        return if (!StockUtils.isPriceEqual(oldItem.closingPrice, newItem.closingPrice)) {
            InventoryAssetAdapter.PRICE_CHANGED
        } else {
            InventoryAssetAdapter.VOLUME_CHANGED
        }
    }
}
