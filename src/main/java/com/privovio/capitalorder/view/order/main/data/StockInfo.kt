package com.privovio.capitalorder.view.order.main.data

/**
 * 股票詳細資訊
 *
 * @property stockQuota 股票額度
 * @property inventory 股票集保庫存
 */
data class StockInfo(
    val dealTypeMark: DealTypeMark,
    val stockQuota: StockQuota,
    val inventory: Inventory
)
