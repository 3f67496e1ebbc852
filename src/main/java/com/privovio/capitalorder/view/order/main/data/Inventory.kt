package com.privovio.capitalorder.view.order.main.data

/**
 * 集保庫存
 *
 * @property normalQuantity 普通庫存
 */
data class Inventory(
    val normalQuantity: Int = 0,
    val margeTradeQuantity: Int = 0,
    val shortSellQuantity: Int = 0
)
