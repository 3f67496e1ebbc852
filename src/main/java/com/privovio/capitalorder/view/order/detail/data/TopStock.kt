/*
 * Groups an optional reference price and two optional maximum quantities with buy and sell lists
 * of Top5Adapter.Item.
 */
package com.privovio.capitalorder.view.order.detail.data

import com.privovio.capitalorder.view.order.detail.Top5Adapter

internal data class TopStock(
    val referencePrice: Double? = null,
    val maxBuyQuantity: Int? = null,
    val buyStocks: List<Top5Adapter.Item> = listOf(
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item()
    ),
    val maxSellQuantity: Int? = null,
    val sellStocks: List<Top5Adapter.Item> = listOf(
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item(),
        Top5Adapter.Item()
    )
)
